// Stand-in for the mobileCore ad SDK: the offer wall and stickee show a local placeholder dialog (no network); direct-to-market is never ready.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class MobileCore {

    public enum LOG_TYPE {
        PRODUCTION
    }

    public enum AD_UNITS {
        DIRECT_TO_MARKET, OFFERWALL, STICKEEZ
    }

    private static final String TAG = "MobileCore";
    private static final Set<AD_UNITS> adUnits = EnumSet.noneOf(AD_UNITS.class);

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
        adUnits.addAll(Arrays.asList(units));
        Log.d(TAG, "Initialized with ad units " + adUnits);
    }

    /**
     * There is no store to send the user to, so this unit never has an ad.
     */
    public static boolean isDirectToMarketReady() {
        return false;
    }

    public static void directToMarket(Activity activity) {
        throw new IllegalStateException("Direct to market is not ready");
    }

    public static boolean isOfferwallReady() {
        return adUnits.contains(AD_UNITS.OFFERWALL);
    }

    public static void showOfferWall(Activity activity, CallbackResponse callback) {
        showPlaceholder(activity, "Offers", callback);
    }

    public static void showStickee(Activity activity) {
        if (adUnits.contains(AD_UNITS.STICKEEZ)) {
            showPlaceholder(activity, "Sponsored", null);
        }
    }

    private static void showPlaceholder(Activity activity, String title, final CallbackResponse callback) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("Sample advertisement")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onConfirmation(CallbackResponse.TYPE.CLOSED);
                        }
                    }
                })
                .show();
    }
}
