// Stand-in for Bugly's CrashReport (com.tencent.bugly:crashreport, an AAR this build can't have): the crash reporter. Nothing is sent
// anywhere; each thing it is given is logged.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private static final String TAG = "CrashReport";

    private CrashReport() {
    }

    public static void setAppVersion(Context context, String version) {
        Log.i(TAG, "app version " + version);
    }

    public static void setDeviceModel(Context context, String deviceModel) {
        Log.i(TAG, "device model " + deviceModel);
    }

    public static void setAppChannel(Context context, String channel) {
        Log.i(TAG, "app channel " + channel);
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "init for app id " + appId + (isDebug ? " (debug)" : ""));
    }

    public static void putUserData(Context context, String key, String value) {
        Log.i(TAG, "user data " + key + "=" + value);
    }

    public static void setUserId(String userId) {
        Log.i(TAG, "user id " + userId);
    }
}
