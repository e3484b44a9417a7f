/*
 * Holds one account record: identifiers such as uid, suid and username, profile strings like
 * nickname, mobile and avatar, the further strings passwd, secrect and token, a long expires
 * value, several int codes, and a list of SuserBean entries. Every accessor is a plain field read
 * or write, with no validation or copying. The nested SuserBean pairs an sname and an suid with an
 * int status, and User holds any number of them through suser.
 */
package com.a.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    private String mobile;
    private String extra;
    private String uid;
    private int regiterType;
    private String username;
    private int fcm;
    private String suid;
    private int type;
    private String passwd;
    private String nickname;
    private String secrect;
    private String avatar;
    private String token;
    /**
     * expires is stored exactly as given. Nothing here compares it with the current time, so
     * callers decide how to interpret the number.
     */
    private long expires;
    /**
     * Stored and returned as the same list reference, with no copy. It is null until setSuser
     * runs, so callers must check for null before iterating.
     */
    private List<SuserBean> suser;

    public String getAvatar() {
        return avatar;
    }

    public long getExpires() {
        return expires;
    }

    public String getExtra() {
        return extra;
    }

    public int getFcm() {
        return fcm;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPasswd() {
        return passwd;
    }

    public int getRegiterType() {
        return regiterType;
    }

    public String getSecrect() {
        return secrect;
    }

    public String getSuid() {
        return suid;
    }

    public List<SuserBean> getSuser() {
        return suser;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setRegiterType(int regiterType) {
        this.regiterType = regiterType;
    }

    public void setSecrect(String secrect) {
        this.secrect = secrect;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setSuser(List<SuserBean> suser) {
        this.suser = suser;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Each entry keeps its own suid, separate from User's suid field. Nothing here links the two,
     * so matching them is up to the caller.
     */
    public static class SuserBean implements Serializable {

        private String sname;
        private String suid;
        private int status;

        public String getSname() {
            return sname;
        }

        public int getStatus() {
            return status;
        }

        public String getSuid() {
            return suid;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }
    }
}
