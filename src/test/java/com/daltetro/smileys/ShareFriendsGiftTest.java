/*
 * Checks the share bar on the smileys tab across pause and resume: tapping it shows a toast and
 * stores the share time under JustSharedWithFriendsTime, and the next resume compares that time
 * with now. The test first resumes at once and expects only the not-shared toast, then backdates
 * the stored time and expects the gift dialog, whose positive button must open coupon entry with
 * the share code and mark the coupon redeemed.
 */
package com.daltetro.smileys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.CouponValidationActivity;
import com.daltetro.chatbooster.core.ShareFriendsCustomBarAction;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share-with-friends bar and the gift given when the user comes back at least 8 s later.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFriendsGiftTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static void clickShareBar(StandAloneGridActivity activity) {
        // Tab 1's fragment must already have its view, so this is called only after setup and an
        // idle.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pagerView);
        Fragment smileys = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        smileys.getView().findViewById(R.id.grid_inapp_topbar_button).performClick();
    }

    @Test
    public void comingBackSoonerSaysNotSharedAndLaterOpensTheGiftCoupon() {
        ActivityController<StandAloneGridActivity> controller = Robolectric.buildActivity(StandAloneGridActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        StandAloneGridActivity activity = controller.get();

        clickShareBar(activity);
        assertEquals(app.getString(R.string.grid_topbar_inapp_toast_share_friends), ShadowToast.getTextOfLatestToast());
        // The latest dialog is kept so a resume that comes too early can be shown to add no
        // dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        controller.pause().resume();
        assertEquals(app.getString(R.string.grid_topbar_inapp_dialog_button_share_friends_not_shared),
                ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        clickShareBar(activity);
        long sharedAt = SharedPreferencesHelper.getLongValue(app, "JustSharedWithFriendsTime");
        // Moving the stored time back 8000 ms makes the resume see at least 8 s passed without
        // waiting: stored t becomes t minus 8000, so a resume at t plus d sees 8000 plus d ms.
        SharedPreferencesHelper.saveLongValue(app, "JustSharedWithFriendsTime", sharedAt - 8000);
        controller.pause().resume();
        AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.grid_topbar_inapp_dialog_body_share_friends), shadowOf(gift).getMessage().toString());

        gift.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        Intent started;
        // Started intents are drained until the coupon screen, skipping intents with no component
        // such as choosers; if no coupon start is queued, the poll returns null and the loop ends
        // in an exception.
        do {
            started = shadow.getNextStartedActivity();
        } while (started.getComponent() == null || !started.getComponent().getClassName().equals(CouponValidationActivity.class.getName()));
        // The coupon screen gets the share-friends code, and the redeemed flag is already saved.
        assertEquals(CoreConstants.InApp.COUPON_SHARE_FRIENDS, started.getStringExtra("code"));
        assertTrue(ShareFriendsCustomBarAction.hasUserRedeemCoupon(app));
    }
}
