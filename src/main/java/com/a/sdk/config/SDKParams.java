/*
 * Loads the SDK configuration once and serves typed getters over it. The source is an asset named
 * after the app's package plus .jjy.properties, and its text is parsed as a JSON object of string
 * keys to string values. The single instance is built lazily from the SDK application's context,
 * so SDKApplication must be set up before the first call. APP_ID is copied to OLD_APP_ID at load,
 * so the packaged value survives setAppid, and CHANNEL_ID can also be changed at runtime. The
 * numeric and boolean getters parse the stored string on every call.
 */
package com.a.sdk.config;

import com.google.gson.reflect.TypeToken;

import android.content.Context;

import com.a.sdk.SDKApplication;
import com.a.sdk.utils.GsonUtils;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.SDKFileUtils;

import java.lang.reflect.Type;
import java.util.Map;

public class SDKParams {
    private static SDKParams sdkConfig;
    private Map<String, String> mSdkPar;

    /**
     * The context argument is ignored, and the instance always comes from the SDK application's
     * context.
     */
    public static SDKParams getInstance(Context context) {
        return getInstance();
    }

    public static SDKParams getInstance() {
        // The instance is created on first use, and later calls share the same map, so values set
        // through setAppid or setChannelId are seen by every caller.
        if (sdkConfig == null) {
            sdkConfig = new SDKParams(SDKApplication.getInstance().mApplication);
        }
        return sdkConfig;
    }

    private SDKParams(Context context) {
        // For package com.x.game the asset read is com.x.game.jjy.properties.
        String config = SDKFileUtils.getAssetPropStr(context, String.format("%s.jjy.properties", context.getPackageName()));
        Logs.i("*********");
        // The TypeToken subclass keeps the generic Map<String, String> type, so Gson fills the map
        // with string values.
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        mSdkPar = GsonUtils.gson.fromJson(config, mapType);
        // The copy is taken before any setAppid call, so getOldAppId keeps returning the packaged
        // value; if APP_ID is absent, OLD_APP_ID is stored as null.
        mSdkPar.put("OLD_APP_ID", mSdkPar.get("APP_ID"));
    }

    public Map<String, String> getSDKParams() {
        return mSdkPar;
    }

    public String getOldAppId() {
        return mSdkPar.get("OLD_APP_ID");
    }

    public String getAppId() {
        return mSdkPar.get("APP_ID");
    }

    public void setAppid(String appid) {
        mSdkPar.put("APP_ID", appid);
    }


    public String getChannelId() {
        return mSdkPar.get("CHANNEL_ID");
    }

    public void setChannelId(String channelId) {
        mSdkPar.put("CHANNEL_ID", channelId);
    }

    /**
     * 获取屏幕方向
     *
     * @return
     */
    public int getOrientation() {
        // Integer.parseInt throws NumberFormatException if ORIENTATION is missing or not a whole
        // number; the same holds for the other int getters.
        return Integer.parseInt(mSdkPar.get("ORIENTATION"));
    }

    public String getServerUrl() {
        return mSdkPar.get("SERVER_URL");
    }

    /**
     * lineSdk id
     *
     * @return
     */
    public String getLineSdkChannelId() {
        return mSdkPar.get("LINE_SDK_CHANNEL_ID");
    }

    /**
     * 谷歌登录 是否显示
     *
     * @return
     */
    public boolean getGoogleIsShowLogin() {
        // Boolean.parseBoolean returns true only for the text true in any letter case, so a
        // missing key reads as false.
        return Boolean.parseBoolean(mSdkPar.get("GOOGLE_IS_SHOW_LOGIN"));
    }

    public String getNaverClientId() {
        return mSdkPar.get("NAVER_CLIENTID");
    }

    public String getNaverClientSecret() {
        return mSdkPar.get("NAVER_CLIENTSECRET");
    }

    public String getAfDevKey() {
        return mSdkPar.get("AF_DEV_KEY");
    }


    public int getSdkLanguage() {
        return Integer.parseInt(mSdkPar.get("SDK_LANGUAGE"));
    }

    public int getPackageType() {
        return Integer.parseInt(mSdkPar.get("PACKAGE_TYPE"));
    }

    public String getGoogleRequestIdToken() {
        return mSdkPar.get("GOOGLE_REQUEST_ID_TOKEN");
    }

    public String getFacebookApplicationId() {
        return mSdkPar.get("FACEBOOK_APPLICATION_ID");
    }

    public String getFacebookClientToken() {
        return mSdkPar.get("FACEBOOK_CLIENT_TOKEN");
    }

    //是否显示Fb登录
    public boolean getFacebookIsShowLogin() {
        return Boolean.parseBoolean(mSdkPar.get("FACEBOOK_IS_SHOW_LOGIN"));
    }
}
