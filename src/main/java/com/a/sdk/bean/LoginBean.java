/*
 * Holds three strings, secrect, user and opennews, each read and written through a plain getter
 * and setter with no checks, so any of them may be null until set.
 */
package com.a.sdk.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

    private String secrect;
    private String user;
    private String opennews;

    public String getOpennews() {
        return opennews;
    }

    public String getSecrect() {
        return secrect;
    }

    public String getUser() {
        return user;
    }

    public void setOpennews(String opennews) {
        this.opennews = opennews;
    }

    public void setSecrect(String secrect) {
        this.secrect = secrect;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
