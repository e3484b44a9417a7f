/*
 * Builds an agreement consent row laid out horizontally. On the left is a check box next to a
 * short white label, and on the right is a vertical pair of orange texts. All three constructors
 * call the same init, so the view is built the same way whether it is created in code or inflated
 * with attributes. Every text comes from MultilingualManager by index. The check box and the three
 * text views are public fields, each with a generated id, and no click handling is set on them
 * here.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.utils.ConvertUtils;

public class UserAgreementLayout extends LinearLayout {
    public Context mContext;
    public CheckBox checkBox;
    public TextView textView1, textView2, textView3;

    public UserAgreementLayout(Context context) {
        super(context);
        init(context);
    }

    public UserAgreementLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserAgreementLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * This rounds to the nearest pixel: 20dp at density 2.625 is 52.5, which Math.round turns into
     * 53px. It reads this view's own resources, not mContext.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void init(Context context) {
        // Set up the parent LinearLayout
        this.mContext = context;
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.HORIZONTAL);

        // Set up the inner CheckBox
        checkBox = new CheckBox(getContext());
        checkBox.setId(View.generateViewId());
        LayoutParams checkBoxLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        checkBox.setLayoutParams(checkBoxLayoutParams);

        // Set up the first TextView
        textView1 = new TextView(getContext());
        textView1.setId(View.generateViewId());
        LayoutParams textViewLayoutParams1 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // CENTER_VERTICAL as layout gravity lines the label up with the middle of the check box in
        // their shared row. setGravity then centers the text within the label's own box.
        textViewLayoutParams1.gravity = Gravity.CENTER_VERTICAL;
        textView1.setLayoutParams(textViewLayoutParams1);
        // The 20dp minimum keeps a short label at least that tall, so its centered text stays
        // level with the check box.
        textView1.setMinHeight(dpToPx(20));
        textView1.setGravity(Gravity.CENTER_VERTICAL);
        textView1.setText(MultilingualManager.getMultilingualManager().getCharacters(10));
        textView1.setTextColor(Color.WHITE);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // Set up the second TextView
        textView2 = new TextView(getContext());
        textView2.setId(View.generateViewId());
        LayoutParams textViewLayoutParams2 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        textView2.setLayoutParams(textViewLayoutParams2);
        textView2.setText(MultilingualManager.getMultilingualManager().getCharacters(8));
        textView2.setTextColor(Color.parseColor("#FF9800"));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // Set up the third TextView
        textView3 = new TextView(getContext());
        textView3.setId(View.generateViewId());
        LayoutParams textViewLayoutParams3 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // This margin places textView3 5dp below textView2 in the right-hand column.
        textViewLayoutParams3.topMargin = ConvertUtils.dp2px(mContext,5);
        textView3.setLayoutParams(textViewLayoutParams3);
        textView3.setText(MultilingualManager.getMultilingualManager().getCharacters(9));
        textView3.setTextColor(Color.parseColor("#FF9800"));
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // The inner row keeps LinearLayout's default horizontal orientation, so the check box
        // comes before its label.
        LinearLayout innerLinearLayout = new LinearLayout(mContext);
        innerLinearLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        innerLinearLayout.addView(checkBox);
        innerLinearLayout.addView(textView1);

        LinearLayout.LayoutParams innerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right-hand column starts 8dp below the row's top and 15dp after the check-box group.
        // Its MATCH_PARENT width takes the rest of the row.
        innerLayoutParams.topMargin = ConvertUtils.dp2px(mContext,8);
        innerLayoutParams.leftMargin = ConvertUtils.dp2px(mContext,15);

        LinearLayout innerLayout = new LinearLayout(mContext);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        innerLayout.setLayoutParams(innerLayoutParams);
        innerLayout.addView(textView2);
        innerLayout.addView(textView3);

        // The check-box group is added first and the text column second, which sets their
        // left-to-right order in this horizontal layout.
        addView(innerLinearLayout);
        addView(innerLayout);
    }
}
