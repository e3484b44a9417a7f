package com.melmetor.elvatix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvaTix.plugins.JJYOUSDK;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.UToken;
import com.melmetor.elvatix.interfaces.ActivityCallbackAdapter;
import com.melmetor.elvatix.interfaces.DefaultJJYSDKListener;
import com.melmetor.elvatix.utils.DateHelper;
import com.melmetor.elvatix.utils.Logs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one object the game talks to. It starts the channel plugin, passes the game activity's
 * lifecycle to the callback the plugin set, and turns the plugin's reports into calls on the
 * game's listener.
 */
public class JJYXSDK {
    private static JJYXSDK instance;

    /** Set by JJYXApplication when the app starts. */
    Application application;
    private Activity context;
    private SDKParams sdkParams;
    private DefaultJJYSDKListener listener;
    private ActivityCallbackAdapter activityCallback;
    private UToken uToken;
    private String is_mixpay;

    private JJYXSDK() {
    }

    public static JJYXSDK getInstance() {
        if (instance == null) {
            instance = new JJYXSDK();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The game activity given to init.
     */
    public Activity getContext() {
        return context;
    }

    public void setSDKListener(DefaultJJYSDKListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the layer's settings, reports the device to the layer's server, then starts the
     * channel plugin; its result comes back through onInitResult.
     */
    public void init(Activity activity) {
        context = activity;
        sdkParams = new SDKParams(activity);
        DateHelper.initHttp(activity);
        JJYOUSDK.getInstance().Init(activity, sdkParams);
    }

    /**
     * Null until init has read the settings.
     */
    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public String getAppID() {
        return sdkParams.getString("JJYX_APPID");
    }

    public String getCurrChannel() {
        return sdkParams.getString("JJYX_CHANNEL");
    }

    public String getSDKVersionCode() {
        return sdkParams.getString("JJYX_SDK_VERSION_CODE");
    }

    public String getInitURL() {
        return sdkParams.getString("JJYX_INIT_URL");
    }

    /**
     * Where roles are uploaded.
     */
    public String getDateURL() {
        return sdkParams.getString("JJYX_DATE_URL");
    }

    /**
     * Whether the layer's server allows mixed pay, as its init answer says.
     */
    public void setIs_mixpay(String is_mixpay) {
        this.is_mixpay = is_mixpay;
    }

    /**
     * The logged-in user, or null before the first login.
     */
    public UToken getUToken() {
        return uToken;
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void onInitResult(InitResult initResult) {
        listener.onInitResult(initResult);
    }

    /**
     * json holds the channel's "uid", "token" and "extra"; they become the UToken (code 0) kept for
     * getUToken and handed to the game.
     */
    public void onLoginResult(String json) {
        try {
            JSONObject data = new JSONObject(json);
            uToken = new UToken(0, data.optString("uid"), data.optString("token"), data.optString("extra"));
        } catch (JSONException e) {
            Logs.i("登录结果无法解析:" + json);
            listener.onLoginResult(new UToken(-1, e.getMessage()));
            return;
        }
        listener.onLoginResult(uToken);
    }

    public void onLoginFailResult(UToken token) {
        listener.onLoginResult(token);
    }

    public void sdkLogout() {
        listener.sdkLogout();
    }

    public void debugMothod(String s) {
        listener.debugMothod(s);
    }

    public void onPayResult(PayResult payResult) {
        listener.onPayResult(payResult);
    }

    // The plugin's callback exists only after init, so events before it go nowhere. It has no
    // events for attachBaseContext, onCreate, onNewIntent or onConfigurationChanged.

    public void attachBaseContext(Context newBase) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onBackPressed() {
        if (activityCallback != null) {
            activityCallback.onBackPressed();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
