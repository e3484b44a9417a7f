/*
 * Wraps the AppsFlyer attribution SDK behind a lazily created singleton. init takes the dev key
 * and skips setup when it is empty. Otherwise it checks that the AppsFlyer class is on the
 * classpath, then initializes and starts tracking with debug logging on, swallowing any throwable.
 * The register, purchase and login methods send named events with a parameter map tied to the
 * SDK's current activity, and they do nothing until init has succeeded.
 */
package com.a.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.a.sdk.SDK;
import com.a.sdk.utils.Logs;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerManager {
    private static AppsFlyerManager mAppsFlyerManager;
    private Context mContext;
    private boolean isEnable = false;
    private String AF_DEV_KEY;
    private boolean initOk = false;

    public static AppsFlyerManager getAppsFlyerManager() {
        if (mAppsFlyerManager == null) {
            mAppsFlyerManager = new AppsFlyerManager();
        }
        return mAppsFlyerManager;
    }

    /**
     * Context and key are stored even when setup is skipped; initOk then stays false, so later
     * events are dropped.
     */
    public void init(Context context, String af_dev_key) {
        this.mContext = context;
        this.AF_DEV_KEY = af_dev_key;
        try {
            Logs.i("AF_DEV_KEY", af_dev_key);
            if (TextUtils.isEmpty(af_dev_key)) {
                Logs.e("AF_DEV_KEY null");
                return;
            }
            // Throws if the AppsFlyer library is not packaged, and the catch below turns that into
            // a no-op init.
            Class.forName("com.appsflyer.AppsFlyerLib");
            AppsFlyerLib.getInstance().setDebugLog(true);
            AppsFlyerLib.getInstance().init(af_dev_key, null, mContext);
            AppsFlyerLib.getInstance().start(mContext);
            Logs.i("AppsFlyerLib init");
            // isEnable is set alongside initOk, but only initOk gates the event methods.
            isEnable = true;
            initOk = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 注册事件
     *
     * @param registerType 注册类型
     */
    public void registerLoginEvent(String registerType) {
        if (!initOk) {
            return;
        }
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("registerType", registerType);
        AppsFlyerLib.getInstance().logEvent(SDK.getInstance().getActivity(), "register", eventValue);
    }


    /**
     * 记录付费
     *
     * @param af_order_id
     */
    public void payEvent(int price, String af_content_id, String af_order_id) {
        if (!initOk) {
            return;
        }
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The same price goes into both af_price and af_revenue, so price 30 yields af_price=30
        // and af_revenue=30.
        eventValue.put("af_price", price);
        eventValue.put("af_revenue", price);
        eventValue.put("af_content_id", af_content_id);
        eventValue.put("af_order_id", af_order_id);
        AppsFlyerLib.getInstance().logEvent(SDK.getInstance().getActivity(), "af_purchase", eventValue);
    }


    /**
     * @param loginType 登录类型
     */
    public void loginLogEvent(String loginType) {
        if (!initOk) {
            return;
        }
        Logs.i("loginLogEvent", loginType);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("loginType", loginType);
        AppsFlyerLib.getInstance().logEvent(SDK.getInstance().getActivity(), "login", eventValue);
    }
}
