package com.android.billingclient.api;

/**
 * Test code only: gives the billing stand-in an owned purchase, as the store would hold one after
 * the user paid. Nothing outside the tests can do this.
 */
public final class TestStore {
    private TestStore() {
    }

    public static void own(String sku, int purchaseState) {
        BillingClient.owned.add(new Purchase(sku, purchaseState, "token-" + sku));
    }

    public static void clear() {
        BillingClient.owned.clear();
    }
}
