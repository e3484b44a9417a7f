/*
 * Hosts a payment web page in a WebView taken from H5PayWebViewLayout and bridges it to the app.
 * Pages call closePage, openBrowser and setRequestedOrientation through the JavaScript object
 * named JJYH5API. MyWebViewClient sends app-scheme links to other apps and ends the page when a
 * URL contains a registered callback string. The context must be an Activity. setZFFragment must
 * be called before a callback URL or closePage can close the page, since both go back through that
 * fragment's activity.
 */
package com.a.sdk.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.ui.fragment.ZFFragment;
import com.a.sdk.ui.mypageview.H5PayWebViewLayout;
import com.a.sdk.utils.JJToastUtils;
import com.a.sdk.utils.Logs;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class H5PayWebView extends FrameLayout {

    public Context mContext;

    public String mUrl;
    public WebView mWebView;
    public ProgressBar mProgressBar;
    /**
     * Holds substrings, not full URLs: a URL that contains any entry counts as the payment return.
     */
    public List<String> mCallbackurl = new ArrayList<>();
    public H5PayWebViewLayout h5PayWebViewLayout;
    public ZFFragment zfFragment;



    public H5PayWebView(Context context) {
        this(context, null);
    }

    public H5PayWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5PayWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        h5PayWebViewLayout = new H5PayWebViewLayout(mContext);
        addView(h5PayWebViewLayout);
        mWebView = h5PayWebViewLayout.webView;
        mProgressBar = h5PayWebViewLayout.progressBar;
        init();
    }

    /**
     * JavaScript bridge calls arrive off the main thread, so the back press is posted to the UI
     * thread.
     */
    @JavascriptInterface
    public void closePage() {
        Logs.i("closePage");
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                zfFragment.getActivity().onBackPressed();
            }
        });
    }


    public void destroy() {
        mProgressBar.setVisibility(GONE);
        mWebView.destroy();
    }

    /**
     * Runs from the constructor. It clears cache and history and allows focus so page inputs can
     * take the keyboard. It registers this object as the bridge and enables JavaScript and DOM
     * storage. Text zoom is fixed at 100 so system font scaling does not change the page layout.
     */
    public void init() {
        mProgressBar.setVisibility(GONE);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.getSettings().setNeedInitialFocus(true);
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.addJavascriptInterface(this, "JJYH5API");

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }


    public void loadUrl(String url) {
        mUrl = url;
        mWebView.loadUrl(url);
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        Logs.i("openBrowser", url);

        // If no app can handle the URL, a toast is shown instead of starting an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (null != intent.resolveActivity(mContext.getPackageManager())) {
            mContext.startActivity(intent);
        } else {
            JJToastUtils.show("No Browser");
        }
    }

    @JavascriptInterface
    public void setRequestedOrientation(int orientation) {
        final Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 0 selects sensor landscape; any other value, such as 1, selects portrait.
                if (0 == orientation) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
    }

    public class MyWebViewClient extends WebViewClient {

        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logs.i("H5PayWebView", url);

            // Checked before anything else, so a callback URL is never loaded, even when it uses
            // http.
            for (String callbackUrl : mCallbackurl) {
                if (url.contains(callbackUrl)) {
                    zfFragment.getActivity().onBackPressed();
                    return true;
                }
            }

            // Any URL starting with http, https included, goes to the default handling, which lets
            // the WebView load it.
            if (!url.startsWith("http")) {
                try {
                    // The three known payment schemes open as plain VIEW intents.
                    if (url.startsWith("upwrp://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (null != intent.resolveActivity(mContext.getPackageManager())) {
                            mContext.startActivity(intent);
                            return true;
                        }
                    } else if (url.startsWith("weixin")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (null != intent.resolveActivity(mContext.getPackageManager())) {
                            mContext.startActivity(intent);
                            return true;
                        }
                    } else if (url.startsWith("alipays")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (null != intent.resolveActivity(mContext.getPackageManager())) {
                            mContext.startActivity(intent);
                            return true;
                        }
                    } else {
                        // Other schemes are parsed as intent URIs. The component and selector are
                        // cleared and BROWSABLE is added, so the page can reach only activities
                        // that accept browsable links.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (null != intent.resolveActivity(mContext.getPackageManager())) {
                            mContext.startActivity(intent);
                            return true;
                        }
                        // Handled either way: an unresolved intent URI shows the manager's text
                        // for key 46, and the WebView stays on the current page.
                        JJToastUtils.show(MultilingualManager.getMultilingualManager().getCharacters(46));
                        return true;
                    }
                    // Reached when one of the known payment schemes has no app to resolve it.
                    JJToastUtils.show(MultilingualManager.getMultilingualManager().getCharacters(46));
                    return true;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }

            return true;
        }
    }

    public class MyWebChromeClient extends WebChromeClient {

        private MyWebChromeClient() {
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (null != window) {
                window.setVisibility(GONE);
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Any request for a new window is served by the same WebView, so pop-up targets load
            // in place.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(mWebView);
            resultMsg.sendToTarget();
            return true;
        }

    }

    public void setZFFragment(ZFFragment fragment) {
        zfFragment = fragment;
    }

    public void setCallbackUrls(String[] callbackUrls) {
        // Entries are appended, so repeated calls accumulate and duplicates are kept.
        mCallbackurl.addAll(Arrays.asList(callbackUrls));
        Logs.i(mCallbackurl.toString());
    }
}
