/*
 * Passes each account call the game makes to the single JJYOUSDK instance, handing it the context
 * JJYXSDK holds wherever the channel method takes one. JJYXUser keeps no state beyond its lazily
 * made singleton. submitExtraData is the one call that does two things: it gives the role data and
 * the game's callback to the channel, then hands the same data and context to DateHelper for the
 * upload. showAccountCenter never reaches the channel and only writes a log line.
 */
package com.melmetor.elvatix.plugin;

import com.elvaTix.plugins.JJYOUSDK;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;
import com.melmetor.elvatix.utils.DateHelper;
import com.melmetor.elvatix.utils.Logs;

/**
 * The game's account calls, each handed to the channel plugin's method of the same purpose with the
 * game activity given to JJYXSDK.init.
 */
public class JJYXUser {
    /**
     * The one instance getInstance hands out; it stays null until the first call.
     */
    private static JJYXUser instance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private JJYXUser() {
    }

    public static JJYXUser getInstance() {
        if (instance == null) {
            instance = new JJYXUser();
        }
        return instance;
    }

    public void login() {
        JJYOUSDK.getInstance().onLogin(JJYXSDK.getInstance().getContext());
    }

    public void switchLogin() {
        JJYOUSDK.getInstance().onSwitchLogin(JJYXSDK.getInstance().getContext());
    }

    public void logout() {
        // Unlike login and switchLogin, the channel's logout takes no context.
        JJYOUSDK.getInstance().onLogout();
    }

    /**
     * Syncs the role to the channel and also uploads it to the layer's server.
     */
    public void submitExtraData(UserExtraData data, IUserExtraCallback callback) {
        JJYOUSDK.getInstance().onSubmitExtraData(JJYXSDK.getInstance().getContext(), data, callback);
        // The upload does not wait for or depend on the callback: it runs as soon as the channel
        // call returns.
        DateHelper.submitExtraDataHttp(data, JJYXSDK.getInstance().getContext());
    }

    public void exit(IexitCallback callback) {
        JJYOUSDK.getInstance().onExit(JJYXSDK.getInstance().getContext(), callback);
    }

    public void realName(IRealNameCallback callback) {
        JJYOUSDK.getInstance().onRealName(JJYXSDK.getInstance().getContext(), callback);
    }

    public void openRealName() {
        JJYOUSDK.getInstance().onOpenRealName(JJYXSDK.getInstance().getContext());
    }

    public void redPacket(IRedPacketCallback callback) {
        JJYOUSDK.getInstance().onRedPacket(JJYXSDK.getInstance().getContext(), callback);
    }

    public void redShare() {
        JJYOUSDK.getInstance().onRedShare(JJYXSDK.getInstance().getContext());
    }

    public void openService(RoleData roleData) {
        // The role data goes straight through, with no context.
        JJYOUSDK.getInstance().openService(roleData);
    }

    /**
     * The channel plugin has no account centre.
     */
    public void showAccountCenter() {
        // The game's callers get no callback here, and this log line is the only effect.
        Logs.i("showAccountCenter: 当前渠道不支持 (the channel doesn't support it)");
    }
}
