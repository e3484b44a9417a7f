package com.melmetor.elvatix.bean;

/**
 * Outcome of a payment: code 103 paid, 104 failed; orderID is the game's order.
 */
public class PayResult {
    private int code;
    private String orderID;
    private String msg;

    public PayResult(int code, String orderID, String msg) {
        this.code = code;
        this.orderID = orderID;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getMsg() {
        return msg;
    }
}
