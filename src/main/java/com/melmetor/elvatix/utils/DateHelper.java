/*
 * Sends two POST requests through the shared HTTP manager, each with the app ID, current channel,
 * SDK version code, Android ID, and the device's manufacturer, model, OS release and pixels from
 * SDKTools. initHttp posts to the SDK's init URL and, when the JSON reply has code 0, copies
 * data.is_mixpay into the SDK singleton. submitExtraDataHttp posts the player's server and role
 * details to the date URL, but only once a login has left a UToken with a user ID. The role upload
 * ignores both success and failure replies.
 */
package com.melmetor.elvatix.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.UToken;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.JJYXHttpListener;
import com.melmetor.elvatix.net.JJYXHttpManage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DateHelper {

    public static void initHttp( Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", JJYXSDK.getInstance().getAppID());
        params.put("channelid", JJYXSDK.getInstance().getCurrChannel());
        params.put("version", JJYXSDK.getInstance().getSDKVersionCode());
        params.put("devid", SDKTools.getAndroidId(context));
        params.put("factor", Build.MANUFACTURER);
        params.put("model", Build.MODEL);
        params.put("system", Build.VERSION.RELEASE);
        params.put("pixel",SDKTools.getPixels(context));

        String initURL = JJYXSDK.getInstance().getInitURL();
        JJYXHttpManage.getInstance().post(initURL, params, null, new JJYXHttpListener() {
            @Override
            public void succeed(String result) {
                Logs.i("初始化结果:"+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws JSONException when code is missing or not numeric; the catch
                    // below then just logs it, so is_mixpay keeps its previous value.
                    int code = jsonObject.getInt("code");
                    if(code==0){
                        JSONObject data = jsonObject.optJSONObject("data");
                        // optString gives an empty string when is_mixpay is absent, so the SDK
                        // then stores "" rather than keeping an older value.
                        JJYXSDK.getInstance().setIs_mixpay(data.optString("is_mixpay"));
                    }
                } catch (JSONException e){
                    e.printStackTrace();
                }
            }

            // A failed init request changes nothing, so is_mixpay stays whatever it was before.
            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * 角色上传
     */
    public static void submitExtraDataHttp(UserExtraData data, Context context) {

        try {
            UToken uToken = JJYXSDK.getInstance().getUToken();
            // The request needs a uid, so without a logged-in user nothing is sent.
            if(uToken== null || TextUtils.isEmpty(uToken.getUserID())) {//未登录过角色上传不走
                return ;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("appid", JJYXSDK.getInstance().getAppID());
            params.put("channelid", JJYXSDK.getInstance().getCurrChannel());
            params.put("devid", SDKTools.getAndroidId(context));
            params.put("uid", JJYXSDK.getInstance().getUToken().getUserID());
            params.put("sid", data.getServerID());
            params.put("sname", data.getServerName());
            params.put("role_id", data.getRoleID());
            params.put("role_name", data.getRoleName());
            params.put("role_level", data.getRoleLevel());
            // The params map holds only strings, so the role creation time is converted with
            // String.valueOf.
            params.put("role_ctime", String.valueOf(data.getRoleCreatetimer()));
            params.put("factor", Build.MANUFACTURER);
            params.put("model", Build.MODEL);
            params.put("system", Build.VERSION.RELEASE);
            params.put("pixel", SDKTools.getPixels(context));
            params.put("version", JJYXSDK.getInstance().getSDKVersionCode());

            String dateURL = JJYXSDK.getInstance().getDateURL();
            // Both callbacks are empty, so the caller never learns whether the role upload worked.
            JJYXHttpManage.getInstance().post(dateURL, params, null, new JJYXHttpListener() {
                @Override
                public void succeed(String result) {

                }

                @Override
                public void fail(String msg) {

                }
            });

        } catch (Exception e) {
            // Any exception raised while building the params, such as one from a null data
            // argument, is only logged and never reaches the caller.
            e.printStackTrace();
        }
    }
}
