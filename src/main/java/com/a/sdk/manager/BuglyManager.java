/*
 * Sets up Bugly crash reporting and attaches user details to reports. init returns early if the
 * Bugly class is missing. Otherwise it sets a fixed app version, the device model and a channel
 * read from the JJYX_JH_APPID manifest meta-data, then initializes reporting. Each of these steps
 * has its own try, so one failure does not stop the rest. putUserData and setUserId do nothing
 * until init has passed the class check.
 */
package com.a.sdk.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.a.sdk.SDK;
import com.a.sdk.utils.AndroidManifestUtil;
import com.a.sdk.utils.Logs;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyManager {
    private static BuglyManager mBuglyManager;
    private Context mContext;
    private boolean isEnable = false;

    private BuglyManager() {
    }

    public static BuglyManager getInstance() {
        if (mBuglyManager == null) {
            mBuglyManager = new BuglyManager();
        }
        return mBuglyManager;
    }

    public void init(Context context) {
        this.mContext = context;
        try {
            // Only this check can stop init; failures in the later steps are printed, and the
            // manager is still marked enabled.
            Class.forName("com.tencent.bugly.crashreport.CrashReport");
        } catch (ClassNotFoundException e) {
            Logs.e("com.tencent.bugly.crashreport.CrashReport");
            return;
        }

        // 设置程序的版本
        try {
            CrashReport.setAppVersion(mContext, "6.6.5");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 设置设备型号
        try {
            CrashReport.setDeviceModel(mContext, Build.MODEL);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 设置渠道
        try {
            String appid = AndroidManifestUtil.getApplicationMetaData(mContext, "JJYX_JH_APPID", String.class);
            // An empty or missing meta-data value gives the channel CP; otherwise the app id
            // becomes the channel.
            CrashReport.setAppChannel(mContext, TextUtils.isEmpty(appid) ? "CP" : appid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        //init
        try {
            CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        isEnable = true;
        Logs.i("Bugly初始化成功");
    }

    /**
     * 用户数据 上报bugly
     *
     * @param key
     * @param value
     */
    public void putUserData(String key, String value) {
        if (!isEnable) {
            return;
        }
        try {
            // The SDK's current activity is passed as the context for the user data.
            CrashReport.putUserData(SDK.getInstance().getActivity(), key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户id
     *
     * @param uid
     */
    public void setUserId(String uid) {
        if (!isEnable) {
            return;
        }
        try {
            CrashReport.setUserId(uid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
