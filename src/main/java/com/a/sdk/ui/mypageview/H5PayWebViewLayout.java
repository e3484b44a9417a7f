/*
 * Hosts a WebView that fills the whole layout, with a spinner drawn centred on top of it, both
 * inside one FrameLayout. Each of the three constructors runs init once to build this tree. The
 * views are reachable through public fields or getters; the spinner starts hidden, and no page
 * loading or visibility toggling is done here.
 */
package com.a.sdk.ui.mypageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class H5PayWebViewLayout extends LinearLayout {

    public WebView webView;
    public ProgressBar progressBar;
    public Context mContext;

    public H5PayWebViewLayout(Context context) {
        super(context);
        init(context);
    }

    public H5PayWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public H5PayWebViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // This call replaces any params the constructor got from XML attributes with MATCH_PARENT
        // on both axes.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);

        // 创建包含WebView和ProgressBar的容器
        FrameLayout webViewContainer = new FrameLayout(getContext());
        webViewContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(webViewContainer);

        // 创建WebView
        webView = new WebView(getContext());
        webView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webViewContainer.addView(webView);

        // 创建ProgressBar
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centre gravity places the spinner in the middle of the WebView area.
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParams);
        webViewContainer.addView(progressBar);

        // 设置ProgressBar默认为不显示
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns the same object as the public progressBar field.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }


    /**
     * Returns the same object as the public webView field.
     */
    public WebView getWebView() {
        return webView;
    }


}
