// Stand-in for the Aviary SDK's in-app billing helper: no store here, so it answers unpaid: setup succeeds, the inventory owns nothing (placeholder prices), a purchase flow ends in a failure result.
// Test-only: IabHelper.setTestPurchase(String sku) makes the store report that product bought (inventory owns it, its purchase flow succeeds); null clears it. Static: a test resets it.
package com.aviary.android.feather.cds.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class IabHelper {

    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final String PLACEHOLDER_PRICE = "$0.99";

    private static String testPurchaseSku;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;
    private boolean disposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Both arguments are ignored in this stub; the library's helper keeps the context and uses the
     * key to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the store reports this product id bought; null: nothing bought. */
    public static void setTestPurchase(String sku) {
        testPurchaseSku = sku;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    /**
     * Always reports success without binding to any billing service, unlike the library's helper,
     * whose setup fails when billing is unavailable.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        post("Setup", new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> itemSkus,
            List<String> subsSkus, final QueryInventoryFinishedListener listener) {
        final String ownedSku = testPurchaseSku;
        post("Inventory query", new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                if (ownedSku != null) {
                    inventory.addPurchase(new Purchase(ownedSku, ""));
                }
                if (querySkuDetails && itemSkus != null) {
                    for (String sku : itemSkus) {
                        inventory.addSkuDetails(new SkuDetails(sku, PLACEHOLDER_PRICE));
                    }
                }
                listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    /**
     * Starts no activity and ignores the activity and requestCode, unlike the library's helper,
     * which opens the store's purchase screen for a result.
     */
    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener, final String extraData) {
        final boolean bought = sku.equals(testPurchaseSku);
        post("Purchase of " + sku, new Runnable() {
            @Override
            public void run() {
                if (bought) {
                    listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Success"), new Purchase(sku, extraData));
                } else {
                    listener.onIabPurchaseFinished(new IabResult(RESULT_BILLING_UNAVAILABLE,
                            "Billing is not available on this device"), null);
                }
            }
        });
    }

    /** No purchase flow goes through an activity result here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** Answers later on the main thread, like the real billing service; nothing after dispose. */
    private void post(final String operation, final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    if (debugLogging) {
                        Log.d("IabHelper", operation + " finished");
                    }
                    runnable.run();
                }
            }
        });
    }
}
