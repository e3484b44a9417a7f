/*
 * Describes one list entry with the strings name, icon and bgcolor plus two int codes, lgid and
 * type. Every accessor is a plain field read or write.
 */
package com.a.sdk.bean;

import java.io.Serializable;

public class LoginListBean implements Serializable {

    private String bgcolor;
    private String icon;
    /**
     * Both int fields read 0 until their setters are called, so a stored 0 cannot be told apart
     * from an unset value.
     */
    private int lgid;
    private String name;
    private int type;

    public String getBgcolor() {
        return bgcolor;
    }

    public String getIcon() {
        return icon;
    }

    public int getLgid() {
        return lgid;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLgid(int lgid) {
        this.lgid = lgid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
