/*
 * A plain holder for one role's identity, level and server, filled only through setters. Every
 * field is null or 0 until it is set, and the class itself reads none of them back.
 */
package com.melmetor.elvatix.bean;

/**
 * The role the game hands to the channel's customer service.
 */
public class RoleData {
    private String roleID;
    private String roleLevel;
    private String roleName;
    private String serverID;
    private String serverName;
    private long roleCreateTime;

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
