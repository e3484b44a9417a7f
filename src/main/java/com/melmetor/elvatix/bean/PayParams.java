/*
 * A mutable holder with no checks: each field stays null or 0 until its setter runs, and the
 * plugin's onPay receives the object as filled.
 */
package com.melmetor.elvatix.bean;

/**
 * One purchase as the game describes it. JJYXPay adds the channel's user id (sdkUserID) and the
 * order id the channel sends on (orderID) before handing it to the plugin. Price is in whole
 * currency units.
 */
public class PayParams {
    private String userID;
    /**
     * Left null when no login has happened, because JJYXPay sets it only from a non-null UToken.
     */
    private String sdkUserID;
    /**
     * JJYXPay overwrites this with cporderID, so after pay both hold the game's order id.
     */
    private String orderID;
    /**
     * The game's own order id. It must be set before JJYXPay.pay, which copies it into orderID.
     */
    private String cporderID;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * An int of whole currency units, so a price of 6 means six units and fractions can't be
     * expressed.
     */
    private int price;
    /**
     * Set through setCoinNum with no range check, like buyNum below.
     */
    private int coinNum;
    private int buyNum;
    /**
     * Stored as given. The setter neither fills in the current time nor checks the value.
     */
    private long time;
    /**
     * Carried through untouched for the plugin to read through getExtension.
     */
    private String extension;
    private String icon;
    /**
     * Stored as given with no check that it is a URL.
     */
    private String payNotifyUrl;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getCporderID() {
        return cporderID;
    }

    public void setCporderID(String cporderID) {
        this.cporderID = cporderID;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
