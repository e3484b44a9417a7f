/*
 * Reports the end of an exit with an int code through onExitFinish.
 */
package com.melmetor.elvatix.interfaces;

public interface IexitCallback {
    void onExitFinish(int code);
}
