// Stand-in for the Tapjoy SDK: connects locally and answers unpaid: a balance of 0 points, awards and the offer wall refused, a spend refused unless the balance covers it.
// Test-only: TapjoyConnect.setTestPoints(int) sets the balance (nothing in the app calls it; static, so a test resets it with setTestPoints(0)).
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class TapjoyConnect {

    private static final String CURRENCY_NAME = "coins";
    private static TapjoyConnect instance;
    private static int points;

    private TapjoyEarnedPointsNotifier earnedPointsNotifier;

    private TapjoyConnect() {
    }

    /** For tests only: sets the point balance; a rise is reported to the earned points notifier. */
    public static void setTestPoints(int testPoints) {
        final int earned = testPoints - points;
        points = testPoints;
        final TapjoyEarnedPointsNotifier notifier = instance != null ? instance.earnedPointsNotifier : null;
        if (earned > 0 && notifier != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    notifier.earnedTapPoints(earned);
                }
            });
        }
    }

    /** Answers later on the main thread, like the real SDK's network calls. */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void requestTapjoyConnect(Context context, String appId, String secretKey,
            Hashtable<String, Object> flags, final TapjoyConnectNotifier notifier) {
        getTapjoyConnectInstance();
        post(new Runnable() {
            @Override
            public void run() {
                notifier.connectSuccess();
            }
        });
    }

    public static synchronized TapjoyConnect getTapjoyConnectInstance() {
        if (instance == null) {
            instance = new TapjoyConnect();
        }
        return instance;
    }

    public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
        earnedPointsNotifier = notifier;
    }

    public void getTapPoints(final TapjoyNotifier notifier) {
        final int total = points;
        post(new Runnable() {
            @Override
            public void run() {
                notifier.getUpdatePoints(CURRENCY_NAME, total);
            }
        });
    }

    public void awardTapPoints(int amount, final TapjoyAwardPointsNotifier notifier) {
        post(new Runnable() {
            @Override
            public void run() {
                notifier.getAwardPointsResponseFailed("Awarding points is not available");
            }
        });
    }

    public void spendTapPoints(final int amount, final TapjoySpendPointsNotifier notifier) {
        post(new Runnable() {
            @Override
            public void run() {
                if (amount > points) {
                    notifier.getSpendPointsResponseFailed("Not enough " + CURRENCY_NAME);
                } else {
                    points -= amount;
                    notifier.getSpendPointsResponse(CURRENCY_NAME, points);
                }
            }
        });
    }

    public void showOffers(final TapjoyOffersNotifier notifier) {
        post(new Runnable() {
            @Override
            public void run() {
                notifier.getOffersResponseFailed("The offer wall is not available");
            }
        });
    }

    public void appResume() {
    }

    public void appPause() {
    }
}
