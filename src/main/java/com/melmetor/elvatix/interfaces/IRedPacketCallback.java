/*
 * Hands back a single int result code through onRedPacketCallback.
 */
package com.melmetor.elvatix.interfaces;

public interface IRedPacketCallback {
    void onRedPacketCallback(int code);
}
