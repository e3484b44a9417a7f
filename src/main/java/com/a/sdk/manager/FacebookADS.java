/*
 * Logs purchase events to Facebook App Events through one lazily created logger. The logger is
 * bound to the SDK's activity when the singleton is first built, so that activity must exist
 * before first use.
 */
package com.a.sdk.manager;

import android.os.Bundle;

import com.a.sdk.SDK;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookADS {
    private static FacebookADS mFacebookADS;
    private AppEventsLogger logger;

    public static FacebookADS getFacebookADS() {
        if (mFacebookADS == null) {
            mFacebookADS = new FacebookADS();
        }
        return mFacebookADS;
    }

    private FacebookADS() {
        logger = AppEventsLogger.newLogger(SDK.getInstance().getActivity());
    }

    /**
     * 充值
     *
     * @param channel 渠道
     * @param paytype 支付类型
     * @param rmb     币种
     * @param price   费用
     */
    public void logPurchasedEvent(String channel, String paytype, String rmb, double price) {
        Bundle params = new Bundle();
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, 1);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, channel);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, paytype);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, rmb);
        // rmb must be an ISO 4217 currency code such as USD, or Currency.getInstance throws
        // IllegalArgumentException; a price of 9.99 becomes BigDecimal 9.99.
        logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance(rmb), params);
    }

}
