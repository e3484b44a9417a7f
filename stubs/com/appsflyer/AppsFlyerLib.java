// Stand-in for AppsFlyer (com.appsflyer:af-android-sdk, an AAR this build can't have): the attribution reporter. Nothing is sent
// anywhere; once started, each event is logged with what it was given while debug logging is on.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static AppsFlyerLib instance;

    private volatile boolean debugLog;
    private volatile String devKey;
    private volatile boolean started;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    private AppsFlyerLib() {
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        return this;
    }

    public void start(Context context) {
        started = true;
        if (debugLog) {
            Log.i(TAG, "started for " + context.getPackageName() + " with dev key " + devKey);
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (started && debugLog) {
            Log.i(TAG, "event " + eventName + " " + eventValues);
        }
    }
}
