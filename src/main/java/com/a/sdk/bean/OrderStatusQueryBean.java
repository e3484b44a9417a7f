package com.a.sdk.bean;

import java.io.Serializable;

/**
 * An order's state as the server reports it; status 2 means the payment was cancelled.
 */
public class OrderStatusQueryBean implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }
}
