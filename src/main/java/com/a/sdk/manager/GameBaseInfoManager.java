/*
 * Reads package and device facts through the application context held by SDKApplication, so that
 * context must be set before any method here is called. Package lookups all go through
 * getPackageInfo with this app's own package name. A NameNotFoundException is logged and returned
 * as "" or 0 instead of being thrown.
 */
package com.a.sdk.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.a.sdk.SDKApplication;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.MD5;

/**
 * Facts about the app and device that go with every request: the signing certificate's MD5, whether
 * this is an emulator, the version code and name, and the screen's pixels as "WxH".
 */
public class GameBaseInfoManager {
    private static GameBaseInfoManager mGameBaseInfoManager;

    /**
     * Created lazily on the first call; synchronized so two threads calling at once still share
     * one instance.
     */
    public static synchronized GameBaseInfoManager getInstance() {
        if (mGameBaseInfoManager == null) {
            mGameBaseInfoManager = new GameBaseInfoManager();
        }
        return mGameBaseInfoManager;
    }

    private Context getContext() {
        return SDKApplication.getInstance().mApplication;
    }

    private PackageInfo getPackageInfo(int flags) throws PackageManager.NameNotFoundException {
        return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), flags);
    }

    /**
     * Hex MD5 of the first signing certificate, or "" when the app has none.
     */
    public String getSignatureMD5() {
        try {
            PackageInfo info = getPackageInfo(PackageManager.GET_SIGNATURES);
            // An app with no signature entries gives "" rather than an index error. Only the first
            // certificate is hashed, so extra signers do not change the result.
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            return MD5.getMD5(info.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            Logs.e("getSignatureMD5", e);
            return "";
        }
    }

    /**
     * True when any one of these build fields matches an emulator pattern; each test is a plain
     * prefix or substring check, so a PRODUCT such as "sdk_gphone_x86" alone is enough.
     */
    public boolean isSimulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public int getPackageVersionCode() {
        try {
            // Flags 0 asks for no extra package data; only the version fields are read.
            return getPackageInfo(0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logs.e("getPackageVersionCode", e);
            return 0;
        }
    }

    public String getPackageVersionName() {
        try {
            return getPackageInfo(0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logs.e("getPackageVersionName", e);
            return "";
        }
    }

    /**
     * The whole display's size in pixels, e.g. "1080x2340".
     */
    public String getPixels() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics measures the full display including system bars, so the height can exceed
        // the app's usable window.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
