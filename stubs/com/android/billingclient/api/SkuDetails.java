// Stand-in for Google Play Billing (com.android.billingclient:billing, an AAR this build can't have):
// what the store tells of one SKU (the older form of ProductDetails).
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=" + type + "}";
    }
}
