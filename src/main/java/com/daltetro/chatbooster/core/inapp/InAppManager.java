/*
 * Wraps the in-app billing helper: initialize builds the key from two string resources, starts the
 * helper and, once setup succeeds, queries the store inventory for every feature's product id.
 * Purchase state is kept as one boolean shared preference per product id, and a flag for the
 * ALL_FEATURE product counts for every feature. Inventory results and completed purchases write
 * those flags and report to the UI callback. purchase needs initialize to have finished setup, and
 * the hosting activity must pass its results to onActivityResult so the purchase listener runs.
 * Errors are logged and shown in a dialog.
 */
package com.daltetro.chatbooster.core.inapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.aviary.android.feather.cds.billing.util.IabHelper;
import com.aviary.android.feather.cds.billing.util.IabResult;
import com.aviary.android.feather.cds.billing.util.Inventory;
import com.aviary.android.feather.cds.billing.util.Purchase;
import com.aviary.android.feather.cds.billing.util.SkuDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * It manages all transactions from and to the In-App Billing service
 */
public class InAppManager {

    private static final String TAG = InAppManager.class.getSimpleName();

    /**
     * Implemented by the screen that lists features. update is called once per feature after an
     * inventory query, and again after a purchase with a null price. onInventoryFinished follows
     * the last update of a query.
     */
    public static interface UICallback {

        void update(InAppFeature inAppFeature, boolean purchased, String price);

        void onInventoryFinished();

        void onPurchase(InAppFeature purchased);
    }

    // Callback operations to the UI
    private UICallback callbackUI;

    private Context context;

    // In-app billing helper
    protected IabHelper inAppHelper;

    /**
     * The features this manager queries, saves and matches purchases against; the constructor
     * replaces this empty list with the caller's list.
     */
    protected List<InAppFeature> listFeatures = new ArrayList<InAppFeature>();

    private boolean initialized = false;

    // We prepare a public key in an external resource file to be loaded
    // in runtime. This is the first half where we have to put one of the public keys
    private int base64EncodedPublicKeyResId1;

    // This is the second half of the public key
    private int base64EncodedPublicKeyResId2;

    // Request code for the purchase flow
    private static final int RC_REQUEST = 10001;

    // Prefix for the shared preferences key
    private static final String PREFIX_PURCHASED_PREFS = "INAPP_PREFS_%s";

    /**
     * Only stores its arguments; nothing reaches the billing service until initialize. The context
     * is later cast to Activity to launch purchases and is used to build dialogs.
     */
    public InAppManager(Context context, int base64EncodedPublicKeyResId1, int base64EncodedPublicKeyResId2,
            List<InAppFeature> listFeatures, UICallback callbackUIIfPurchased) {
        this.base64EncodedPublicKeyResId1 = base64EncodedPublicKeyResId1;
        this.base64EncodedPublicKeyResId2 = base64EncodedPublicKeyResId2;
        this.callbackUI = callbackUIIfPurchased;
        this.context = context;
        this.listFeatures = listFeatures;
    }

    /**
     * Initializes the in-app billing feature
     */
    public void initialize() {
        // Load public keys from the external resources file
        String p1 = context.getResources().getString(base64EncodedPublicKeyResId1);
        String p2 = context.getResources().getString(base64EncodedPublicKeyResId2);
        // The key is the two resource strings joined in order, so each resource holds one half.
        String base64EncodedPublicKey = p1 + p2;

        // Create and keep the billing helper
        inAppHelper = new IabHelper(context, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        inAppHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        inAppHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // Runs asynchronously after startSetup. On failure it only logs, leaving initialized
            // false, so purchase later complains.
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.e(TAG, "Problem setting up in-app billing: " + result);
                    return;
                }

                // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    // Requests SKU details, which supply the prices, for every feature's product
                    // id and for no subscriptions; results arrive in mGotInventoryListener.
                    inAppHelper.queryInventoryAsync(true, getAllFeaturesProductIds(), new ArrayList<String>(), mGotInventoryListener);
                    // Set as soon as the query is launched, before its results arrive.
                    initialized = true;
                } catch (Exception e) {
                    Log.e("InAppManager", "Cannot get the inventory");
                    initialized = false;
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Disposes the helper and release resources
     */
    public void dispose() {
        // The null check lets dispose run before initialize or twice. Afterwards purchase
        // complains and onActivityResult returns false.
        if (null != inAppHelper) {
            inAppHelper.dispose();
        }
        inAppHelper = null;
    }

    /**
     * We verify if the user has already bought all features
     */
    public boolean isAllFeaturesPurchased() {
        // The ALL_FEATURE flag alone is enough; otherwise every listed feature must be flagged.
        // With an empty list the loop never runs and the result stays true.
        boolean result = isFeaturePurchased(context, CoreConstants.InApp.ALL_FEATURE);
        if (!result) {
            result = true;
            for (InAppFeature feature : listFeatures) {
                result = isFeaturePurchased(context, feature);
                if (!result) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * We verify if the user has already bought this feature
     */
    public static boolean isFeaturePurchased(Context context, InAppFeature feature) {
        // Keys fill PREFIX_PURCHASED_PREFS with a product id, so product "pack1" is read from
        // "INAPP_PREFS_pack1".
        boolean allIsPurchased = SharedPreferencesHelper.getBooleanValue(context, String.format(
                PREFIX_PURCHASED_PREFS, CoreConstants.InApp.ALL_FEATURE.getProductId()));
        if (!allIsPurchased) {
            // It's not purchased, maybe this specific feature is purchased
            allIsPurchased = SharedPreferencesHelper.getBooleanValue(context,
                    String.format(PREFIX_PURCHASED_PREFS, feature.getProductId()));
        }

        return allIsPurchased;
    }

    /**
     * We ask from the list which feature has a specific internal id
     */
    public static InAppFeature getInAppFeatureByInternalId(List<InAppFeature> allFeatures, String internalId) {
        InAppFeature selectedFeature = null;

        // There is no break, so when two features share an internal id the last one wins; null is
        // returned when none matches.
        for (InAppFeature newfeature : allFeatures) {
            if (newfeature.getInternalId().equals(internalId)) {
                selectedFeature = newfeature;
            }
        }

        return selectedFeature;
    }

    /**
     * Gets the list of internal ids purchased
     */
    public static Set<String> getInternalIdsPurchased(Context context, List<InAppFeature> inAppFeatures) {
        Set<String> internalIdsPurchased = new HashSet<String>();

        // Reads only the stored flags, so the result reflects what inventory queries and purchases
        // have saved.
        for (InAppFeature feature : inAppFeatures) {
            if (isFeaturePurchased(context, feature)) {
                internalIdsPurchased.add(feature.getInternalId());
            }
        }
        Log.v(TAG, "Picture packs purchased: " + internalIdsPurchased);
        return internalIdsPurchased;
    }

    /**
     * We get all product ids
     */
    private List<String> getAllFeaturesProductIds() {
        List<String> result = new ArrayList<String>();
        for (InAppFeature feature : listFeatures) {
            result.add(feature.getProductId());
        }
        return result;
    }

    /**
     * Saves that this feature is purchased
     */
    public static void savePurchase(Context context, InAppFeature feature) {
        // Only writes true; no method here resets the flag.
        SharedPreferencesHelper.saveBooleanValue(context, String.format(PREFIX_PURCHASED_PREFS, feature.getProductId()), true);
    }

    /**
     * Listener that's called when we finish querying the items and subscriptions we own
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            // Is it a failure?
            if (result.isFailure()) {
                // A failed query shows a dialog and skips every UI callback, including
                // onInventoryFinished.
                complain("Failed to query inventory");
                Log.w(TAG, "Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            /*
             * Check for items we own. Notice that for each purchase, we check
             * the developer payload to see if it's correct! See
             * verifyDeveloperPayload().
             */
            // Loop through the list of all features and check if we have purchased
            for (InAppFeature feature : listFeatures) {
                // A purchase the store reports counts, and so does a flag saved earlier, so a
                // feature recorded locally stays purchased even if the inventory lacks it.
                Purchase premiumPurchase = inventory.getPurchase(feature.getProductId());
                boolean premiumPurchaseIsRegistered = (null != premiumPurchase && verifyDeveloperPayload(premiumPurchase));

                // We evaluate if the user has already purchased this feature
                boolean userHasPurchasedTheFeature = premiumPurchaseIsRegistered
                        || isFeaturePurchased(context, feature);

                Log.d(TAG, "User has purchached " + feature + "? " + (userHasPurchasedTheFeature ? "YES" : "NO"));

                // We store it so we know it's purchased
                if (userHasPurchasedTheFeature) {
                    // Rewrites the flag even when it is already set, so purchases found in the
                    // inventory become visible to the static checks.
                    savePurchase(context, feature);
                }

                String price = null;
                // The price is the store's display string; it stays null when the store returned
                // no details for that product.
                SkuDetails skuDetails = inventory.getSkuDetails(feature.getProductId());
                if (null != skuDetails) {
                    Log.d(TAG, "The price of " + feature.getProductId() + " is " + skuDetails.getPrice());
                    price = skuDetails.getPrice();
                }

                // We update the UI
                callbackUI.update(feature, userHasPurchasedTheFeature, price);
            }
            // Called once after all per-feature updates, even when the list is empty.
            callbackUI.onInventoryFinished();
        }
    };

    /**
     * Starts the purchase of an specific feature
     */
    public void purchase(final InAppFeature feature) {
        // We verify if the user hasn't already bought this
        boolean isAlreadyPurchased = isFeaturePurchased(context, feature);

        // Only the stored flags are checked, so an ALL_FEATURE purchase also blocks buying a
        // single feature.
        if (isAlreadyPurchased) {
            complain("No need! You have already purchased this item");
        } else {
            Log.d(TAG, "Launching purchase for " + feature);

            // No developer payload is sent with the purchase
            String payload = "";
            // Needs a helper that has not been disposed and a setup that succeeded. A context that
            // is not an Activity makes the cast throw, and the catch reports that as a dialog.
            if (null != inAppHelper && isInitialized()) {
                try {
                    inAppHelper.launchPurchaseFlow((Activity) context, feature.getProductId(), RC_REQUEST, mPurchaseFinishedListener, payload);
                } catch (Exception e) {
                    complain("There was a problem with the purchase, try again please");
                }
            } else {
                // We avoid to continue
                complain("Problem setting up in-app billing");
            }
        }
    }

    /**
     * We handle the result of the purchase
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false when disposed or never initialized; otherwise the helper handles the
        // result of the flow it launched, which ends in mPurchaseFinishedListener.
        return null != inAppHelper && inAppHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Callback for when purchase is finished
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            if (result.isFailure()) {
                complain("Error purchasing this feature");
                Log.w(TAG, "Error purchasing this feature: " + result.getMessage());
                return;
            }

            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            // We determine which feature has been purchased
            Log.d(TAG, "Purchase successful");
            InAppFeature purchasedFeature = null;
            for (InAppFeature feature : listFeatures) {
                // Matches the purchased SKU to a feature by product id; a SKU outside listFeatures
                // is ignored, with nothing saved and no UI call.
                if (purchase.getSku().equals(feature.getProductId())) {
                    purchasedFeature = feature;
                    break;
                }
            }

            if (null != purchasedFeature) {
                Log.i(TAG, "Purchased successfully " + purchasedFeature);
                savePurchase(context, purchasedFeature);
                // Price is null because only the inventory query supplies prices.
                callbackUI.update(purchasedFeature, true, null);
                callbackUI.onPurchase(purchasedFeature);
            }
        }
    };

    /** Verifies the developer payload of a purchase. */
    private boolean verifyDeveloperPayload(Purchase p) {
        // The payload is read but not checked; every purchase is accepted
        p.getDeveloperPayload();

        return true;
    }

    /**
     * Every error path in this class goes through here, so each failure is both logged and shown
     * to the user.
     */
    public void complain(String message) {
        Log.e(TAG, "**** InApp Error: " + message);
        alert(message);
    }

    private void alert(String message) {
        try {
            // The dialog is built on the stored context; if it cannot be shown, for example
            // because that context cannot host a window, the failure is only logged.
            AlertDialog.Builder bld = new AlertDialog.Builder(context);
            bld.setMessage(message);
            bld.setNeutralButton("OK", null);
            Log.d(TAG, "Showing alert dialog: " + message);
            bld.create().show();
        } catch (Exception e) {
            Log.e(TAG, "Cannot show the OK dialog");
        }
    }

}
