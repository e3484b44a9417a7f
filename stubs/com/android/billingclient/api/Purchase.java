// Stand-in for Google Play Billing (com.android.billingclient:billing, an AAR this build can't have):
// one purchase the store reports, owned until it is consumed.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final String orderId;
    private final String packageName;
    private final String product;
    final String productType;
    private final long purchaseTime;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;

    Purchase(String orderId, String packageName, String product, String productType, long purchaseTime,
             String purchaseToken, AccountIdentifiers accountIdentifiers) {
        this.orderId = orderId;
        this.packageName = packageName;
        this.product = product;
        this.productType = productType;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = accountIdentifiers;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getProducts() {
        return Collections.singletonList(product);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always PURCHASED, and PurchaseState here lacks PENDING and UNSPECIFIED_STATE; a real
     * Purchase can report a pending purchase.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", packageName=" + packageName + ", product=" + product
                + ", purchaseTime=" + purchaseTime + ", purchaseToken=" + purchaseToken
                + ", obfuscatedAccountId=" + accountIdentifiers.getObfuscatedAccountId() + "}";
    }
}
