/*
 * Holds a tip count with a tip path and title, each behind a plain getter and setter. tipNum reads
 * 0 and the strings read null until their setters run.
 */
package com.a.sdk.bean;

import java.io.Serializable;

public class SyncGameDataBean implements Serializable {

    private int tipNum;
    private String tipPath;
    private String tipTitle;

    public int getTipNum() {
        return tipNum;
    }

    public String getTipPath() {
        return tipPath;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipNum(int tipNum) {
        this.tipNum = tipNum;
    }

    public void setTipPath(String tipPath) {
        this.tipPath = tipPath;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }
}
