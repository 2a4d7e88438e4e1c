/*
 * Shows a store screen of in-app features in two lists: a top list holding only the all-features
 * bundle, and a main list holding the rest. It also tracks a Tapjoy coin balance that can be spent
 * on features. onCreate builds one headline model per feature, keyed by product id, and hands them
 * to InAppManager and to two ExpandableListViewAdapters. If the "feature" intent extra names a
 * feature, onCreate expands that group. InAppManager reports prices and purchase state through the
 * callback field, which changes the shared headline maps and then rebuilds both adapters' lists.
 * When Tapjoy reports coins spent on a feature, the purchase is recorded and goes through that
 * same callback, and subclasses supply the feature list and receive purchase events.
 */
package com.daltetro.chatbooster.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetro.chatbooster.core.inapp.InAppFeature;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.inapp.tapjoy.TapJoyManager;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.daltetro.chatbooster.core.utils.UiHelper;
import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyAwardPointsNotifier;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyConnectNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own Tapjoy listener, so point balances, earned-point events and spend
 * results all arrive here.
 */
public abstract class InAppProductListActivity extends ActionBarActivity implements TapjoyNotifier, TapjoyEarnedPointsNotifier, TapJoyManager.TapJoyPurchaseFeatureNotifier {
    private static final String TAG = InAppProductListActivity.class.getCanonicalName();
    /**
     * Insertion order follows getAppFeatures, and getIndexFromFeatures relies on that to turn a
     * feature id into a group position in the lower list.
     */
    private Map<String, FeatureHeadline> featureHeadlinesTop;
    private Map<String, FeatureHeadline> featureHeadlines;
    private ExpandableListViewAdapter adapter;
    private ExpandableListViewAdapter adapterTop;
    private InAppManager inAppManager;
    private ExpandableListView featureExpandableList;
    private ExpandableListView featureExpandableTopList;
    private TapJoyManager tapjoyManager;
    /**
     * Read once in onCreate and passed to both adapters as well as hiding the Tapjoy header.
     */
    private boolean hideTapjoy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_app_product_list);
        setTitle(R.string.in_app_activity_title);

        UiHelper.setDisplayHomeAsUpEnabled(this, true);

        // configureTapjoy must run before the adapters are built, because it creates tapjoyManager
        // and both adapters receive that reference.
        hideTapjoy = ApplicationHelper.shouldHideTapjoy(this);

        configureTapjoy(getIntent());

        if (hideTapjoy) {
            findViewById(R.id.tapjoy_header_container).setVisibility(View.GONE);
        }

        // Get IAP feature list
        List<InAppFeature> features = getAppFeatures();

        // The callback field is already set here because field initialisers run before onCreate.
        inAppManager = new InAppManager(
            this,
            R.string.inapp_base64_public_key_1,
            R.string.inapp_base64_public_key_2,
            features,
            callback);

        featureHeadlinesTop = new LinkedHashMap<>();
        featureHeadlines = new LinkedHashMap<>();
        // Each feature lands in exactly one map; the purchase flag comes from isFeaturePurchased
        // now, and the price stays null until the callback's update supplies one.
        for (InAppFeature feature : features) {
            if (featureBelongsToTopBar(feature)) {
                featureHeadlinesTop.put(feature.getProductId(),
                    new FeatureHeadline(feature, null, feature.getNumCoins(), InAppManager.isFeaturePurchased(this, feature)));
            } else {
                featureHeadlines.put(feature.getProductId(),
                    new FeatureHeadline(feature, null, feature.getNumCoins(), InAppManager.isFeaturePurchased(this, feature)));
            }
        }

        // We are only going to bother the user to buy the iapp if all the packs are not purchased
        if (!InAppManager.isFeaturePurchased(this, CoreConstants.InApp.ALL_FEATURE)) {
           // When ALL is already owned the manager is not initialised here, so headlines keep
           // their null price and the purchase flags read above.
           inAppManager.initialize();
        }

        // The top bar holds the bundle features
        adapterTop = new ExpandableListViewAdapter(this, new ArrayList<>(featureHeadlinesTop.values()),
            inAppManager,
            featureExpandableTopList,
            tapjoyManager,
            hideTapjoy);

        featureExpandableTopList = (ExpandableListView) findViewById(R.id.feature_expandable_top_list);
        featureExpandableTopList.setAdapter(adapterTop);

        // We are going to start adding just those features which are not the bundles in the top bar
        adapter = new ExpandableListViewAdapter(this, new ArrayList<>(featureHeadlines.values()),
                inAppManager,
                featureExpandableList,
                tapjoyManager,
                hideTapjoy);

        featureExpandableList = (ExpandableListView) findViewById(R.id.feature_expandable_list);
        featureExpandableList.setAdapter(adapter);

        // An empty string means nothing to expand; a null intent or a missing "feature" extra
        // leaves it empty.
        String featureInternalIdToExpand = "";
        // Check if they are passing a feature to expand
        Intent intent = getIntent();
        if (intent != null) {
            String tmpFeatureName = intent.getStringExtra("feature");
            if (tmpFeatureName != null) {
                featureInternalIdToExpand = tmpFeatureName;
            } else {
                featureInternalIdToExpand = "";
            }
        }

        if (!featureInternalIdToExpand.equals("")) {
            // Example: for features [A, ALL, B], asking for "B" returns 1 because ALL is not
            // counted, which is B's group position in the lower list; -1 means the id is not in
            // getAppFeatures.
            int indexToExpand = getIndexFromFeatures(featureInternalIdToExpand);
            if (indexToExpand != -1) {
                // ALL is the top list's only group; the index counts the lower list's groups
                (featureInternalIdToExpand.equals(CoreConstants.InApp.ALL_FEATURE.getInternalId())
                        ? featureExpandableTopList : featureExpandableList).expandGroup(indexToExpand);
            }
        }
    }

    /**
     * Reads the optional "awardCoins" and "awardSavePrefsAfterSuccess" extras, creates
     * tapjoyManager and connects; any award is attempted only after the connection succeeds.
     */
    private void configureTapjoy(Intent intent) {
        int coinsToAwardTmp = 0;
        String awardSavePrefsAfterSuccessTmp = null;
        if (intent != null) {
            coinsToAwardTmp = intent.getIntExtra("awardCoins", 0);
            awardSavePrefsAfterSuccessTmp = intent.getStringExtra("awardSavePrefsAfterSuccess");
        }

        // Copied into final locals so the anonymous notifiers below can capture them.
        final int coinsToAward = coinsToAwardTmp;
        final String awardSavePrefsAfterSuccess = awardSavePrefsAfterSuccessTmp;

        // A zero, negative or absent award skips both this toast and the award request.
        if (coinsToAward > 0) {
            Toast.makeText(InAppProductListActivity.this, R.string.inapp_list_processing_tapjoy_reward,
                    Toast.LENGTH_SHORT).show();
        }

        String tapjoyAppID = ((BaseApplication) getApplication()).getTapjoyAppId();
        String tapjoySecretKey = ((BaseApplication) getApplication()).getTapjoySecretKey();

        tapjoyManager = new TapJoyManager(this);
        tapjoyManager.setup(tapjoyAppID, tapjoySecretKey, new TapjoyConnectNotifier() {
            @Override
            public void connectSuccess() {
                Log.v(TAG, "Tapjoy connect success");
                // The earned-points notifier and the first balance fetch wait for a successful
                // connect; getPoints answers through getUpdatePoints on this activity.
                tapjoyManager.setupEarnedPointsNotifier(InAppProductListActivity.this);
                tapjoyManager.getPoints(InAppProductListActivity.this);

                if (coinsToAward > 0) {
                    // Toasts inside these notifiers are posted with runOnUiThread, so they work
                    // whichever thread Tapjoy calls back on.
                    tapjoyManager.awardPoints(coinsToAward, new TapjoyAwardPointsNotifier() {
                        @Override
                        public void getAwardPointsResponseFailed(String error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(InAppProductListActivity.this, R.string.inapp_list_retry_tapjoy_reward,
                                            Toast.LENGTH_LONG).show();
                                }
                            });

                            Log.w(TAG, "We could not give points to the user: " + error);
                        }

                        @Override
                        public void getAwardPointsResponse(String message, int points) {
                            // The extra names a preference key that is set to true only after a
                            // successful award; a null or empty key skips saving.
                            if (awardSavePrefsAfterSuccess != null &&
                                    !awardSavePrefsAfterSuccess.isEmpty()) {
                                SharedPreferencesHelper.saveBooleanValue(InAppProductListActivity.this,
                                        awardSavePrefsAfterSuccess, true);
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The message shows coinsToAward, the amount requested, not
                                    // the points value returned in the response.
                                    Toast.makeText(InAppProductListActivity.this, String.format(getResources().getString(R.string.inapp_list_success_tapjoy_reward), coinsToAward),
                                            Toast.LENGTH_LONG).show();
                                }
                            });

                            // The award changed the balance, so the counter is fetched again.
                            tapjoyManager.getPoints(InAppProductListActivity.this);
                        }
                    });
                }
            }

            @Override
            public void connectFail() {
                Log.e(TAG, "Tapjoy connect call failed");
                // The failure warning is only worth showing when an award was pending.
                if (coinsToAward > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(InAppProductListActivity.this,
                                    "Retry later to give you the " + coinsToAward + " coins",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen; the item still reaches super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Touches views directly, so every caller wraps it in runOnUiThread.
     */
    private void updateTapjoyPoints(int coins) {
        ((TextView)findViewById(R.id.inapp_product_list_points_text)).setText(String.format(getString(R.string.in_app_cached_coins), coins));
        findViewById(R.id.inapp_top_coins_icon).setVisibility(View.VISIBLE);
    }

    public void onGetFreeCoins(View v) {
        tapjoyManager.showOfferwall();
        FlurryAgent.logEvent("Button get coins");
    }

    @Override
    public void earnedTapPoints(final int coins) {
        Log.v(TAG, "User just earned " + coins + " coins");

        // The toast shows the amount just earned, while the displayed total is refreshed
        // separately through getPoints and getUpdatePoints.
        tapjoyManager.getPoints(this);

        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(InAppProductListActivity.this, String.format(getString(R.string.in_app_earned_coins), coins), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void getUpdatePoints(String msg, final int coins) {
        runOnUiThread(new Runnable() {
            public void run() {
                updateTapjoyPoints(coins);
            }
        });
    }

    @Override
    public void getUpdatePointsFailed(String error) {
        Log.w(TAG, "Could not get coins: " + error);
    }

    @Override
    public void onSuccessSpentPoints(final InAppFeature feature, final int totalPoints) {
        Log.i(TAG, "Spent coins in feature " + feature.getInternalId() + ", total: " + totalPoints);

        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(InAppProductListActivity.this, getString(R.string.in_app_spend_coins), Toast.LENGTH_LONG).show();
                updateTapjoyPoints(totalPoints);

                // We got the points!, so we can buy the feature now
                InAppManager.savePurchase(InAppProductListActivity.this, feature);
                callback.onPurchase(feature);
            }
        });
    }

    @Override
    public void onErrorSpentPoints(final InAppFeature feature, final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                Log.e(TAG, "Got an error spending coins: " + msg);

                Toast.makeText(InAppProductListActivity.this,
                        getString(R.string.in_app_spend_coins_error) + " " + msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // To manage correctly the virtual currency with Tapjoy
        TapjoyConnect.getTapjoyConnectInstance().appResume();

        // Check if the user pressed to download an offer on the screen, if so
        // let him know that the reward is not instantaneous
        if (SharedPreferencesHelper.getBooleanValue(this, "UserPressedTapjoyOfferwall")) {
            Toast.makeText(this, "It may take some time to process your reward, come back here later",
                    Toast.LENGTH_LONG).show();

            SharedPreferencesHelper.saveBooleanValue(this, "UserPressedTapjoyOfferwall", false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TapjoyConnect.getTapjoyConnectInstance().appPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.inapp_product_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Method which returns all your features bought in-app and that you would like to show up in the
     * In-App activity.
     */
    protected abstract List<InAppFeature> getAppFeatures();

    /**
     * Only the ALL feature is routed to the top list, matched by equals.
     */
    private boolean featureBelongsToTopBar(InAppFeature feature) {
        return feature.equals((CoreConstants.InApp.ALL_FEATURE));
    }

    /**
     * Shared by InAppManager and onSuccessSpentPoints; it only changes headline objects and
     * adapters, so calls must arrive on the UI thread.
     */
    private InAppManager.UICallback callback = new InAppManager.UICallback() {
        @Override
        public void update(InAppFeature feature, boolean purchased, String price) {
            // The top map is checked first, then the main map; a product id found in neither is
            // ignored.
            FeatureHeadline headline = featureHeadlinesTop.get(feature.getProductId());
            if (headline == null) {
                headline = featureHeadlines.get(feature.getProductId());
            }

            if (headline != null) {
                Log.d("InAppProductListActivity", "Update model for feature: " + feature + ", purchased: " + purchased);
                // The headline is changed in place; the lists show it only after
                // onInventoryFinished hands the adapters fresh lists.
                headline.setPrice(price);
                headline.setPurchased(purchased);
            }
        }

        @Override
        public void onInventoryFinished() {
            // Updating top bar view with values
            adapterTop.replaceItemList(new ArrayList<FeatureHeadline>(featureHeadlinesTop.values()));
            adapterTop.notifyDataSetChanged();

            // Updating expandable list view with values
            adapter.replaceItemList(new ArrayList<FeatureHeadline>(featureHeadlines.values()));
            adapter.notifyDataSetChanged();

           //retrieve new view of price and buy button
            featureExpandableTopList.invalidate();
            featureExpandableList.invalidate();
        }

        @Override
        public void onPurchase(InAppFeature feature) {
            // Mark the feature as purchased in the headline model
            update(feature, true, null);

            // Updating UI in order to check if it is really purchased
            onInventoryFinished();

            // Communicate to sub-class about this event
            onPurchaseCallback(feature);
        }
    };

    /**
     * Reached from the callback's onPurchase, so both lists already show the feature as purchased.
     */
    protected abstract void onPurchaseCallback(InAppFeature feature);

    /**
     * Method which will return in which position is the feature in the features list
     * @param featureInternalId The feature internal id given in the list
     * @return The position in the feature list, if the feature was not found then -1 is returned
     */
    public int getIndexFromFeatures(String featureInternalId) {
        // Only features outside the top bar that come before the match are counted, so the result
        // is a position in the lower list rather than in getAppFeatures.
        int index = 0;
        boolean found = false;

        // getAppFeatures is called again, so the result matches onCreate's lists only while it
        // returns features in the same order.
        List<InAppFeature> features = getAppFeatures();
        for (InAppFeature feature : features) {
            if (feature.getInternalId().equals(featureInternalId)) {
                found = true;
                break;
            } else if (!featureBelongsToTopBar(feature)) {
                index++;
            }
        }

        if (!found) {
            index = -1;
        }

        return index;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens a Flurry session with the application's key; onStop closes it.
        FlurryAgent.onStartSession(this, ((BaseApplication) getApplication()).getFlurryKey());
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the manager created in onCreate.
        inAppManager.dispose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true result means InAppManager consumed the result of its purchase flow; anything else
        // goes to the default handling.
        if (!inAppManager.onActivityResult(requestCode, resultCode, data)) {
            // else use the default onActivityResult implementation
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(InAppProductListActivity.class.getSimpleName(), "onActivityResult handled by InAppManager");
        }
    }
}
