// Stand-in for Google Play Billing (com.android.billingclient:billing, an AAR this build can't have):
// the account id the app passed to the purchase flow, as the purchase carries it back.
package com.android.billingclient.api;

public class AccountIdentifiers {
    private final String obfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
