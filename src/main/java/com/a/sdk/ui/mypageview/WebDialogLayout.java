/*
 * Stacks a hidden, centered 40dp progress spinner and a full-size BaseWebView in one FrameLayout.
 * Both are public fields, so the caller can toggle the spinner and load content.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.a.sdk.ui.base.BaseWebView;

public class WebDialogLayout extends FrameLayout {

    public Context mContext;

    public ProgressBar progressBar;
    public BaseWebView webView;

    public WebDialogLayout(Context context) {
        super(context);
        init(context);
    }

    public WebDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors route here, so the children exist however the view is created,
     * including from XML attributes.
     */
    private void init(Context context) {
        mContext = context;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(getContext());
        LayoutParams progressBarParams = new LayoutParams(dpToPx(40),dpToPx(40));
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);
        progressBar.setVisibility(View.GONE);

        webView = new BaseWebView(getContext());
        webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        addView(progressBar);
        // FrameLayout draws later children on top, so the web view, added after the spinner and
        // filling the frame, covers it.
        addView(webView);
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 40dp at density 2.75 gives 110px.
        return Math.round(dp * density);
    }
}
