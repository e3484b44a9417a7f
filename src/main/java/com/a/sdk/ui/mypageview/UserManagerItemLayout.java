/*
 * Builds, in code, one row of the saved-user list: a vertical container holding a horizontal row
 * with a white name label on the left and a red delete label on the right, then a one-pixel white
 * divider below. The two labels are public fields so that an adapter can set the name and attach
 * click listeners after the row is built.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.utils.ConvertUtils;

public class UserManagerItemLayout extends LinearLayout {

    public Context mContext;

    public TextView nameTextView;
    public TextView deleteTextView;

    public UserManagerItemLayout(Context context) {
        super(context);
        // Must be set before init(), since every dp2px call there reads mContext.
        this.mContext = context;
        init();
    }

    private void init(){
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The height is fixed at 45dp; the inner row (weight 1) takes what the divider leaves.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(mContext,45)));
        setBackgroundColor(Color.TRANSPARENT);

        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(HORIZONTAL);
        rowLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);

        nameTextView = new TextView(getContext());
        // Zero width with weight 1 gives the name all the width that the delete label and the
        // margins leave, so a long name shrinks instead of pushing the delete label out of the
        // row.
        LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT,1);
        nameParams.setMargins(ConvertUtils.dp2px(mContext, 14),0,0,0);
        nameTextView.setLayoutParams(nameParams);
        nameTextView.setTextColor(Color.WHITE);
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        nameTextView.setId(generateViewId());
        rowLayout.addView(nameTextView);

        deleteTextView = new TextView(getContext());
        LayoutParams deleteParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(mContext,30));
        deleteParams.setMargins(0,0,ConvertUtils.dp2px(mContext,6),0);
        deleteTextView.setLayoutParams(deleteParams);
        deleteTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        deleteTextView.setTextColor(Color.RED);
        deleteTextView.setId(generateViewId());
        // The delete label's text is fetched by index from MultilingualManager rather than set as
        // a literal.
        deleteTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(43));
        rowLayout.addView(deleteTextView);

        addView(rowLayout);

        View view = new View(getContext());
        // A height of 1 is in raw pixels, not dp, so the divider stays one pixel thick on any
        // screen density.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT,1);
        dividerParams.setMargins(ConvertUtils.dp2px(mContext,12),0,ConvertUtils.dp2px(mContext,12),0);
        view.setLayoutParams(dividerParams);
        view.setBackgroundColor(Color.WHITE);
        addView(view);
    }
}
