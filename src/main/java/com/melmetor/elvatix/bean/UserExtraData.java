/*
 * A mutable bean for one role report: the game sets the user, server, role and money fields plus
 * dataType, and readers take them back through getters. Nothing is checked, so unset strings stay
 * null and numbers stay 0.
 */
package com.melmetor.elvatix.bean;

/**
 * A role report from the game; dataType says which moment of play it reports.
 */
public class UserExtraData {
    private String userId;
    private String serverID;
    private String serverName;
    private String roleName;
    /**
     * A String, so a level passes through as text and is never compared as a number.
     */
    private String roleLevel;
    private String roleID;
    private int moneyNum;
    private long roleCreatetimer;
    /**
     * Stored as any int. The class defines no allowed values, so which moment of play each code
     * stands for is left to its senders and readers.
     */
    private int dataType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreatetimer() {
        return roleCreatetimer;
    }

    public void setRoleCreatetimer(long roleCreatetimer) {
        this.roleCreatetimer = roleCreatetimer;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
