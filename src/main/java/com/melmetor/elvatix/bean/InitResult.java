package com.melmetor.elvatix.bean;

/**
 * Outcome of the channel's init: code 0 on success, -1 on failure.
 */
public class InitResult {
    private int code;
    private String msg;

    public InitResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
