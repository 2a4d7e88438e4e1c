/*
 * Drives StandAloneGridActivity through Robolectric to check its tabs, thumbnails and badges,
 * first-launch and update handling, the recently used tab, photo picking, the drawer and the Back
 * exit dialog. Each test launches the activity with start, which runs the full setup lifecycle and
 * then drains the main looper so posted work has finished before any view is read. The grid,
 * thumbnail and shown helpers then reach from the pager into a tab fragment, find an adapter row
 * by its picture tags and read the visibility of a view or of its badge. Preferences written
 * during a test, such as saved purchases, the last tab or the stored version, are read by later
 * launches in that same test.
 */
package com.daltetro.smileys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetro.chatbooster.core.CategoryFragmentPagerAdapter;
import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.CouponValidationActivity;
import com.daltetro.chatbooster.core.PictureAdapter;
import com.daltetro.chatbooster.core.fetcher.AssetPicture;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.chatbooster.core.ui.welcome.WelcomeActivity;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.chatbooster.core.utils.ApplicationVersionHelper;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.daltetro.core.invitefriends.InviteFriendsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

    /**
     * Application context the tests use to seed and read the same preferences and purchases the
     * activity reads.
     */
    private final android.content.Context app = RuntimeEnvironment.getApplication();

    /**
     * setup moves the activity to resumed and visible; the idle that follows runs whatever the
     * activity posted to the main looper, so fragments and adapters are filled before callers
     * assert.
     */
    private static ActivityController<StandAloneGridActivity> start() {
        ActivityController<StandAloneGridActivity> controller = Robolectric.buildActivity(StandAloneGridActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static GridView grid(Activity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pagerView);
        // instantiateItem asks the pager's adapter for the fragment at this tab and its view is
        // read at once, so this works only after start has laid the pager out. The tests use tab 0
        // as the recently used list and tab 1 as the smileys.
        return (GridView) ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView().findViewById(R.id.grid);
    }

    /** The thumbnail of the grid's first picture with these tags. */
    private static View thumbnail(GridView grid, boolean isNew, boolean inApp) {
        PictureAdapter thumbs = (PictureAdapter) grid.getAdapter();
        // The loop has no bound of its own, so it relies on the tab holding at least one picture
        // with the wanted pair of tags. The matching row is built with a null convertView, so it
        // reflects the adapter's state at the moment of the call rather than a recycled row.
        for (int i = 0; ; i++) {
            Picture pic = (Picture) thumbs.getItem(i);
            if (pic.isNewPicture() == isNew && pic.isInAppPicture() == inApp) {
                return thumbs.getView(i, null, grid);
            }
        }
    }

    /** The visibility of the view with this id, or of the badge the adapter put over it. */
    private static int shown(View thumbnail, int id, boolean badge) {
        View view = thumbnail.findViewById(id);
        // The badge is taken as child 1 of the view's parent, so the row layout must keep the
        // badge right after the view in the same group. For the thumbnail that child is the
        // new-picture badge; for grayOutEffect it is the pack label, whose text the launcher test
        // reads as chunky.
        return (badge ? ((ViewGroup) view.getParent()).getChildAt(1) : view).getVisibility();
    }

    @Test
    public void launcherShowsTabsThumbnailsBadgesAndGreyOutByPurchase() {
        ActivityController<StandAloneGridActivity> controller = start();
        StandAloneGridActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pagerView);
        // The pager holds 8 tabs and opens on the default index when no tab was saved; tab 0
        // carries the history icon.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(AppConstants.TAB_BY_DEFAULT_IF_NOT_SAVED_INDEX, pager.getCurrentItem());
        assertEquals(R.drawable.ic_tab_history, ((CategoryFragmentPagerAdapter) pager.getAdapter()).getIconResId(0));

        GridView smileys = grid(activity, 1);
        // A picture that is neither new nor in-app gets its image, no badge and no grey cover,
        // while a new one shows the badge.
        View plain = thumbnail(smileys, false, false);
        assertNotNull(((ImageView) plain.findViewById(R.id.thumbnail)).getDrawable());
        assertEquals(View.GONE, shown(plain, R.id.thumbnail, true));
        assertEquals(View.GONE, shown(plain, R.id.grayOutEffect, false));
        assertEquals(View.VISIBLE, shown(thumbnail(smileys, true, false), R.id.thumbnail, true));

        // An unbought pack picture is greyed, shows the go-pro face and labels the pack it belongs
        // to.
        View pack = thumbnail(smileys, false, true);
        assertEquals(View.VISIBLE, shown(pack, R.id.grayOutEffect, false));
        assertEquals(View.VISIBLE, shown(pack, R.id.goProTrollFace, false));
        assertEquals(View.VISIBLE, shown(pack, R.id.grayOutEffect, true));
        assertEquals("chunky", ((TextView) ((ViewGroup) pack.findViewById(R.id.grayOutEffect).getParent()).getChildAt(1)).getText());

        // Bought while away: the grid shows the pack normally on resume
        InAppManager.savePurchase(activity, AppConstants.InApp.PICTURE_PACK_CHUNKY);
        // Pausing and resuming makes the activity re-read purchases; the row is then rebuilt
        // because the one held from before was drawn under the old state.
        controller.pause().resume();
        pack = thumbnail(smileys, false, true);
        assertEquals(View.GONE, shown(pack, R.id.grayOutEffect, false));
        assertEquals(View.GONE, shown(pack, R.id.grayOutEffect, true));
    }

    @Test
    public void freshInstallGetsTutorialAndNoUpdateFixturesAndOpensTheSavedTab() {
        // The tab is saved before launch, so the activity opens tab 5 instead of the default.
        ApplicationHelper.saveLastTabUsed(app, 5);
        StandAloneGridActivity activity = start().get();
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.pagerView)).getCurrentItem());
        // On a first run the tutorial is started, no changelog dialog appears, the use count
        // becomes 1, the chunky pack stays locked, shouldHideTapjoy stays false and the own-photo
        // feature is granted without payment.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, ApplicationVersionHelper.getNumUses(app));
        assertFalse(InAppManager.isFeaturePurchased(app, AppConstants.InApp.PICTURE_PACK_CHUNKY));
        assertFalse(ApplicationHelper.shouldHideTapjoy(app));
        assertTrue(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.USE_YOUR_OWN_PHOTO));
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").toString().contains("New install"));
    }

    @Test
    public void updateRunsExistingUserFixturesAndShowsChangelogButNoExitDialog() {
        // The first launch runs with versionCode 30 and is finished, so 30 is what gets stored;
        // the second launch with 65 is then handled as an update from an older install rather than
        // as a new one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 30;
        start().get().finish();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 65;

        // The update shows the changelog text and runs the existing-user steps: the lolcats pack
        // is granted, shouldHideTapjoy turns true and the ad shown counter is set to 999999.
        StandAloneGridActivity activity = start().get();
        AlertDialog changelog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.changelog_text), shadowOf(changelog).getMessage().toString());
        assertTrue(InAppManager.isFeaturePurchased(app, AppConstants.InApp.PICTURE_PACK_LOLCATS));
        assertTrue(ApplicationHelper.shouldHideTapjoy(app));
        assertEquals(999999, SharedPreferencesHelper.getIntValue(app, AppConstants.Admob.NUM_TIMES_SHOWN_AD_PREFS_NAME));

        // Installed before the exit dialog: Back just leaves
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recentlyUsedTabListsCachedImagesNewestFirst() throws Exception {
        // Each getFile call yields a cached file for its asset in the folder the recent tab lists;
        // the older one is backdated by 60000 ms, one minute, so the newest-first order cannot
        // hang on two writes landing in the same clock tick.
        File older = new AssetPicture(null, "Rage/499b__y_u_no.jpg").getFile(app, false, false, 1, 0);
        older.setLastModified(System.currentTimeMillis() - 60000);
        File newer = new AssetPicture(null, "Meme/0010__Forever_Alone.jpg").getFile(app, false, false, 1, 0);
        // A non-picture file in that folder must be left out, so the tab still counts 2 items;
        // createNewFile returns true only when the file did not exist yet.
        assertTrue(new File(older.getParentFile(), "notes.txt").createNewFile());

        GridView recent = grid(start().get(), 0);
        PictureAdapter thumbs = (PictureAdapter) recent.getAdapter();
        assertEquals(2, thumbs.getCount());
        // Item 0 is the newer file and item 1 the backdated one, and a row still loads its image
        // from the file path.
        assertEquals(newer.getAbsolutePath(), ((Picture) thumbs.getItem(0)).getImagePath());
        assertEquals(older.getAbsolutePath(), ((Picture) thumbs.getItem(1)).getImagePath());
        assertNotNull(((ImageView) thumbs.getView(1, null, recent).findViewById(R.id.thumbnail)).getDrawable());
    }

    /** Taps the drawer row at this position and returns the intent it started. */
    private static Intent tapDrawer(Activity activity, int position) {
        // Each row is built fresh with a null convertView and clicked directly, so the row view
        // must carry its own click handling; a ListView item click would not fire here. The
        // returned intent is popped from the started queue and is null if the tap started nothing.
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        drawer.getAdapter().getView(position, null, drawer).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void ownPhotoFromDrawerGalleryAndActionBarCameraOpensTheSinglePicture() {
        StandAloneGridActivity activity = start().get();
        ShadowActivity shadow = shadowOf(activity);

        // Row 1 starts a pick for a result; handing back a file URI opens the single-picture
        // screen with that path in its picture extra.
        assertEquals(Intent.ACTION_PICK, tapDrawer(activity, 1).getAction());
        File photo = new File(app.getCacheDir(), "holiday.jpg");
        // receiveResult delivers the result to onActivityResult under the request code of the
        // matching earlier start.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent single = shadow.getNextStartedActivity();
        assertEquals(StandAloneSinglePictureActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), ((Picture) single.getSerializableExtra("picture")).getImagePath());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_camera));
        // The camera intent names its output file in EXTRA_OUTPUT and the result carries no data,
        // so the activity must keep that output path itself to open the photo.
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        single = shadow.getNextStartedActivity();
        assertEquals(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(),
                ((Picture) single.getSerializableExtra("picture")).getImagePath());

        // A provider without the file path column gets the error toast and opens nothing
        Uri media = Uri.parse("content://com.example.photos/7");
        // This cursor reports a first row but -1 for every column, which is how a missing file
        // path column looks; close does nothing so the activity can close it.
        shadowOf(activity.getContentResolver()).setCursor(media, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return -1; }
            @Override public void close() { }
        });
        // Queued starts are cleared so the final null check sees only what this failing pick
        // started.
        shadow.clearNextStartedActivities();
        tapDrawer(activity, 1);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(media));
        assertEquals("Cannot show this image due to an strange error :(", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void drawerListsAppAndCoreItemsAndRunsThem() {
        StandAloneGridActivity activity = start().get();
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // The drawer lists these seven titles in this order, each row a TextView; the tapDrawer
        // positions below index into this list.
        int[] titles = {R.string.menu_extra_features, R.string.menu_pick_from_gallery, R.string.menu_showfullscreenad,
                R.string.menu_share_app, R.string.menu_contact_us, R.string.menu_instructions, R.string.menu_redeem_coupon};
        assertEquals(titles.length, drawer.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(activity.getString(titles[i]), ((TextView) drawer.getAdapter().getView(i, null, drawer)).getText().toString());
        }

        // Row 0 opens the product list for every feature, row 4 opens a chooser and row 6 opens
        // coupon entry.
        Intent products = tapDrawer(activity, 0);
        assertEquals(DefaultInAppProductListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("ALL", products.getStringExtra("feature"));
        assertEquals(Intent.ACTION_CHOOSER, tapDrawer(activity, 4).getAction());
        assertEquals(CouponValidationActivity.class.getName(), tapDrawer(activity, 6).getComponent().getClassName());

        // The intent from the share row is launched for real: InviteFriendsActivity forwards a
        // chooser whose inner intent carries the market URL as text and then finishes itself.
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, tapDrawer(activity, 3)).setup().get();
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.market_url), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(invite.isFinishing());

        // The tutorial has the app's number of pages; its button finishes on the last
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, tapDrawer(activity, 5)).setup().get();
        assertEquals(3, ((ViewPager) welcome.findViewById(R.id.welcome_pager)).getAdapter().getCount());
        // Pages are 0 to 2: the first two clicks move forward with the screen still open, and the
        // third, on page 2, finishes it.
        for (int i = 0; i < 3; i++) {
            assertFalse(welcome.isFinishing());
            welcome.findViewById(R.id.welcome_button).performClick();
        }
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void backShowsExitDialogWithNativeAdToNewUsersWithoutNoAds() {
        StandAloneGridActivity activity = start().get();
        // A user without NO_ADS gets one native ad view in the container.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_cointainer)).getChildCount());

        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_dialog_title), shadowOf(exit).getTitle().toString());
        assertFalse(activity.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity is checked only after an idle, so work the dialog button posts has run.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // With NO_ADS saved, the next launch leaves the ad container out of its layout and Back
        // finishes at once.
        InAppManager.savePurchase(app, CoreConstants.InApp.NO_ADS);
        activity = start().get();
        assertNull(activity.findViewById(R.id.ad_cointainer));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
