/*
 * Pairs an authcode string with a long ts value behind plain getters and setters, and is
 * Serializable so the pair can travel as one object.
 */
package com.a.sdk.bean;

import java.io.Serializable;

public class AuthCodeBean implements Serializable {

    private String authcode;
    private long ts;

    public String getAuthcode() {
        return authcode;
    }

    public long getTs() {
        return ts;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
