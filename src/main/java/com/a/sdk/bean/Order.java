/*
 * Models an order with item details, an amount, order identifiers, a map of named payment methods
 * and a few int and long fields. Nested types cover a single payment method, a fixed three-slot
 * payment set and a voucher. getMyPayList is the only method with logic: on every call it walks
 * the paylist map in insertion order, writes each map key into its PayMethod and keeps only
 * methods whose enabled value is 1. The PayMethod objects in that result are the same ones held in
 * the map, so a change to one shows in both places.
 */
package com.a.sdk.bean;

import com.a.sdk.utils.Logs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class Order implements Serializable {

    private String item_id;
    private String item_name;
    private int amount;
    private String cpOrder;
    public String orderid;
    private String outsidepayurl;
    /**
     * A LinkedHashMap keeps entries in insertion order, so getMyPayList returns methods in that
     * same order. It must be set before getMyPayList is called.
     */
    private LinkedHashMap<String, PayMethod> paylist;
    /**
     * Overwritten by each getMyPayList call, so a list passed to setMyPayList is replaced the next
     * time the getter runs.
     */
    private List<PayMethod> myPayList;
    private int fcm;
    private int isggpay;
    private long platmoney;

    public int getAmount() {
        return amount;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public int getFcm() {
        return fcm;
    }

    public int getIsggpay() {
        return isggpay;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public List<PayMethod> getMyPayList() {
        // A fresh list is built on each call, so nothing from an earlier call or from setMyPayList
        // carries over.
        myPayList = new ArrayList<>();
        // A null paylist throws NullPointerException here, and a key mapped to a null PayMethod
        // throws at setKey below. An empty map yields an empty list.
        for (Iterator<String> keys = paylist.keySet().iterator(); keys.hasNext(); ) {
            String key = keys.next();
            PayMethod payMethod = paylist.get(key);
            Logs.e(key + "///////////");
            // The key is written onto every PayMethod, enabled or not, so disabled entries in the
            // map also get their key set as a side effect of this getter.
            payMethod.setKey(key);
            // Only an exact 1 keeps a method. For a map {a: enabled 1, b: enabled 0, c: enabled 2}
            // the result is [a], and hide is not consulted.
            if (payMethod.getEnabled() == 1)
                myPayList.add(payMethod);

        }
        return myPayList;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getOutsidepayurl() {
        return outsidepayurl;
    }

    public LinkedHashMap<String, PayMethod> getPaylist() {
        return paylist;
    }

    public long getPlatmoney() {
        return platmoney;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    public void setIsggpay(int isggpay) {
        this.isggpay = isggpay;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setMyPayList(List<PayMethod> myPayList) {
        this.myPayList = myPayList;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOutsidepayurl(String outsidepayurl) {
        this.outsidepayurl = outsidepayurl;
    }

    public void setPaylist(LinkedHashMap<String, PayMethod> paylist) {
        this.paylist = paylist;
    }

    public void setPlatmoney(long platmoney) {
        this.platmoney = platmoney;
    }

    /**
     * One payment option. Its key field is filled in by Order.getMyPayList from the map key it is
     * stored under. isSelect starts false and changes only through setSelect.
     */
    public static class PayMethod implements Serializable {
        private int enabled;
        private String icon;
        private String key;
        private String name;
        private String note;
        private int openbrowser;
        private int orientation;
        private String payid;
        /**
         * realamount is kept as a String, unlike the int amount on Order, so any arithmetic on it
         * needs parsing by the caller.
         */
        private String realamount;
        private int hide;
        private boolean isSelect;

        public int getEnabled() {
            return enabled;
        }

        public int getHide() {
            return hide;
        }

        public String getIcon() {
            return icon;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public int getOpenbrowser() {
            return openbrowser;
        }

        public int getOrientation() {
            return orientation;
        }

        public String getPayid() {
            return payid;
        }

        public String getRealamount() {
            return realamount;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setHide(int hide) {
            this.hide = hide;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOpenbrowser(int openbrowser) {
            this.openbrowser = openbrowser;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void setPayid(String payid) {
            this.payid = payid;
        }

        public void setRealamount(String realamount) {
            this.realamount = realamount;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * Holds exactly three PayMethod slots, ali, bank and wx, each null until set. This is a fixed
     * shape, unlike the open-ended paylist map.
     */
    public static class PaylistBean implements Serializable {

        private PayMethod ali;
        private PayMethod bank;
        private PayMethod wx;

        public PayMethod getAli() {
            return ali;
        }

        public PayMethod getBank() {
            return bank;
        }

        public PayMethod getWx() {
            return wx;
        }

        public void setAli(PayMethod ali) {
            this.ali = ali;
        }

        public void setBank(PayMethod bank) {
            this.bank = bank;
        }

        public void setWx(PayMethod wx) {
            this.wx = wx;
        }

    }

    /**
     * One voucher with an id, a description, a money amount and a checked flag. The one-argument
     * constructor sets only money, leaving the id and description null and isChecked false.
     */
    public static class VoucherItem implements Serializable {
        private String desc;
        private boolean isChecked;
        private double money;
        private String voucherid;

        public VoucherItem() {
        }

        public VoucherItem(double money) {
            this.money = money;
        }

        public String getDesc() {
            return desc;
        }

        public double getMoney() {
            return money;
        }

        public String getVoucherid() {
            return voucherid;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setVoucherid(String voucherid) {
            this.voucherid = voucherid;
        }
    }


}
