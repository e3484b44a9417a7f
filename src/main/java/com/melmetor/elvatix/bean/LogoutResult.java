package com.melmetor.elvatix.bean;

/**
 * Outcome of a logout the game asked for: code 0 on success.
 */
public class LogoutResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
