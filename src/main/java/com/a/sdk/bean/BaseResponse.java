package com.a.sdk.bean;

import java.io.Serializable;

/**
 * The SDK server's answer: code 0 is success, message is for the user, result holds the data.
 */
public class BaseResponse<T> implements Serializable {

    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
