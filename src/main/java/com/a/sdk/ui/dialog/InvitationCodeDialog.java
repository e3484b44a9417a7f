/*
 * Loads the given url into a WebView that serves as the whole content of a dialog whose height
 * wraps that content.
 */
package com.a.sdk.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

public class InvitationCodeDialog extends BaseDialog {
    public InvitationCodeDialog(Context context, String url) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        WebView webView = new WebView(context);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
