package com.melmetor.elvatix.interfaces;

import com.melmetor.elvatix.bean.UToken;

/**
 * Result of a real-name query: 111 with the logged-in user's token, -111 with null.
 */
public interface IRealNameCallback {
    void onRealNameCallback(int code, UToken token);
}
