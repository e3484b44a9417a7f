/*
 * Callbacks a payment flow reports to: cancel, completion, error text, or a web payment page to
 * open.
 */
package com.a.sdk.mvc.interfaces;

import com.a.sdk.bean.Order;

public interface PayListener extends IView{

    void onPayCancel(Order order);

    void onPayComplete(Order order);

    void error(String msg);

    void wap(String url, String appCallBackUrl);
}
