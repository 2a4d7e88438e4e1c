/*
 * Robolectric tests of the top bar that DefaultApplication puts over each grid tab: whether it
 * shows, which message and button state it has, and what its button starts. One test goes through
 * the real grid screen and a pager page. The others query the application directly and click
 * through onClickTopBarButton on a bare Activity. The answers come from preferences and purchase
 * records written through the application, so each test builds state step by step and checks the
 * answers after each write. Robolectric gives each test a fresh application and empty preferences,
 * so no test sees another's writes.
 */
package com.daltetro.smileys;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.CouponValidationActivity;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The top bar of each grid tab (pager positions: 0 recently used, 1 Smileys, 2 Rage, 3 remote
 * funny, 4 Funny, 5 Meme, 6 Stickers, 7 Lolcats) by purchase and gift state, and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class TopBarTest {

    /**
     * Every query and preference write in a test goes through this one application, so a write
     * changes the answers that follow it.
     */
    private final DefaultApplication app = (DefaultApplication) RuntimeEnvironment.getApplication();

    @Test
    public void gridTabShowsItsBarAndTheButtonRunsItsAction() {
        StandAloneGridActivity activity = Robolectric.buildActivity(StandAloneGridActivity.class).setup().get();
        // Lets work posted during startup finish, so the pager and its pages exist before they are
        // looked up.
        shadowOf(getMainLooper()).idle();
        // Drops the intents started while the screen came up, so the next started activity read
        // below is the one from the click.
        shadowOf(activity).clearNextStartedActivities();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pagerView);

        // Position 2 is the Rage tab, which with nothing bought shows the default bar text and
        // button.
        View rage = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        assertEquals(activity.getString(R.string.grid_topbar_inapp_body),
                ((TextView) rage.findViewById(R.id.grid_inapp_topbar_textview)).getText().toString());
        Button button = (Button) rage.findViewById(R.id.grid_inapp_topbar_button);
        assertEquals(activity.getString(R.string.grid_topbar_inapp_button), button.getText().toString());
        button.performClick();
        Intent products = shadowOf(activity).getNextStartedActivity();
        assertEquals(DefaultInAppProductListActivity.class.getName(), products.getComponent().getClassName());
        // The missing feature extra is what sets this plain product list apart from the tab 3
        // award intent, which carries feature ALL.
        assertFalse(products.hasExtra("feature"));
    }

    /**
     * Checks tabs 0 up to the array's length minus one, in order: each must show a bar with the
     * given message, and a failure names its tab number. Tabs past the end of the array are not
     * checked.
     */
    private void assertBars(int... messageResIds) {
        for (int tab = 0; tab < messageResIds.length; tab++) {
            assertTrue(app.showInAppTopBar(tab));
            assertEquals("tab " + tab, messageResIds[tab], app.getTopBarMessageResId(tab));
        }
    }

    @Test
    public void eachTabGetsItsBarByPurchaseAndGiftState() {
        // In fresh state (nothing bought, empty preferences, Tapjoy not hidden), tabs 0 and 3 get
        // the Tapjoy gamification message, 1 and 4 share-with-friends, 2 the default body, 5 and 7
        // the ad message, and 6 use-own-photos.
        int gamificationTapjoy = R.string.grid_topbar_inapp_body_gamification_start_tapjoy;
        int share = R.string.grid_topbar_inapp_body_share_friends;
        int goAd = R.string.grid_topbar_inapp_body_ab_3;
        assertBars(gamificationTapjoy, share, R.string.grid_topbar_inapp_body, gamificationTapjoy, share, goAd,
                R.string.grid_topbar_inapp_body_use_own_photos, goAd);
        // getTopBarMessage gives the text itself rather than its id; for tab 3 the test only
        // requires that the text holds a 7.
        assertTrue(app.getTopBarMessage(3).contains("7"));

        // The steps below run in order and each write stays in preferences, so every answer
        // depends on all the writes before it.
        ApplicationHelper.hideTapjoy(app);
        assertEquals(R.string.grid_topbar_inapp_body_gamification_start, app.getTopBarMessageResId(3));
        // INVISIBLE hides the button but keeps its space in the bar's layout.
        assertEquals(View.INVISIBLE, app.getTopBarVisibilityButton(3));

        // Reaching the gift threshold of images used turns tab 3's bar into the gift-unlocked
        // message.
        SharedPreferencesHelper.saveIntValue(app, CoreConstants.SHARED_PREFS_NUM_IMAGES_USED, AppConstants.NUM_IMAGES_USED_TO_GIVE_GIFT);
        assertEquals(R.string.grid_topbar_inapp_body_gift_unlocked, app.getTopBarMessageResId(3));
        SharedPreferencesHelper.saveBooleanValue(app, CoreConstants.SHARED_PREFS_COUPON_GAMIFICATION_USED, true);
        // Once the gamification coupon is used, tab 3 falls back to the share message of tabs 1
        // and 4.
        assertEquals(share, app.getTopBarMessageResId(3));

        // Share coupon redeemed: the ad bar on the share tabs, no bar left on the gift tab
        SharedPreferencesHelper.saveBooleanValue(app, CoreConstants.SHARED_PREFS_COUPON_SHARED_WITH_FRIENDS_USED, true);
        assertEquals(goAd, app.getTopBarMessageResId(1));
        assertFalse(app.showInAppTopBar(3));

        // The NO_ADS purchase hides the bar on all eight tabs, whatever the coupon state set
        // above.
        InAppManager.savePurchase(app, CoreConstants.InApp.NO_ADS);
        for (int tab = 0; tab < 8; tab++) {
            assertFalse(app.showInAppTopBar(tab));
        }
    }

    @Test
    public void eachButtonDoesItsAction() {
        // A bare Activity is enough here: the clicks only start activities and show toasts, which
        // its shadow and ShadowToast record.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Each getNextStartedActivity call takes the oldest intent not yet read, so every click is
        // checked right after it is made.
        app.onClickTopBarButton(activity, 0);
        assertEquals(DefaultInAppProductListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Tab 5's click is checked only through the text of its toast.
        app.onClickTopBarButton(activity, 5);
        assertEquals("Keep our app free by helping us installing the app..", ShadowToast.getTextOfLatestToast());
        // Tab 6 starts an activity for a result under request code 99; its target is not checked.
        app.onClickTopBarButton(activity, 6);
        assertEquals(99, shadow.getNextStartedActivityForResult().requestCode);

        // With 9 images used and Tapjoy shown, tab 3 starts an intent that carries feature ALL and
        // 20 award coins.
        SharedPreferencesHelper.saveIntValue(app, CoreConstants.SHARED_PREFS_NUM_IMAGES_USED, 9);
        app.onClickTopBarButton(activity, 3);
        Intent award = shadow.getNextStartedActivity();
        assertEquals("ALL", award.getStringExtra("feature"));
        assertEquals(20, award.getIntExtra("awardCoins", 0));

        // The same tab 3 click, once Tapjoy is hidden, opens coupon validation with the
        // gamification coupon code instead.
        ApplicationHelper.hideTapjoy(app);
        app.onClickTopBarButton(activity, 3);
        Intent coupon = shadow.getNextStartedActivity();
        assertEquals(CouponValidationActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals(CoreConstants.InApp.COUPON_GAMIFICATION, coupon.getStringExtra("code"));
    }
}
