/*
 * Builds a fixed-width exit confirmation panel on a half-transparent black background: a top row
 * with a close icon pushed to the right, a centered localized message, and a full-width button
 * below it. The constructor stores the context and runs init once, adding the three parts in that
 * vertical order. colseView and button are public fields with generated ids, so code holding the
 * panel can reach them.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.drawable.ColseView;
import com.a.sdk.ui.view.JJButton;
import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.utils.ConvertUtils;

public class ExitGameLayout extends LinearLayout {

    public Context mContext;
    public ColseView colseView;
    public JJButton button;

    public ExitGameLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Width is fixed at 330dp whatever the screen size, with the height wrapping the content.
        setLayoutParams(new LayoutParams(ConvertUtils.dp2px(mContext,330),LayoutParams.WRAP_CONTENT));
        setBackgroundColor(0x7F000000);
        setPadding(ConvertUtils.dp2px(mContext,10), ConvertUtils.dp2px(mContext,10), ConvertUtils.dp2px(mContext,10),ConvertUtils.dp2px(mContext,10));
        // CENTER centers the message and any other child narrower than the column horizontally.
        setGravity(Gravity.CENTER);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(rp);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        colseView = new ColseView(getContext());
        LayoutParams layoutParams2 = new LayoutParams(ConvertUtils.dp2px(mContext,24), ConvertUtils.dp2px(mContext,24));
        colseView.setLayoutParams(layoutParams2);
        colseView.setId(View.generateViewId());

        // Weighted spacer pushes the close view to the right edge
        View view = new View(getContext());
        // The third argument is the weight; it is a pixel count from dp2px, but since the spacer
        // is the row's only weighted child, any positive value gives it all the leftover width.
        LayoutParams gLp = new LayoutParams(0,0,ConvertUtils.dp2px(mContext,1));
        linearLayout.addView(view,gLp);

        linearLayout.addView(colseView);
        // The RelativeLayout only wraps this row and holds no other children.
        relativeLayout.addView(linearLayout);
        addView(relativeLayout);


        TextView textView = new JJTextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // 16dp above the message separates it from the close row.
        layoutParams.topMargin = ConvertUtils.dp2px(mContext,16);
        textView.setLayoutParams(layoutParams);
        textView.setText(MultilingualManager.getMultilingualManager().getCharacters(41));
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        textView.setGravity(Gravity.CENTER);
        addView(textView);


        LayoutParams layoutParams2d = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

        button = new JJButton(getContext());
        button.setId(View.generateViewId());
        // With the panel's 10dp padding, the button ends 16 + 10 = 26dp above the panel's bottom
        // edge, matching its 26dp gap below the message.
        layoutParams2d.topMargin = ConvertUtils.dp2px(mContext,26);
        layoutParams2d.bottomMargin = ConvertUtils.dp2px(mContext,16);
        button.setLayoutParams(layoutParams2d);
        // Padding of 10dp sideways and 5dp vertically sets the button's inner spacing around its
        // 12dp text.
        button.setPadding(ConvertUtils.dp2px(mContext,10), ConvertUtils.dp2px(mContext,5), ConvertUtils.dp2px(mContext,10),ConvertUtils.dp2px(mContext,5));
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        button.setText(MultilingualManager.getMultilingualManager().getCharacters(42));
        addView(button);
    }
}
