/*
 * Callbacks the SDK sends to the game for init, login, data submission, logout, exit and payment.
 * Most failure callbacks carry a code and a message. onPayFail carries only a message, and exit
 * offers confirm or cancel.
 */
package com.a.sdk.mvc.interfaces;

public interface SDKListener {
    /***
     * SDK初始化结果回调
     */
    void onInitSuccess();

    void onInitFail(int code, String msg);

    /**
     * SDK登录成功回调
     */
    void onLoginSuccess(String suid,String token,String extra);

    void onLoginFail(int code, String msg);

    void onSubmitDataSuccess();

    void onSubmitDataFail(int code,String msg);

    /**
     * SDK注销回调
     */
    void onLogOutSuccess();

    void onLogOutFail(int code, String msg);

    void onExitGame();

    void onExitGameCancel();

    /**
     * SDK支付结果回调
     */
    void onPayComplete(String orderid);

    void onPayFail(String msg);

}
