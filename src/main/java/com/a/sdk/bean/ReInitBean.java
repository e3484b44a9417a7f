/*
 * Bundles an InitBean config, a LoginBean cp, and the appid and extra strings. The fields are
 * public and also have getters and setters, so direct field writes and setter calls change the
 * same state. Any field is null until assigned.
 */
package com.a.sdk.bean;

import java.io.Serializable;

public class ReInitBean implements Serializable {
    public InitBean config;
    public String appid;
    public String extra;
    public LoginBean cp;

    public String getAppid() {
        return appid;
    }

    public InitBean getConfig() {
        return config;
    }

    public LoginBean getCp() {
        return cp;
    }

    public String getExtra() {
        return extra;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setConfig(InitBean config) {
        this.config = config;
    }

    public void setCp(LoginBean cp) {
        this.cp = cp;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
