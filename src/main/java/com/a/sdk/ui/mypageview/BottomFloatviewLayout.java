/*
 * Builds a padded, translucent dark panel holding one left-aligned orange text line; the
 * constructor does all the setup, and the text view in the public jjTextView field gets no text
 * here.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.ui.view.Round20LinearLayout;
import com.a.sdk.utils.ConvertUtils;

public class BottomFloatviewLayout extends Round20LinearLayout {

    public Context mContext;
    public JJTextView jjTextView;
    public BottomFloatviewLayout(Context context) {
        super(context);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.parseColor("#AA000000"));

        // 10dp padding on every side keeps the text off the panel's rounded edges.
        setPadding(ConvertUtils.dp2px(mContext,10), ConvertUtils.dp2px(mContext,10), ConvertUtils.dp2px(mContext,10),ConvertUtils.dp2px(mContext,10));

        jjTextView = new JJTextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Added to the 10dp panel padding, these margins keep the text 20dp from each side edge.
        lp.setMargins(ConvertUtils.dp2px(mContext,10),0,ConvertUtils.dp2px(mContext,10),0);
        jjTextView.setLayoutParams(lp);
        jjTextView.setGravity(Gravity.LEFT);
        jjTextView.setTextColor(Color.parseColor("#FD6A00"));
        jjTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        addView(jjTextView);
    }

    /**
     * Rounds dp to pixels by adding 0.5 before truncating: 10dp at density 2.75 gives 27.5 + 0.5 =
     * 28.0, so 28px.
     */
    private int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
