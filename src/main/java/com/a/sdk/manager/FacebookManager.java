/*
 * Runs Facebook login and returns the result to the caller as a map holding one JSON string.
 * initFacebook needs the Facebook SDK on the classpath and both the app id and client token from
 * SDKParams. It then configures and initializes the SDK and registers a login callback bound to
 * the callback argument. logInWithReadPermissions starts login from the SDK's activity, and the
 * host activity must forward its results through onActivityResult so the callback manager can
 * finish the flow. Cancel and error show localized toasts and do not call the callback.
 */
package com.a.sdk.manager;

import com.google.gson.Gson;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.a.sdk.SDK;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.config.SDKParams;
import com.a.sdk.utils.Logs;
import com.facebook.AccessToken;
import com.facebook.AuthenticationToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FacebookManager {
    private static FacebookManager mFacebookManager;
    private CallbackManager mCallbackManager;
    private Context mContext;
    private boolean initOk = false;

    public static FacebookManager getFacebookManager() {
        if (mFacebookManager == null) {
            mFacebookManager = new FacebookManager();
        }
        return mFacebookManager;
    }

    private FacebookManager() {
    }

    /**
     * A repeated call creates a new CallbackManager and stores it in mCallbackManager, so results
     * forwarded afterwards reach the newest registration.
     */
    public void initFacebook(Context context, PublicBean<Map<String, String>> callback) {
        try {
            Class.forName("com.facebook.FacebookSdk");
        } catch (Exception e) {
            return;
        }
        this.mContext = context;
        // If either value is missing, initOk stays false, and the login and result methods below
        // do nothing.
        if (TextUtils.isEmpty(SDKParams.getInstance(context).getFacebookApplicationId())
                || TextUtils.isEmpty(SDKParams.getInstance(context).getFacebookClientToken())) {
            Logs.e("No Facebook Par");
            return;
        }
        FacebookSdk.setApplicationId(SDKParams.getInstance(context).getFacebookApplicationId());
        FacebookSdk.setClientToken(SDKParams.getInstance(context).getFacebookClientToken());
        // The id and token are set first so that initialization runs with them.
        FacebookSdk.sdkInitialize(context);
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Logs.e("TAG", ":------------------>登入成功：onSuccess");
                        if (loginResult != null) {
                            AccessToken accessToken = loginResult.getAccessToken();
                            AuthenticationToken authenticationToken = loginResult.getAuthenticationToken();
                            Map<String, String> loginMap = new HashMap<>();
                            loginMap.put("openid", loginResult.getAccessToken().getUserId());
                            loginMap.put("openToken", accessToken.getToken());
                            if (authenticationToken != null) {
                                // The nickname is added only when an authentication token came
                                // back, while openid and openToken are always present.
                                loginMap.put("openNickname", authenticationToken.getClaims().getName());
                            }
                            Map<String, String> dataMap = new HashMap<>();
                            // The caller receives one key, data, whose value is the JSON text of
                            // the login map, e.g. {"openid":"123","openToken":"abc"}.
                            dataMap.put("data", new Gson().toJson(loginMap));
                            callback.onCallback(dataMap);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Logs.e("TAG", ":------------------>登入取消：onCancel");
                        // The message is looked up by index from MultilingualManager, and no
                        // callback is made on cancel.
                        Toast.makeText(context, MultilingualManager.getMultilingualManager().getCharacters(49), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        error.printStackTrace();
                        Logs.e("TAG", ":------------------>登入失敗：onError");
                        Toast.makeText(context, MultilingualManager.getMultilingualManager().getCharacters(50), Toast.LENGTH_SHORT).show();
                    }
                });
        initOk = true;
    }

    /**
     * Reports only whether the Facebook SDK class is present, whether or not init succeeded.
     */
    public boolean isFindSDK() {
        try {
            Class.forName("com.facebook.FacebookSdk");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean isInitOk() {
        return initOk;
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!initOk) {
            return;
        }
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void logInWithReadPermissions() {
        if (!initOk) {
            return;
        }
        // An unexpired existing token is logged out first, so login always runs again instead of
        // reusing the current session.
        boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
        if (isLoggedIn) {
            LoginManager.getInstance().logOut();
        }
        LoginManager.getInstance().logInWithReadPermissions(
                SDK.getInstance().getActivity(), Arrays.asList("email", "public_profile"));
    }
}
