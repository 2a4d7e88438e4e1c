/*
 * Exercises DefaultInAppProductListActivity by launching it with a feature extra, reading group
 * rows and their first child rows from the two expandable lists, and clicking buy and coin
 * buttons. What billing returns and the coin balance are set through the static
 * IabHelper.setTestPurchase and TapjoyConnect.setTestPoints, which the @After method resets so no
 * test inherits them. Purchase state lives in InAppManager preferences, so a row must be rebuilt
 * after a purchase to show it.
 */
package com.daltetro.smileys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.aviary.android.feather.cds.billing.util.IabHelper;
import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.tapjoy.TapjoyConnect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The product list: groups, bought state and prices, buying through billing and coins, and the
 * purchase rules they rest on. Lower list groups: HD, own photo, NO_ADS, then the four packs.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppProductListTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void resetStandIns() {
        IabHelper.setTestPurchase(null);
        TapjoyConnect.setTestPoints(0);
    }

    /**
     * Launches through setup and then drains the main looper, so work the activity posts there
     * during start, such as the inventory answer that marks HD bought in the first test, has run
     * before any assertion.
     */
    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(DefaultInAppProductListActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private Intent list() {
        return new Intent(app, DefaultInAppProductListActivity.class);
    }

    private static ExpandableListView features(Activity activity) {
        return (ExpandableListView) activity.findViewById(R.id.feature_expandable_list);
    }

    /**
     * Builds the first child of the group fresh from the adapter with a null convertView, so
     * button states match the purchase state at the moment of the call.
     */
    private static View child(Activity activity, int group, int id) {
        ExpandableListView list = features(activity);
        return list.getExpandableListAdapter().getChildView(group, 0, true, null, list).findViewById(id);
    }

    private static String price(ExpandableListView list, int group) {
        // Builds the collapsed group row, whose price text is read below.
        View row = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        return ((TextView) row.findViewById(R.id.featurePrice)).getText().toString();
    }

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void featureExtraExpandsItsGroupAndInventoryBoughtStateIsSavedAndShown() {
        // Sushi is bought only in local preferences while billing reports HD, so the list must
        // merge both sources.
        InAppManager.savePurchase(app, AppConstants.InApp.PICTURE_PACK_SUSHI);
        IabHelper.setTestPurchase(CoreConstants.InApp.HD.getProductId());

        // The LOLCATS extra expands its own lower group, 4, and leaves group 0 closed; the ALL
        // extra below expands the single top group instead.
        Activity activity = open(list().putExtra("feature", AppConstants.InApp.PICTURE_PACK_LOLCATS.getInternalId()));

        ExpandableListView top = (ExpandableListView) activity.findViewById(R.id.feature_expandable_top_list);
        assertEquals(1, top.getExpandableListAdapter().getGroupCount());
        assertEquals(7, features(activity).getExpandableListAdapter().getGroupCount());
        assertTrue(features(activity).isGroupExpanded(4));
        assertFalse(features(activity).isGroupExpanded(0));
        Activity all = open(list().putExtra("feature", CoreConstants.InApp.ALL_FEATURE.getInternalId()));
        assertTrue(((ExpandableListView) all.findViewById(R.id.feature_expandable_top_list)).isGroupExpanded(0));
        assertFalse(features(all).isGroupExpanded(0));

        // Opening the list saved the HD purchase found in the inventory, while NO_ADS stays
        // unbought.
        assertTrue(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.HD));
        assertFalse(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.NO_ADS));
        // Bought groups, HD at 0 and sushi at 6, show 0,0 in place of a price, the unbought NO_ADS
        // group at 2 keeps $0.99, and only unbought groups keep an enabled buy button.
        assertEquals("$0.99", price(top, 0));
        assertEquals("0,0", price(features(activity), 0));
        assertEquals("$0.99", price(features(activity), 2));
        assertEquals("0,0", price(features(activity), 6));
        assertFalse(child(activity, 0, R.id.in_app_btn_purchase).isEnabled());
        assertTrue(child(activity, 2, R.id.in_app_btn_purchase).isEnabled());
    }

    @Test
    public void refusedBuyShowsTheMessageAndBoughtNoAdsIsSavedWithItsDialog() {
        Activity activity = open(list());

        // With no test purchase set, buying HD fails: the error dialog appears and nothing is
        // saved.
        child(activity, 0, R.id.in_app_btn_purchase).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Error purchasing this feature", latestDialogMessage());
        assertFalse(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.HD));

        // Once NO_ADS is the test purchase, its buy button saves it and shows the NO_ADS dialog;
        // the rebuilt group row then shows 0,0.
        IabHelper.setTestPurchase(CoreConstants.InApp.NO_ADS.getProductId());
        child(activity, 2, R.id.in_app_btn_purchase).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.NO_ADS));
        assertEquals(app.getString(R.string.inapp_no_ads_dialog_purchased_body), latestDialogMessage());
        assertEquals("0,0", price(features(activity), 2));
    }

    @Test
    public void coinsShowTheBalanceRefusedAwardRetriesZeroCoinsOfferFreeCoinsAndEarnedCoinsBuy() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The coins bar action starts the product list from a plain host activity; that started
        // intent is what gets opened.
        new GiftGamificationTapjoyCustomBarAction().onClickButton(host);
        Activity activity = open(shadowOf(host).getNextStartedActivity());

        // With 0 points the reward check asks the user to retry, nothing counts as earned, the
        // balance reads 0 and the coin icon shows.
        assertEquals(app.getString(R.string.inapp_list_retry_tapjoy_reward), ShadowToast.getTextOfLatestToast());
        assertFalse(GiftGamificationTapjoyCustomBarAction.hasEarnedCoins(app));
        TextView coins = (TextView) activity.findViewById(R.id.inapp_product_list_points_text);
        assertEquals(app.getString(R.string.in_app_cached_coins, 0), coins.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inapp_top_coins_icon).getVisibility());

        // Paying for HD with coins at 0 points opens the free coins dialog naming the 40 coins HD
        // costs, and HD stays unbought.
        child(activity, 0, R.id.in_app_btn_coins).performClick();
        AlertDialog getCoins = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Get FREE coins", shadowOf(getCoins).getTitle().toString());
        assertEquals("You have 0 coins, and this feature requires 40", latestDialogMessage());
        assertFalse(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.HD));

        // Setting 50 points and idling updates the balance text; paying for HD then saves it and
        // leaves 50 minus 40, that is 10 coins.
        TapjoyConnect.setTestPoints(50);
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.in_app_cached_coins, 50), coins.getText().toString());
        child(activity, 0, R.id.in_app_btn_coins).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.HD));
        assertEquals(app.getString(R.string.in_app_cached_coins, 10), coins.getText().toString());
    }

    @Test
    public void allBoughtCoversEveryFeatureAndGroupIndexSkipsTheTopBar() {
        assertFalse(InAppManager.isFeaturePurchased(app, AppConstants.InApp.PICTURE_PACK_CHUNKY));
        // Saving ALL_FEATURE makes every single feature report bought, packs and NO_ADS alike.
        InAppManager.savePurchase(app, CoreConstants.InApp.ALL_FEATURE);
        assertTrue(InAppManager.isFeaturePurchased(app, AppConstants.InApp.PICTURE_PACK_CHUNKY));
        assertTrue(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.NO_ADS));

        // The activity is only constructed, not set up, so getIndexFromFeatures must work without
        // views; it indexes the lower list, where sushi is last at 6 of the 7 groups, and answers
        // -1 for an unknown id.
        DefaultInAppProductListActivity activity = Robolectric.buildActivity(DefaultInAppProductListActivity.class).get();
        assertEquals(6, activity.getIndexFromFeatures(AppConstants.InApp.PICTURE_PACK_SUSHI.getInternalId()));
        assertEquals(-1, activity.getIndexFromFeatures("unknown"));
    }
}
