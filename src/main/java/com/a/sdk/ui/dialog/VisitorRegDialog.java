/*
 * Builds in code a dialog whose content is a vertical, centred container holding one white message
 * text and one full-width button beneath it. Both strings come from MultilingualManager by index.
 * The button is exposed as a public field with a generated ID.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.view.JJButton;
import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.ui.view.Round20LinearLayout;
import com.a.sdk.utils.ConvertUtils;

public class VisitorRegDialog extends BaseDialog implements View.OnClickListener {
    private Context mContext;
    public JJButton okButton;

    public VisitorRegDialog(Context context) {
        super(context);
        mContext = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This container is the dialog's root view; it fills the width and wraps its content in
        // height.
        LinearLayout linearLayout = new Round20LinearLayout(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        // The background is an ARGB colour string, so its alpha byte makes the panel partly
        // transparent.
        linearLayout.setBackgroundColor(Color.parseColor("#AA000000"));
        // 20 dp of padding on every side, converted to pixels for the device density.
        linearLayout.setPadding(ConvertUtils.dp2px(mContext, 20), ConvertUtils.dp2px(mContext, 20), ConvertUtils.dp2px(mContext, 20), ConvertUtils.dp2px(mContext, 20));

        JJTextView textView = new JJTextView(context);
        {
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams2);
            textView.setGravity(Gravity.LEFT);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // The message text is looked up by index from MultilingualManager.
            textView.setText(MultilingualManager.getMultilingualManager().getCharacters(30));
        }

        // The button spans the full width, and a 20 dp top margin separates it from the message.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = ConvertUtils.dp2px(mContext, 20);

        okButton = new JJButton(getContext());
        // View.generateViewId returns an ID that will not clash with IDs generated by aapt, so the
        // button can be told apart by getId().
        okButton.setId(View.generateViewId());
        okButton.setLayoutParams(params);
        okButton.setPadding(ConvertUtils.dp2px(mContext, 10), ConvertUtils.dp2px(mContext, 10), ConvertUtils.dp2px(mContext, 10), ConvertUtils.dp2px(mContext, 10));
        okButton.setTextColor(Color.WHITE);
        okButton.setText(MultilingualManager.getMultilingualManager().getCharacters(2));

        linearLayout.addView(textView);
        linearLayout.addView(okButton);
        // Both views are added to the container before it becomes the content view.
        setContentView(linearLayout);
    }

    @Override
    public void onClick(View v) {
    }
}
