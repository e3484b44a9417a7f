// Stand-in for Google Play Billing (com.android.billingclient:billing, an AAR this build can't have):
// the answer to a consume request, with the purchase token it was given.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
