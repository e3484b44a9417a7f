/*
 * Plain mutable holder for one game role and the server it is on: a type code, creation time, role
 * id, level and name, and server id and name. Each field has a getter and setter with no checks,
 * so unset fields read as 0 or null.
 */
package com.a.sdk.open.bean;

/**
 * 此为游戏角色和服务器相关信息类
 */
public class GameRoleData {
    /**
     * The meaning of the code values isn't defined in this class; any int is stored as given.
     */
    private int data_type;
    /**
     * Stored as given; no unit is applied or checked here.
     */
    private long role_create_time;
    private String role_id;
    private int role_level;
    private String role_name;
    private String server_id;
    private String server_name;

    public int getData_type() {
        return data_type;
    }

    public long getRole_create_time() {
        return role_create_time;
    }

    public String getRole_id() {
        return role_id;
    }

    public int getRole_level() {
        return role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setRole_create_time(long role_create_time) {
        this.role_create_time = role_create_time;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }
}
