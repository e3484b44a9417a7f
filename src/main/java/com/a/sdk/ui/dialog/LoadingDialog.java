/*
 * Builds a non-cancelable loading dialog that wraps its content: a rounded, translucent dark box
 * holding a spinner above an optional bold white message.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.sdk.ui.view.JJTextView;
import com.a.sdk.ui.view.Round20LinearLayout;
import com.a.sdk.utils.ConvertUtils;

public class LoadingDialog extends BaseDialog {

    private Context mContext;

    public LoadingDialog(Context context, String message) {
        super(context);
        this.mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);

        Round20LinearLayout root = new Round20LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // The colour is ARGB, black with alpha AA (170 of 255), so whatever is behind the box
        // shows through faintly.
        root.setBackgroundColor(Color.parseColor("#AA000000"));
        // Sizes go through ConvertUtils.dp2px, so the 40dp horizontal and 20dp vertical padding
        // scale with screen density.
        root.setPadding(
                ConvertUtils.dp2px(mContext, 40),
                ConvertUtils.dp2px(mContext, 20),
                ConvertUtils.dp2px(mContext, 40),
                ConvertUtils.dp2px(mContext, 20));

        ProgressBar progressBar = new ProgressBar(mContext);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                ConvertUtils.dp2px(mContext, 40),
                ConvertUtils.dp2px(mContext, 40)));
        root.addView(progressBar);

        TextView textView = new JJTextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10dp top margin separates the message from the spinner in the vertical layout.
        layoutParams.topMargin = ConvertUtils.dp2px(mContext, 10);
        textView.setLayoutParams(layoutParams);
        // Concatenating with "" turns a null message into the text "null", but the emptiness check
        // below hides the view in that case, so it never appears.
        textView.setText("" + message);
        textView.setTextColor(Color.WHITE);
        // The size is in dip rather than sp, so it does not follow the system font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(textView);

        // With a null or empty message, only the spinner shows, on a fully transparent background.
        if (TextUtils.isEmpty(message)) {
            textView.setVisibility(View.GONE);
            root.setBackgroundColor(Color.TRANSPARENT);
        }
        setContentView(root);
    }
}
