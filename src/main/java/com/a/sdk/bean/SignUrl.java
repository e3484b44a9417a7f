/*
 * Pairs an orderid with a nested Pay object whose fields carry a payurl, payid, path, appid,
 * userName, callbackurl and three int flags. Both classes are plain field holders with no logic in
 * their accessors. Pay is a non-static inner class, so each Pay belongs to one SignUrl instance.
 */
package com.a.sdk.bean;

import java.io.Serializable;

public class SignUrl {

    private String orderid;
    private Pay pay;

    public String getOrderid() {
        return orderid;
    }

    public Pay getPay() {
        return pay;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPay(Pay pay) {
        this.pay = pay;
    }

    /**
     * Because it is an inner class, a Pay can only be constructed from an enclosing SignUrl, for
     * example signUrl.new Pay(), and it keeps a reference to that instance. Pay itself implements
     * Serializable.
     */
    public class Pay implements Serializable {

        private String payurl;
        private String payid;
        private String path;
        /**
         * isminiprogram, miniprogramType and iswap are ints that read 0 until set, so an unset
         * flag looks the same as an explicit 0.
         */
        private int isminiprogram;
        private int miniprogramType;
        private int iswap;
        private String userName;
        private String appid;
        private String callbackurl;

        public String getAppid() {
            return appid;
        }

        public String getCallbackurl() {
            return callbackurl;
        }

        public int getIsminiprogram() {
            return isminiprogram;
        }

        public int getIswap() {
            return iswap;
        }

        public int getMiniprogramType() {
            return miniprogramType;
        }

        public String getPath() {
            return path;
        }

        public String getPayid() {
            return payid;
        }

        public String getPayurl() {
            return payurl;
        }

        public String getUserName() {
            return userName;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setCallbackurl(String callbackurl) {
            this.callbackurl = callbackurl;
        }

        public void setIsminiprogram(int isminiprogram) {
            this.isminiprogram = isminiprogram;
        }

        public void setIswap(int iswap) {
            this.iswap = iswap;
        }

        public void setMiniprogramType(int miniprogramType) {
            this.miniprogramType = miniprogramType;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

        public void setPayurl(String payurl) {
            this.payurl = payurl;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
