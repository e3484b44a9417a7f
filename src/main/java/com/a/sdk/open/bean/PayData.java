/*
 * Serializable holder for one payment request: amount, cporder, extra, item id and name, role id
 * and name, sid and uid. All nine are Strings with plain getters and setters that neither parse
 * nor validate, so each stays null until set.
 */
package com.a.sdk.open.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and instances serialized before such a change then fail to deserialize.
 */
public class PayData implements Serializable {
    /**
     * 用户金额
     */
    private String amount;
    private String cporder;
    private String extra;
    /**充值道具id*/
    private String item_id;
    /**充值道具名称*/
    private String item_name;
    private String role_id;
    private String role_name;
    private String sid;
    private String uid;

    /**
     * Returns the text as stored; a caller that needs a number must parse it itself.
     */
    public String getAmount() {
        return amount;
    }

    public String getCporder() {
        return cporder;
    }

    public String getExtra() {
        return extra;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getSid() {
        return sid;
    }

    public String getUid() {
        return uid;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCporder(String cporder) {
        this.cporder = cporder;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
