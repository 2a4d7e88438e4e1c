/*
 * Wraps the Tapjoy SDK to connect, read, award and spend virtual-currency points, and to open the
 * offer wall. setup starts the SDK connection. Every other method reaches the SDK through the
 * static TapjoyConnect.getTapjoyConnectInstance(), so they depend on that connection having been
 * requested first. Balance reads and spends are asynchronous: wrapper notifiers record the latest
 * balance in cachedPoints, then forward the result to the caller's notifier.
 */
package com.daltetro.chatbooster.core.inapp.tapjoy;

import android.content.Context;
import android.util.Log;

import com.daltetro.chatbooster.core.inapp.InAppFeature;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import java.util.Hashtable;

public class TapJoyManager {

    public static final String TAG = TapJoyManager.class.getSimpleName();

    /**
     * Last balance reported by a successful balance read or spend. A value of -1 means nothing has
     * been reported yet, which is distinct from a real balance of 0.
     */
    private int cachedPoints = -1;
    private Context context;

    public TapJoyManager(Context context) {
        this.context = context;
    }

    public void setup(String tapjoyAppID, String tapjoySecretKey, TapjoyConnectNotifier callback) {
        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("enable_logging", "true");
        // The application context is passed, so the SDK never receives the caller's own context,
        // which may be an Activity.
        TapjoyConnect.requestTapjoyConnect(context.getApplicationContext(), tapjoyAppID, tapjoySecretKey, connectFlags, callback);
    }

    public void setupEarnedPointsNotifier(TapjoyEarnedPointsNotifier callback) {
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(callback);
    }

    public void getPoints(final TapjoyNotifier callback) {
        TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyNotifier() {
            @Override
            public void getUpdatePointsFailed(String s) {
                callback.getUpdatePointsFailed(s);
            }

            @Override
            public void getUpdatePoints(String s, int i) {
                // The balance is stored before forwarding, so getCachedPoints already returns it
                // while the caller's callback runs.
                TapJoyManager.this.cachedPoints = i;
                callback.getUpdatePoints(s, i);
            }
        });
    }

    public int getCachedPoints() {
        return cachedPoints;
    }

    public void awardPoints(int amount, TapjoyAwardPointsNotifier callback) {
        TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(amount, callback);
    }

    public void spendPoints(int amount, final TapJoyPurchaseFeatureNotifier callback, final InAppFeature feature) {
        // The feature is handed back unchanged in both outcomes, so the caller can tell which
        // purchase a response belongs to.
        TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(amount, new TapjoySpendPointsNotifier() {
            @Override
            public void getSpendPointsResponseFailed(String error) {
                callback.onErrorSpentPoints(feature, error);
            }

            @Override
            public void getSpendPointsResponse(String currencyName, int pointTotal) {
                // The remaining total from a successful spend replaces the cache. A failed spend
                // leaves the cache as it was.
                TapJoyManager.this.cachedPoints = pointTotal;
                callback.onSuccessSpentPoints(feature, pointTotal);
            }
        });
    }


    public void showOfferwall() {
        TapjoyConnect.getTapjoyConnectInstance().showOffers(new TapjoyOffersNotifier() {
            // Only a successful load writes true to the UserPressedTapjoyOfferwall preference. The
            // failure path just logs.
            public void getOffersResponse() {
                Log.v(TAG, "Got success asking for offers list");
                // Offers have successfully loaded
                SharedPreferencesHelper.saveBooleanValue(context, "UserPressedTapjoyOfferwall", true);
            }

            public void getOffersResponseFailed(String error) {
                Log.w(TAG, "Got an error asking for offers list: " + error);
            }
        });
    }

    /**
     * Result callback for spendPoints. It receives the feature being paid for, plus either the new
     * total or the SDK error text.
     */
    public interface TapJoyPurchaseFeatureNotifier {
        void onSuccessSpentPoints(InAppFeature feature, int totalPoints);

        void onErrorSpentPoints(InAppFeature feature, String errorMessage);
    }
}
