package com.melmetor.elvatix.interfaces;

import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.LogoutResult;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.UToken;

/**
 * What the game hears from JJYXSDK. Every method does nothing, so the game overrides only the
 * reports it handles.
 */
public class DefaultJJYSDKListener {

    public void onInitResult(InitResult initResult) {
    }

    /**
     * Code 0 carries the user id, token and extra; any other code is a failed login.
     */
    public void onLoginResult(UToken token) {
    }

    public void onSdkSwitchAccount(UToken token) {
    }

    /**
     * 103 paid, 104 failed.
     */
    public void onPayResult(PayResult payResult) {
    }

    public void cpLogout(LogoutResult logoutResult) {
    }

    public void debugMothod(String s) {
    }

    /**
     * The user logged out from the channel's side.
     */
    public void sdkLogout() {
    }

    public void onNewMessageReminder(int count) {
    }
}
