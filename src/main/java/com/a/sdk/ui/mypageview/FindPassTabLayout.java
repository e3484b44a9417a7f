/*
 * Builds a panel with a back arrow, a row of two equal-width tabs each made of a bold label over a
 * 4dp orange underline, and an empty frame below for content. Everything is created in init,
 * called once from the constructor, and added top to bottom in that order. The arrow, both labels,
 * both underlines and the frame are public fields with generated ids so code holding the layout
 * can reach them. Both underlines are visible after init; nothing here selects one tab over the
 * other.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.drawable.ArrowLeftView;
import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.utils.ConvertUtils;

public class FindPassTabLayout extends LinearLayout {

    public Context mContext;
    public ArrowLeftView arrowLeftView;
    public JJTextView textView1;
    public View indicator1;
    public JJTextView textView2;
    public View indicator2;
    public FrameLayout containerFrameLayout;

    public FindPassTabLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        // 15dp padding on all sides insets the arrow, the tabs and the frame from the translucent
        // black background.
        int space = ConvertUtils.dp2px(mContext,15);
        setPadding(space,space,space,space);
        setBackgroundColor(0x7F000000);


        arrowLeftView = new ArrowLeftView(getContext());
        arrowLeftView.setId(View.generateViewId());
        LayoutParams layoutParams = new LayoutParams(ConvertUtils.dp2px(mContext,24),ConvertUtils.dp2px(mContext,24));
        arrowLeftView.setLayoutParams(layoutParams);
        addView(arrowLeftView);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        textView1 = new JJTextView(mContext);
        textView1.setId(View.generateViewId());
        textView1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        textView1.setPadding(0,6,0,ConvertUtils.dp2px(mContext,6));
        textView1.setGravity(Gravity.CENTER_HORIZONTAL);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        textView1.setTextColor(Color.parseColor("#0466B4"));
        textView1.setText(MultilingualManager.getMultilingualManager().getCharacters(24));
        textView1.setTypeface(Typeface.DEFAULT_BOLD);
        indicator1 = new View(getContext());
        indicator1.setId(View.generateViewId());
        // MATCH_PARENT width makes each underline span its whole tab column, not just the label
        // text.
        indicator1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,ConvertUtils.dp2px(mContext,4)));
        indicator1.setBackgroundColor(Color.parseColor("#FF9800"));
        // Zero width with weight 1 on both tab columns splits the row's width equally after the
        // 20dp gap: in a 300dp-wide row each tab gets (300 - 20) / 2 = 140dp.
        LinearLayout.LayoutParams lpl1 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lpl1.weight = 1;
        lpl1.gravity = Gravity.CENTER_HORIZONTAL;
        // Each tab is a vertical column so its underline sits directly below its label, both
        // centered horizontally.
        LinearLayout ll1 = new LinearLayout(getContext());
        ll1.setGravity(Gravity.CENTER_HORIZONTAL);
        ll1.setLayoutParams(lpl1);
        ll1.setOrientation(LinearLayout.VERTICAL);
        ll1.addView(textView1);
        ll1.addView(indicator1);


        View view = new View(getContext());
        // A fixed 20dp gap between the tabs; zero height keeps it from adding to the row's height.
        view.setLayoutParams(new LayoutParams(ConvertUtils.dp2px(mContext,20),0));


        textView2 = new JJTextView(getContext());
        textView2.setId(View.generateViewId());
        textView2.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        textView2.setPadding(0,6,0,ConvertUtils.dp2px(mContext,6));
        textView2.setGravity(Gravity.CENTER_HORIZONTAL);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        textView2.setTextColor(Color.parseColor("#0466B4"));
        textView2.setText(MultilingualManager.getMultilingualManager().getCharacters(25));
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        indicator2 = new View(getContext());
        indicator2.setId(View.generateViewId());
        indicator2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,ConvertUtils.dp2px(mContext,4)));
        indicator2.setBackgroundColor(Color.parseColor("#FF9800"));
        // Same weight as the first tab, so the two tabs stay equal in width.
        LinearLayout.LayoutParams lpl2 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lpl2.weight = 1;
        lpl2.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout ll2 = new LinearLayout(getContext());
        ll2.setGravity(Gravity.CENTER_HORIZONTAL);
        ll2.setLayoutParams(lpl2);
        ll2.setOrientation(LinearLayout.VERTICAL);
        ll2.addView(textView2);
        ll2.addView(indicator2);


        // Add order places tab one on the left, the gap in the middle and tab two on the right.
        linearLayout.addView(ll1);
        linearLayout.addView(view);
        linearLayout.addView(ll2);
        addView(linearLayout);


        containerFrameLayout = new FrameLayout(getContext());
        containerFrameLayout.setId(View.generateViewId());
        // MATCH_PARENT height lets the frame take the rest of the panel's height below the tabs;
        // it starts with no children.
        containerFrameLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        // 5dp of top padding separates anything placed in the frame from the underlines above.
        containerFrameLayout.setPadding(0,ConvertUtils.dp2px(mContext,5),0,0);
        addView(containerFrameLayout);
    }
}
