/*
 * Lazily builds one BillingClient with pending purchases enabled and hands that same client to
 * every later caller.
 */
package my.own.apps;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Holds the app's one BillingClient.
 */
public class BillingClientSetup {
    private static BillingClient instance;

    public static BillingClient getInstance(Context context, PurchasesUpdatedListener listener) {
        // Only the first call's context and listener go into the client; later calls get the
        // existing client and their arguments are ignored, so every purchase update reaches the
        // first listener.
        if (instance == null) {
            instance = BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build();
        }
        return instance;
    }
}
