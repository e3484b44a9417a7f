package com.melmetor.elvatix.bean;

/**
 * A login outcome. Code 0 carries the channel's user id, token and extra; any other code only a
 * message. The real-name fields are filled later by the channel's real-name query.
 */
public class UToken {
    private int code;
    private String msg;
    private String userID;
    private String token;
    private String extra;
    private int realName;
    private int resumeGame;
    private String realExt;

    public UToken(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public UToken(int code, String userID, String token, String extra) {
        this.code = code;
        this.userID = userID;
        this.token = token;
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }

    public int getRealName() {
        return realName;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public int getResumeGame() {
        return resumeGame;
    }

    public void setResumeGame(int resumeGame) {
        this.resumeGame = resumeGame;
    }

    public void setRealExt(String realExt) {
        this.realExt = realExt;
    }
}
