/*
 * Builds in code a rounded, half-transparent black card at least 360dp wide with two rows: a label
 * beside switchAccountButton, and below them a small progress spinner next to a line of text. The
 * card is this view itself, since the class extends Round20LinearLayout, and init runs once from
 * the constructor. Only the button and the top label are kept in public fields, so callers can set
 * the label and listen to the button. The progress bar and bottom text are reachable only through
 * the view tree.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.view.JJButton;
import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.ui.view.Round20LinearLayout;
import com.a.sdk.utils.ConvertUtils;

public class QuickLoginLayout extends Round20LinearLayout {

    public Context mContext;
    public JJButton switchAccountButton;
    /**
     * Starts with empty text, so the top row shows only the button until code holding this field
     * sets a value.
     */
    public JJTextView textView2;

    public QuickLoginLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init(){
        // Set orientation to vertical
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutParams linearLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(linearLayoutParams);
        // The minimum width keeps the card at least 360dp wide, for example 1080 px at density
        // 3.0, even though its width is WRAP_CONTENT.
        this.setMinimumWidth(ConvertUtils.dp2px(mContext,360));
        this.setPadding(ConvertUtils.dp2px(mContext,10),
                ConvertUtils.dp2px(mContext,20),
                ConvertUtils.dp2px(mContext,10),
                ConvertUtils.dp2px(mContext,20));
        // #7F000000 is black at alpha 0x7F, about half opaque.
        this.setBackgroundColor(Color.parseColor("#7F000000"));
        this.setGravity(Gravity.CENTER);

        // Create horizontal LinearLayout inside the vertical LinearLayout
        LinearLayout horizontalLayout = new LinearLayout(getContext());
        LayoutParams horizontalParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        horizontalLayout.setLayoutParams(horizontalParams);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
        horizontalLayout.setPadding(0, ConvertUtils.dp2px(mContext,6), 0, 0);

        // Create and add textView2 to the horizontal LinearLayout
        textView2 = new JJTextView(getContext());
        // Weight 1.0 here and on buttonLayout splits the row in half, so the label gets half the
        // width minus its 10dp margins on each side.
        LayoutParams textView2Params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        textView2Params.leftMargin = ConvertUtils.dp2px(mContext,10);
        textView2Params.rightMargin = ConvertUtils.dp2px(mContext,10);
        textView2.setLayoutParams(textView2Params);
        textView2.setTextColor(Color.parseColor("#FF6B00"));
        textView2.setText("");
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView2.setTypeface(Typeface.DEFAULT_BOLD);
        // Gravity.RIGHT keeps the text at the physical right of its half, next to the button, even
        // in right-to-left layouts.
        textView2.setGravity(Gravity.RIGHT);  // Right aligned

        // Create another LinearLayout to hold the button
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        // END gravity places the button at the end edge of its half, so it sits against the card's
        // edge rather than next to the label.
        buttonLayout.setGravity(Gravity.END);

        // Create and add the JJButton
        LayoutParams switchAccountButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switchAccountButton = new JJButton(getContext());
        switchAccountButton.setId(View.generateViewId());
        switchAccountButton.setLayoutParams(switchAccountButtonParams);
        switchAccountButton.setPadding(ConvertUtils.dp2px(mContext,10),
                ConvertUtils.dp2px(mContext,5),
                ConvertUtils.dp2px(mContext,10),
                ConvertUtils.dp2px(mContext,5));
        switchAccountButton.setTextColor(Color.WHITE);
        switchAccountButton.setText(MultilingualManager.getMultilingualManager().getCharacters(4));
        buttonLayout.addView(switchAccountButton);

        horizontalLayout.addView(textView2);
        horizontalLayout.addView(buttonLayout);

        // Create another horizontal LinearLayout to hold the progress bar and last TextView
        LinearLayout bottomHorizontalLayout = new LinearLayout(getContext());
        LayoutParams bottomHorizontalParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomHorizontalParams.setMargins(0, ConvertUtils.dp2px(mContext,10), 0, 0);
        bottomHorizontalLayout.setLayoutParams(bottomHorizontalParams);
        bottomHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomHorizontalLayout.setGravity(Gravity.CENTER);

        // Create and add the ProgressBar
        ProgressBar progressBar = new ProgressBar(getContext());
        LayoutParams progressBarParams = new LayoutParams(ConvertUtils.dp2px(mContext,18), ConvertUtils.dp2px(mContext,18));
        progressBar.setLayoutParams(progressBarParams);
        bottomHorizontalLayout.addView(progressBar);

        // Create and add the last TextView
        TextView textView3 = new JJTextView(getContext());
        textView3.setText(MultilingualManager.getMultilingualManager().getCharacters(55));
        textView3.setTextColor(Color.parseColor("#FF53A8F4"));
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LayoutParams textView3Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An 8dp left margin separates the text from the progress bar, and the row's CENTER
        // gravity centres the pair in the card.
        textView3Params.setMargins(ConvertUtils.dp2px(mContext,8), 0, 0, 0);
        textView3.setLayoutParams(textView3Params);
        bottomHorizontalLayout.addView(textView3);

        // Add everything to the main vertical LinearLayout
        this.addView(horizontalLayout);
        this.addView(bottomHorizontalLayout);
    }
}
