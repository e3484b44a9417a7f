/*
 * Builds the body of an agreement dialog in code, stacked top to bottom. The stack is a bold
 * title, a one-pixel separator, a fixed-height scrolling area holding the body text, a full-width
 * blue agree button, and a small grey exit text centered beneath. The constructor stores the
 * context before init, which reads it for every dp conversion. Title and body start with fixed
 * literal text. They and both button texts are public fields, the two buttons also get generated
 * ids, and no click handling is attached here.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.utils.ConvertUtils;

public class UserAgreementDialogLayout extends LinearLayout {
    public JJTextView titleTextView,contentTextView;
    public TextView agreeTextView,exitTextView;
    public Context mContext;
    public UserAgreementDialogLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
        // This is black with alpha 0x80, about half transparent.
        setBackgroundColor(Color.parseColor("#80000000"));
        int padding = ConvertUtils.dp2px(mContext,16);
        setPadding(padding, padding, padding, padding);

        titleTextView = new JJTextView(getContext());
        LinearLayout.LayoutParams titleViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(titleViewLP);
        titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleTextView.setPadding(0,ConvertUtils.dp2px(mContext,5),0,0);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setText("Title");
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);

        View separatorView = new View(getContext());
        // Height 1 is in raw pixels, not dp, so the separator is one physical pixel thick at every
        // density.
        LinearLayout.LayoutParams separatorViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        separatorView.setLayoutParams(separatorViewLP);
        separatorView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        separatorView.setPadding(0,ConvertUtils.dp2px(mContext,5),0,0);

        ScrollView contentScrollView = new ScrollView(getContext());
        // The fixed 120dp height means body text taller than that scrolls inside the ScrollView
        // instead of growing the dialog. Shorter text leaves the rest of the 120dp empty.
        contentScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(mContext,120)));
        // 10dp of padding above and below inside the scroll area separates the body text from the
        // separator and the agree button.
        contentScrollView.setPadding(0, ConvertUtils.dp2px(mContext,10), 0, ConvertUtils.dp2px(mContext,10));

        // A ScrollView accepts only one direct child, so the body text is placed in this vertical
        // LinearLayout, which is that single child.
        LinearLayout contentScrollViewLinearLayout = new LinearLayout(getContext());
        contentScrollViewLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentScrollViewLinearLayout.setOrientation(LinearLayout.VERTICAL);

        contentTextView = new JJTextView(getContext());
        LinearLayout.LayoutParams contentTextViewP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentTextView.setLayoutParams(contentTextViewP);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        contentTextView.setTextColor(Color.WHITE);
        contentTextView.setText("content");

        contentScrollViewLinearLayout.addView(contentTextView);

        contentScrollView.addView(contentScrollViewLinearLayout);

        agreeTextView = new TextView(getContext());
        agreeTextView.setId(View.generateViewId());
        agreeTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        agreeTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(45));
        agreeTextView.setTextColor(Color.WHITE);
        agreeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        agreeTextView.setGravity(Gravity.CENTER);
        agreeTextView.setBackgroundColor(Color.parseColor("#186BDA"));
        // 15dp of vertical padding makes the agree button's tap area well taller than its 16dp
        // text.
        agreeTextView.setPadding(ConvertUtils.dp2px(mContext,10), ConvertUtils.dp2px(mContext,15), ConvertUtils.dp2px(mContext,10), ConvertUtils.dp2px(mContext,15));

        exitTextView = new TextView(getContext());
        exitTextView.setId(View.generateViewId());
        exitTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(mContext,40)));
        exitTextView.setText(MultilingualManager.getMultilingualManager().getCharacters(44));
        exitTextView.setTextColor(Color.parseColor("#C6C6C7"));
        exitTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        exitTextView.setGravity(Gravity.CENTER);
        exitTextView.setPadding(0,ConvertUtils.dp2px(mContext,5),0,0);

        // The children are added in this order, which sets their top-to-bottom order in the
        // vertical layout.
        addView(titleTextView);
        addView(separatorView);
        addView(contentScrollView);
        addView(agreeTextView);
        // Passing these params to addView replaces the ones set on exitTextView earlier. The exit
        // text is therefore wrap-content in both directions, and gravity CENTER_HORIZONTAL centers
        // it under the agree button.
        LinearLayout.LayoutParams exitTextViewLBP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exitTextViewLBP.gravity = Gravity.CENTER_HORIZONTAL;
        addView(exitTextView,exitTextViewLBP);
    }
}
