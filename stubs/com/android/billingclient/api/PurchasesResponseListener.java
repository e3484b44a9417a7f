// Stand-in for Google Play Billing (com.android.billingclient:billing, an AAR this build can't have):
// the answer to a query of the purchases owned.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
