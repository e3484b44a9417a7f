package com.melmetor.elvatix.interfaces;

/**
 * Result of a role sync: 106 on success, 105 on failure.
 */
public interface IUserExtraCallback {
    void onUserExtraCallback(int code);
}
