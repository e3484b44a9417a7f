/*
 * Carries a group of settings read and written through getters and setters: a list of
 * CountryCodeBean entries, several URL strings, and a set of int flags and type codes. Every
 * accessor is a plain field read or write except getTplType, which replaces an unset value of 0
 * with 1 on first read and stores it back. getCountryCode hands out the same list object the bean
 * holds, so edits made to it by a caller show up in the bean.
 */
package com.a.sdk.bean;

import java.io.Serializable;
import java.util.LinkedList;

public class InitBean implements Serializable {

    /**
     * Stored and returned as the same LinkedList instance, since neither the setter nor the getter
     * copies it. It stays null until setCountryCode is called.
     */
    private LinkedList<CountryCodeBean> countryCode;
    private String privacyUrl;
    private String complainUrl;
    private String webViewUrl;
    private String newsUrl;
    private String mwebtermsUrl;
    private String gifturl;
    private String checkgifturl;
    /**
     * These int fields read 0 until set, and only tplType gets a substitute for 0, inside its
     * getter.
     */
    private int packageType;
    private int tplType;
    private int realname;
    private int opensuser;
    private int openaccountreg;
    private int openfcm;
    private int openreg;
    private int enableOnlineService;

    public String getCheckgifturl() {
        return checkgifturl;
    }

    public String getComplainUrl() {
        return complainUrl;
    }

    public LinkedList<CountryCodeBean> getCountryCode() {
        return countryCode;
    }

    public int getEnableOnlineService() {
        return enableOnlineService;
    }

    public String getGifturl() {
        return gifturl;
    }

    public String getMwebtermsUrl() {
        return mwebtermsUrl;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public int getOpenaccountreg() {
        return openaccountreg;
    }

    public int getOpenfcm() {
        return openfcm;
    }

    public int getOpenreg() {
        return openreg;
    }

    public int getOpensuser() {
        return opensuser;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public int getRealname() {
        return realname;
    }

    public int getTplType() {
        // A 0 value, whether the default or passed through setTplType(0), is rewritten to 1 and
        // kept in the field. So setTplType(0) followed by getTplType() returns 1, and later reads
        // skip this branch. Any other value, negatives included, passes through unchanged.
        if (tplType == 0) {
            tplType = 1;
        }  return tplType;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setCheckgifturl(String checkgifturl) {
        this.checkgifturl = checkgifturl;
    }

    public void setComplainUrl(String complainUrl) {
        this.complainUrl = complainUrl;
    }


    public void setCountryCode(LinkedList<CountryCodeBean> countryCode) {
        this.countryCode = countryCode;
    }

    public void setEnableOnlineService(int enableOnlineService) {
        this.enableOnlineService = enableOnlineService;
    }

    public void setGifturl(String gifturl) {
        this.gifturl = gifturl;
    }

    public void setMwebtermsUrl(String mwebtermsUrl) {
        this.mwebtermsUrl = mwebtermsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public void setOpenaccountreg(int openaccountreg) {
        this.openaccountreg = openaccountreg;
    }

    public void setOpenfcm(int openfcm) {
        this.openfcm = openfcm;
    }

    public void setOpenreg(int openreg) {
        this.openreg = openreg;
    }

    public void setOpensuser(int opensuser) {
        this.opensuser = opensuser;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setRealname(int realname) {
        this.realname = realname;
    }

    public void setTplType(int tplType) {
        this.tplType = tplType;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }
}
