package com.melmetor.elvatix.plugin;

import com.elvaTix.plugins.JJYOUSDK;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.bean.UToken;

/**
 * The game's purchases, handed to the channel plugin. The result comes back through the game
 * listener's onPayResult.
 */
public class JJYXPay {
    private static JJYXPay instance;

    private JJYXPay() {
    }

    public static JJYXPay getInstance() {
        if (instance == null) {
            instance = new JJYXPay();
        }
        return instance;
    }

    /**
     * Fills what the plugin reads and the game doesn't set: the channel's user id (none before a
     * login, and the channel refuses the order) and the order id, the game's own order.
     */
    public void pay(PayParams payParams) {
        UToken uToken = JJYXSDK.getInstance().getUToken();
        if (uToken != null) {
            payParams.setSdkUserID(uToken.getUserID());
        }
        payParams.setOrderID(payParams.getCporderID());
        JJYOUSDK.getInstance().onPay(JJYXSDK.getInstance().getContext(), payParams);
    }
}
