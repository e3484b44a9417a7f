/*
 * Connects the game's JJYXSDK layer to the channel's SDKApi. Init registers one SDKListener that
 * turns channel outcomes into JJYXSDK results with fixed codes. It also forwards activity
 * lifecycle events and then starts channel init. Game requests for login, logout, pay, role data
 * and exit go straight to SDKApi, and their outcomes return later through that listener. Fields
 * link the two directions: onPay stores mOrderID for the pay results, onSubmitExtraData stores
 * userCallback for the submit results, and Init stores mActivity for exit and switch login, so
 * Init has to run before the rest.
 */
package com.elvaTix.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.a.sdk.SDKApi;
import com.a.sdk.mvc.interfaces.SDKListener;
import com.a.sdk.open.bean.GameRoleData;
import com.a.sdk.open.bean.PayData;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.SDKParams;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UToken;
import com.melmetor.elvatix.bean.UserExtraData;
import com.google.gson.Gson;
import com.melmetor.elvatix.interfaces.ActivityCallbackAdapter;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance, reached through getInstance, since the constructor is private.
 */
public class JJYOUSDK {
    public static String TAG = "JJYX";
    private static JJYOUSDK sdk;
    private Activity mActivity;
    /**
     * Set from getCporderID on each onPay and attached to the next pay result, so a second onPay
     * before the first result arrives relabels that result with the newer id.
     */
    private String mOrderID;

    private JJYOUSDK() {
    }

    public static JJYOUSDK getInstance() {
        if (sdk == null) {
            sdk = new JJYOUSDK();
        }
        return sdk;
    }


    /**
     * Lifecycle forwarding and the listener are set up before SDKApi init, so the init outcome,
     * which comes back only through the listener, has somewhere to go.
     */
    public void Init(Activity activity, SDKParams sdkParams) {
        mActivity = activity;

        /**
         * 初始化activity生命周期回调
         */
        initActivityCallback(activity);


        SDKApi.getInstance().setSDKListener(new SDKListener() {


            @Override
            public void onInitSuccess() {

                // Init success is reported as code 0 and failure as -1; the channel's own code and
                // message are dropped.
                JJYXSDK.getInstance().onInitResult(new InitResult(0, "初始化成功"));


            }

            @Override
            public void onInitFail(int code, String msg) {

                JJYXSDK.getInstance().onInitResult(new InitResult(-1, "初始化失败"));

            }

            @Override
            public void onLoginSuccess(String uid, String token, String extra) {


                // org.json drops a key whose value is null, so a null extra yields only uid and
                // token in the JSON, e.g. {"uid":"u1","token":"t"}; on a JSONException only the
                // stack trace is printed and no login result is sent.
                try {
                    JSONObject data = new JSONObject();
                    data.put("uid", uid);
                    data.put("token", token);
                    data.put("extra", extra);
                    JJYXSDK.getInstance().onLoginResult(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoginFail(int code, String msg) {

                JJYXSDK.getInstance().onLoginFailResult(new UToken(code, msg));


            }

            @Override
            public void onLogOutSuccess() {

                // A logout started on the channel side becomes a JJYXSDK logout; a failed logout
                // reports nothing.
                JJYXSDK.getInstance().sdkLogout();

            }

            @Override
            public void onLogOutFail(int code, String msg) {

            }


            @Override
            public void onPayComplete(String s) {
                // Pay results carry 103 for complete and 104 for failed, plus the stored game
                // order id and the channel's text.
                JJYXSDK.getInstance().onPayResult(new PayResult(103, mOrderID, s));
            }

            @Override
            public void onPayFail(String s) {
                JJYXSDK.getInstance().onPayResult(new PayResult(104, mOrderID, s));
            }

            @Override
            public void onSubmitDataSuccess() {
                // Role data sync reports 106 on success and 105 on failure to the callback stored
                // by onSubmitExtraData.
                userCallback.onUserExtraCallback(106);
            }

            @Override
            public void onSubmitDataFail(int code, String msg) {
                userCallback.onUserExtraCallback(105);
            }

            @Override
            public void onExitGame() {
                //  sdk游戏退出
                mActivity.finish();
                // Ends the process right after finishing the activity, with exit status 1.
                System.exit(1);
            }

            @Override
            public void onExitGameCancel() {
                //  sdk游戏取消退出

            }
        });

        SDKApi.getInstance().init(activity);


    }


    /**
     * The activity argument is not used; the result comes back through onLoginSuccess or
     * onLoginFail.
     */
    public void onLogin(Activity activity) {
        SDKApi.getInstance().login();
    }


    public void onSwitchLogin(Activity activity) {

        // Switching accounts is a plain login with the activity stored by Init, not the argument.
        onLogin(mActivity);
    }


    public void onLogout() {
        // Marks this logout as one the game asked for.
        isCpLogout = true;
        SDKApi.getInstance().logout();
    }


    public void onSubmitExtraData(Activity activity, UserExtraData userExtraData, IUserExtraCallback callback) {
        // Stored so that the listener's submit callbacks can report 106 or 105.
        userCallback = callback;

        // 除类型 5 以外都同步到渠道
        if (userExtraData.getDataType() == 1 || userExtraData.getDataType() == 2 || userExtraData.getDataType() == 3
                || userExtraData.getDataType() == 4 || userExtraData.getDataType() != 5) {
            GameRoleData data = new GameRoleData();
            data.setServer_id(userExtraData.getServerID());
            data.setServer_name(userExtraData.getServerName());
            data.setRole_id(userExtraData.getRoleID());
            data.setRole_name(userExtraData.getRoleName());
            // Integer.decode turns "12" into 12 and "0x10" into 16; a non-numeric level throws
            // NumberFormatException and no data is synced.
            data.setRole_level(Integer.decode(userExtraData.getRoleLevel()));
            data.setRole_create_time(userExtraData.getRoleCreatetimer());
            data.setData_type(userExtraData.getDataType());

            SDKApi.getInstance().synchroniGameData(data);
        }


    }


    public void onExit(Activity activity, IexitCallback callback) {


        // callback is not called here; the outcome arrives through onExitGame or
        // onExitGameCancel.
        SDKApi.getInstance().gameExit();

    }

    public void onPay(Activity activity, PayParams payParams) {

        // The result id comes from getCporderID, but the channel receives getOrderID as its
        // cporder.
        mOrderID = payParams.getCporderID();
        // Logs all pay parameters as JSON at error level.
        Log.e(TAG, "CP支付:" + new Gson().toJson(payParams));

        PayData payData = new PayData();


        payData.setUid(payParams.getSdkUserID());
        payData.setCporder(payParams.getOrderID());
        payData.setSid(payParams.getServerId());
        // The price is passed as its plain text form with no unit conversion.
        payData.setAmount(String.valueOf(payParams.getPrice()));
        payData.setItem_id(payParams.getProductId());
        payData.setRole_id(payParams.getRoleId());
        payData.setRole_name(payParams.getRoleName());
        payData.setItem_name(payParams.getProductName());
        payData.setExtra(payParams.getExtension());

        SDKApi.getInstance().pay(payData);


    }

    boolean isCpLogout; //CP主动注销

    IUserExtraCallback userCallback;


    /**
     * No channel check runs: an existing token is marked verified and resumable with fixed values
     * and returned with 111, otherwise -111 is returned with a null token.
     */
    public void onRealName(Activity activity, IRealNameCallback callback) {
        realNameCallback = callback;

        if (JJYXSDK.getInstance().getUToken() != null) {

            JJYXSDK.getInstance().getUToken().setRealName(1);
            JJYXSDK.getInstance().getUToken().setResumeGame(1);
            JJYXSDK.getInstance().getUToken().setRealExt("RealExt");

            realNameCallback.onRealNameCallback(111, JJYXSDK.getInstance().getUToken());

        } else {

            realNameCallback.onRealNameCallback(-111, null);

        }
    }


    IRealNameCallback realNameCallback;

    public void onOpenRealName(Activity activity) {

        // Only writes a debug message through JJYXSDK.
        JJYXSDK.getInstance().debugMothod("打开渠道实名认证窗口");


    }

    IRedPacketCallback redPacketCallback;

    public void onRedPacket(Activity activity, IRedPacketCallback callback) {
        redPacketCallback = callback;
    }

    /**
     * Share, welfare centre and service have empty bodies, so calling them has no effect.
     */
    public void onRedShare(Activity activity) {

    }

    public void openWelfareCentre() {

    }

    public void openService(RoleData roleData) {

    }

    /**
     * SDK的activity生命周期回调
     */
    private void initActivityCallback(final Activity activity) {
        // Each lifecycle event is passed to SDKApi with the activity captured at Init, after the
        // adapter's default behaviour. Activity and permission results are forwarded without it,
        // and back presses are not forwarded.
        JJYXSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {


            @Override
            public void onStart() {
                super.onStart();
                SDKApi.getInstance().onStart(activity);
            }

            @Override
            public void onResume() {
                super.onResume();
                SDKApi.getInstance().onResume(activity);
            }

            @Override
            public void onRestart() {
                super.onRestart();
                SDKApi.getInstance().onRestart(activity);
            }

            @Override
            public void onPause() {
                super.onPause();
                SDKApi.getInstance().onPause(activity);
            }

            @Override
            public void onStop() {
                super.onStop();
                SDKApi.getInstance().onStop(activity);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                SDKApi.getInstance().onDestroy(activity);
            }

            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                SDKApi.getInstance().onActivityResult(requestCode, resultCode, intent);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                SDKApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }

}
