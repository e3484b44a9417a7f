/*
 * A dialog that hosts a WebView for SDK pages. It sends request headers with the user identity and
 * locale, exposes itself to page script as "javaHandler", and routes page file pickers through the
 * host Activity. The constructor builds the layout and then calls init, which configures the view.
 * loadUrl fills the headers and records the base URL. In-page links come back through
 * webViewClient, which reloads same-host links with headers and sends other hosts to the browser.
 * File-chooser callbacks wait in public fields until the host Activity forwards its result to
 * onActivityResult, and several calls cast mContext to Activity, so the dialog must be built with
 * one.
 */
package com.a.sdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.a.sdk.SDK;
import com.a.sdk.bean.User;
import com.a.sdk.config.Constant;
import com.a.sdk.config.SDKParams;
import com.a.sdk.manager.GoogleLoginManager;
import com.a.sdk.ui.base.BaseWebView;
import com.a.sdk.ui.mypageview.WebDialogLayout;
import com.a.sdk.utils.JJToastUtils;
import com.a.sdk.utils.Logs;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebDialog extends BaseDialog implements View.OnClickListener {
    private Context mContext;
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadCallbackAboveL;

    private WebDialogLayout webDialogLayout;
    public ProgressBar mProgressBar;
    private BaseWebView webView;
    private String mLoadUrl;
    /**
     * Headers build up across calls: loadUrl and setHead only put entries, so values such as uid
     * and token stay until the same key is written again.
     */
    private Map<String/* 字段名 */, String/* 值 */> mHead = new HashMap<>();
    /**
     * In this class, 5 gives a wrap-content height and no user headers, and 1 gives a transparent
     * web background; any other value fills the height with a white background.
     */
    private int mType = 0;

    public WebDialog( Context context, int type) {
        super( context);
        mContext = context;
        mType=type;
        setHeight(type==5?WindowManager.LayoutParams.WRAP_CONTENT:WindowManager.LayoutParams.MATCH_PARENT);
        webDialogLayout = new WebDialogLayout(mContext);
        setContentView(webDialogLayout);
        webView = webDialogLayout.webView;
        mProgressBar = webDialogLayout.progressBar;
        // init runs only after webView has been taken from the layout, because it configures that
        // view.
        init();
    }

    private void init() {
        if(mType==1) webView.setBackgroundColor(Color.TRANSPARENT);
        else webView.setBackgroundColor(Color.WHITE);
        // Clearing cache and history here, together with LOAD_NO_CACHE below, makes each dialog
        // start with no back stack and fetch pages from the network.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setNeedInitialFocus(true);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Page script can call only the @JavascriptInterface methods below, and those calls arrive
        // on a WebView background thread rather than the UI thread.
        webView.addJavascriptInterface(this, "javaHandler");
        webView.setWebChromeClient(new MyWebChromeClient());
        // webViewClient is a field initializer, so it is already set when the constructor calls
        // init.
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);//  是否可访问Content Provide的资源，默认值 true
        webSettings.setAllowFileAccess(true);//     是否开启加载本地文件，默认值为 true
        webSettings.setAllowFileAccessFromFileURLs(false);//     是否允许通过 file url加载的 Js代码读取其他的本地文件，默认值 false
        webSettings.setAllowUniversalAccessFromFileURLs(true);//     是否允许通过 file url加载的 Javascript 可以访问其他的源
        webSettings.setJavaScriptEnabled(true);//使用JavaScript

        webSettings.setSupportZoom(true);

        // 设置WebView本地缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }


    /**
     * For a logged-in user with type other than 5, uid, token and appid are added; os, version and
     * locale are always set. For example, locale en_US gives Accept-Language "en" and X-Country
     * "US". mLoadUrl becomes the base host for isSameHost, so each load moves that base.
     */
    public void loadUrl(String url) {
        User user = SDK.getInstance().getUser();
        if (mType!=5&&user!=null){
            mHead.put("uid", user.getUid()+"");
            mHead.put("token", user.getToken());
            mHead.put("appid", SDKParams.getInstance(mContext).getAppId());
        }
        mHead.put("os", "Android");
        mHead.put("version", SDK.SDK_VER);
        mHead.put("Accept-Language", Locale.getDefault().getLanguage());
        mHead.put("X-Country", Locale.getDefault().getCountry());
        mLoadUrl = url;
        webView.loadUrl(url, mHead);
    }

    // 页面内跳转的链接也带上请求头重新加载
    public WebViewClient webViewClient = new WebViewClient() {

        // Returning true cancels the WebView's own navigation. Same-host links are reloaded
        // through loadUrl so they carry the headers again.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logs.i("shouldOverrideUrlLoading", url);
            // A page of another host opens in the browser, never in this view with its bridge.
            if (!isSameHost(url)) {
                openBrowser(url);
                return true;
            }
            loadUrl(url);
            return true;
        }

    };

    private boolean isSameHost(String url) {
        if (url == null || mLoadUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(mLoadUrl).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.e("newProgress", newProgress + "");
            mProgressBar.setProgress(newProgress);
            // INVISIBLE rather than GONE keeps the bar's space in the layout once loading reaches
            // 100.
            mProgressBar.setVisibility(newProgress >= 100 ? View.INVISIBLE : View.VISIBLE);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is confirmed at once without being shown, so page script resumes;
            // returning true stops the WebView from showing its own dialog.
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(
                final WebView webView, final ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback waits here until onActivityResult answers it under the same request
            // code; createIntent builds the picker from the page's accept types.
            mUploadCallbackAboveL = filePathCallback;
            ((Activity) mContext).startActivityForResult(fileChooserParams.createIntent(), Constant.ActivityRequestCode_WEBVIEW_SELECT_IMAGE);
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            takePhoto();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            takePhoto();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            takePhoto();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 打开系统图片选择器
     */
    private void takePhoto() {
        // EXTRA_ALLOW_MULTIPLE is set, but onActivityResult passes on only intent.getData().
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        ((Activity) mContext).startActivityForResult(Intent.createChooser(i, "Image Chooser"), Constant.ActivityRequestCode_WEBVIEW_SELECT_IMAGE);
    }

    /**
     * On RESULT_OK with a Uri, that Uri goes to whichever callback is pending; any other outcome
     * answers null, which releases the page's file input. Both fields are cleared afterwards so a
     * later result cannot reach an old callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("onActivityResult", resultCode + "");
        if (requestCode == Constant.ActivityRequestCode_WEBVIEW_SELECT_IMAGE) {
            Logs.e("data == null ", intent == null);
            if (intent != null) {
                Logs.e("uri == null ", intent.getData() == null);
            }
            if (Activity.RESULT_OK == resultCode && intent != null && intent.getData() != null) {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{intent.getData()});
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(intent.getData());
                }
            } else {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
            }
            mUploadCallbackAboveL = null;
            mUploadMessage = null;
        }

    }

    @Override
    public void show() {
        super.show();
    }



    /**
     * JS回调方法
     * JS调用window.javaHandler.方法名(参数1，参数2...),即可回调以下方法
     */
    @JavascriptInterface
    public void callUp(final String phone) {
        try {
            Logs.i("callUp", phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void closePage() {
        Logs.i("closePage");
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @JavascriptInterface
    public void logOut() {
        Logs.i("logOut");
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                SDK.getInstance().logout();
            }
        });
    }

    @JavascriptInterface
    public void openBrowser(final String url) {
        Logs.i("openBrowser", url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(mContext.getPackageManager()) != null)
            mContext.startActivity(intent);
        else JJToastUtils.show("No Browser");
    }

    @JavascriptInterface
    public void savePicture(String url) {
        Logs.i("savePicture", url);
    }

    /**
     * 调起Google Play 评论
     */
    @JavascriptInterface
    public void googleRating(){
        Logs.i("googleRating");
        GoogleLoginManager.getGoogleLoginManager().launchReviewFlow(SDK.getInstance().getActivity());
    }


    @JavascriptInterface
    public void saveView() {
    }

    @JavascriptInterface
    public void fileList(){
        Logs.i("savePicture");
        JJToastUtils.show("fileList");
    }

    /**
     * Merged headers take effect on the next loadUrl, which writes its own keys afterwards. So
     * setHead with "os" → "x" is replaced by "Android" when the page loads.
     */
    public void setHead(Map<String, String> map) {
        mHead.putAll(map);
    }


}
