// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing, an AAR this build
// can't have). There is no store and no payment here: the store knows every product asked about, and a
// purchase flow ends unpaid (USER_CANCELED, no purchase), so nothing is ever owned. Only test code may
// set paidByTests; then a flow reports a purchased Purchase built from what it was asked (the product
// and the obfuscated account id), which the purchases query returns until it is consumed.
// Answers reach their listeners on the main thread, as the real client's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    /** The feature name that asks whether product details queries are supported; this client supports them. */
    private static final String FEATURE_PRODUCT_DETAILS = "fff";

    /** Set only by test code: purchase flows are then paid. Left false, every flow ends unpaid. */
    public static volatile boolean paidByTests = false;

    /** Purchases owned and not yet consumed. The store keeps them for the account, beyond one client. */
    private static final List<Purchase> OWNED = Collections.synchronizedList(new ArrayList<Purchase>());

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored here; the real builder keeps it to bind to the Play Store's billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds with no checks: the real build() throws IllegalArgumentException when no listener
         * was set or enablePendingPurchases() was not called, while here both pass and
         * enablePendingPurchases() does nothing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK, and nothing here ever calls onBillingServiceDisconnected, which the real
     * client calls when its connection to the Play service is lost.
     */
    public void startConnection(final BillingClientStateListener listener) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    /**
     * Only product details are reported supported; the real client answers each feature from what
     * the device's Play Store offers.
     */
    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return disconnected();
        }
        if (FEATURE_PRODUCT_DETAILS.equals(feature)) {
            return new BillingResult(BillingResponseCode.OK, "");
        }
        return new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "feature not supported: " + feature);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        final List<ProductDetails> productDetailsList = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            productDetailsList.add(new ProductDetails(product.productId, product.productType));
        }
        final BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "") : disconnected();
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(result, result.getResponseCode() == BillingResponseCode.OK
                        ? productDetailsList : new ArrayList<ProductDetails>());
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.skusList) {
            skuDetailsList.add(new SkuDetails(sku, params.type));
        }
        final BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "") : disconnected();
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, result.getResponseCode() == BillingResponseCode.OK ? skuDetailsList : null);
            }
        });
    }

    /** Shows the (absent) purchase screen; how the purchase ended reaches the client's PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        String product;
        String productType;
        if (params.skuDetails != null) {
            product = params.skuDetails.sku;
            productType = params.skuDetails.type;
        } else if (!params.productDetailsParamsList.isEmpty() && params.productDetailsParamsList.get(0).productDetails != null) {
            product = params.productDetailsParamsList.get(0).productDetails.productId;
            productType = params.productDetailsParamsList.get(0).productDetails.productType;
        } else {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "no product to buy");
        }

        final BillingResult result;
        final List<Purchase> purchases;
        if (paidByTests) {
            Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), activity.getPackageName(), product, productType,
                    System.currentTimeMillis(), UUID.randomUUID().toString(), new AccountIdentifiers(params.obfuscatedAccountId));
            OWNED.add(purchase);
            result = new BillingResult(BillingResponseCode.OK, "");
            purchases = Collections.singletonList(purchase);
        } else {
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "not paid");
            purchases = null;
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.productType, listener);
    }

    public void queryPurchasesAsync(String productType, final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<>();
        synchronized (OWNED) {
            for (Purchase purchase : OWNED) {
                if (purchase.productType.equals(productType)) {
                    purchases.add(purchase);
                }
            }
        }
        final BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "") : disconnected();
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result, result.getResponseCode() == BillingResponseCode.OK
                        ? purchases : new ArrayList<Purchase>());
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        BillingResult consumed = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "no purchase with this token");
        if (!ready) {
            consumed = disconnected();
        } else {
            synchronized (OWNED) {
                for (Purchase purchase : OWNED) {
                    if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                        OWNED.remove(purchase);
                        consumed = new BillingResult(BillingResponseCode.OK, "");
                        break;
                    }
                }
            }
        }
        final BillingResult result = consumed;
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, params.purchaseToken);
            }
        });
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected: call startConnection first");
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
