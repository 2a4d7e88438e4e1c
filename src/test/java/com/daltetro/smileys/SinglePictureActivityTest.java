/*
 * Covers the single-picture screens, reached from the grid or launched directly with the first
 * picture of category 0, and the picker flow that returns a file to another app. open and idle
 * launch a screen and drain the main looper; sharedFile unwraps a chooser to the file it sends;
 * edit plays the editor that draw mode starts and feeds its result back, so every action in draw
 * mode is checked on the edited file. setUp mounts external storage, because sharing and saving
 * write into the external cache and gallery folders.
 */
package com.daltetro.smileys;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.aviary.android.feather.sdk.FeatherActivity;
import com.daltetro.chatbooster.core.BaseSinglePictureActivity;
import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.PictureGridFragment;
import com.daltetro.chatbooster.core.fetcher.AssetPicture;
import com.daltetro.chatbooster.core.fetcher.AssetPictureFetcher;
import com.daltetro.chatbooster.core.fetcher.PictureFetcher;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.smileys.listener.StandAloneOnPictureSelectedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SinglePictureActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void thumbnailOpensItsPictureAndSwipesThroughTheCategory() {
        // The tapped thumbnail is the first of tab 1, and the opened pager holds all of category 0
        // with the picked picture current, tying pager tab 1 to category index 0.
        StandAloneGridActivity grid = idle(Robolectric.buildActivity(StandAloneGridActivity.class).setup().get());
        tapFirstThumbnail(grid);
        Intent open = shadowOf(grid).getNextStartedActivity();
        StandAloneSinglePictureActivity single = idle(Robolectric.buildActivity(StandAloneSinglePictureActivity.class, open).setup().get());
        ViewPager pager = (ViewPager) single.findViewById(R.id.pager);
        List<Picture> category = smileys();
        assertEquals(category.size(), pager.getAdapter().getCount());
        Picture picked = (Picture) open.getSerializableExtra(BaseSinglePictureActivity.EXTRA_PARAM_PICTURE);
        assertEquals(picked.getImagePath(), category.get(pager.getCurrentItem()).getImagePath());
        assertEquals(View.VISIBLE, single.findViewById(R.id.left_indicator).getVisibility());

        // After a swipe, sharing uses the picture now current rather than the one in the opening
        // extra.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        shadowOf(single).clickMenuItem(R.id.menu_share);
        assertEquals(category.get(pager.getCurrentItem()).getPicIdentifier(), sharedFile(shadowOf(single).getNextStartedActivity()).getName());

        // An unbought pack picture from category 6 sends the grid to the product list for the
        // lolcats feature instead of opening it.
        Picture pack = new AssetPicture(((DefaultApplication) app).getCategoryTabs().get(6), "Lolcats/a__b--inapp-lolcats-inapp.jpg");
        new StandAloneOnPictureSelectedListener().onPictureSelected(grid, pack, 7);
        Intent productList = shadowOf(grid).getNextStartedActivity();
        assertEquals(DefaultInAppProductListActivity.class.getName(), productList.getComponent().getClassName());
        assertEquals("lolcats", productList.getStringExtra("feature"));
    }

    @Test
    public void shareOpensTheChooserOnACachedCopy() {
        // Share writes a copy named after the picture's identifier into the external cache and
        // starts a chooser for a result around an image/jpeg send intent.
        StandAloneSinglePictureActivity single = open(StandAloneSinglePictureActivity.class);
        single.findViewById(R.id.btn_share).performClick();
        ShadowActivity.IntentForResult started = shadowOf(single).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        assertEquals("image/jpeg", ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertEquals(new File(CoreConstants.getExternalCacheDir(app), smileys().get(0).getPicIdentifier()), sharedFile(started.intent));
        assertTrue(sharedFile(started.intent).isFile());
    }

    @Test
    public void whatsAppButtonOnlyWhenInstalledAndSharesWithCaption() {
        // The button is gone while the package is unknown to the package manager and shows once
        // installWhatsApp registers it; its send intent targets that package with the caption
        // text.
        assertEquals(View.GONE, open(StandAloneSinglePictureActivity.class).findViewById(R.id.btn_share_whatsapp).getVisibility());
        installWhatsApp();
        StandAloneSinglePictureActivity single = open(StandAloneSinglePictureActivity.class);
        assertEquals(View.VISIBLE, single.findViewById(R.id.btn_share_whatsapp).getVisibility());
        single.findViewById(R.id.btn_share_whatsapp).performClick();
        Intent intent = shadowOf(single).getNextStartedActivity();
        assertEquals("com.whatsapp", intent.getComponent().getPackageName());
        assertEquals(app.getString(R.string.caption_text), intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveCopiesIntoTheGalleryFolderAndAsksForAScan() {
        // Saving leaves exactly one file in the gallery folder, shows the toast and sends a media
        // scan for that file's URI as the first broadcast.
        open(StandAloneSinglePictureActivity.class).findViewById(R.id.btn_save_image).performClick();
        File[] saved = new File(CoreConstants.getExternalGalleryDir(app)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("cc__smileballs0001"));
        assertEquals(app.getString(R.string.dialog_add_to_gallery), ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void drawModeIsSavedAndEachActionRunsOnTheEditedFile() {
        installWhatsApp();
        // Tapping the switch turns draw mode on and saves it: a second screen opened afterwards
        // starts with the switch checked.
        open(StandAloneSinglePictureActivity.class).findViewById(R.id.grid_footer_switch_drawmode).performClick();
        assertEquals(app.getString(R.string.toast_mode_draw_on), ShadowToast.getTextOfLatestToast());
        StandAloneSinglePictureActivity single = open(StandAloneSinglePictureActivity.class);
        assertTrue(((CompoundButton) single.findViewById(R.id.grid_footer_switch_drawmode)).isChecked());

        single.findViewById(R.id.btn_share).performClick();
        // peek leaves the editor request queued for edit to take; its data is the input copy,
        // which is gone once the edited file is shared.
        File input = new File(shadowOf(single).peekNextStartedActivityForResult().intent.getData().getPath());
        File edited = edit(single);
        assertEquals(edited, sharedFile(shadowOf(single).getNextStartedActivity()));
        assertFalse(input.exists());

        // Saving in draw mode puts the edited file into the gallery under its own name.
        single.findViewById(R.id.btn_save_image).performClick();
        edited = edit(single);
        assertTrue(new File(CoreConstants.getExternalGalleryDir(app), edited.getName()).isFile());

        single.findViewById(R.id.btn_share_whatsapp).performClick();
        edited = edit(single);
        Intent whatsApp = shadowOf(single).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getComponent().getPackageName());
        assertEquals(Uri.fromFile(edited), whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));

        // The picker screen's attach label switches to its draw text in draw mode, and attach
        // returns RESULT_OK with the edited file.
        PickerSinglePictureActivity picker = open(PickerSinglePictureActivity.class);
        assertEquals(app.getString(R.string.btn_draw_and_attach_picker_mode), ((TextView) picker.findViewById(R.id.attach_button_text)).getText().toString());
        picker.findViewById(R.id.btn_attach).performClick();
        edited = edit(picker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Uri.fromFile(edited), shadowOf(picker).getResultIntent().getData());
    }

    @Test
    public void hdSwitchNeedsThePurchaseAndDownloadsOnlyWithoutTheCheckFile() throws Exception {
        // Without the HD purchase the switch opens the product list through the application for
        // the HD feature, springs back unchecked and leaves the preference off.
        CompoundButton hd = (CompoundButton) open(StandAloneSinglePictureActivity.class).findViewById(R.id.grid_footer_switch_hd);
        hd.performClick();
        Intent productList = shadowOf(app).getNextStartedActivity();
        assertEquals(DefaultInAppProductListActivity.class.getName(), productList.getComponent().getClassName());
        assertEquals("HD", productList.getStringExtra("feature"));
        assertFalse(hd.isChecked());
        assertFalse(ApplicationHelper.getModeState(app, CoreConstants.SHARED_PREFS_HD_MODE_ENABLED));

        InAppManager.savePurchase(app, CoreConstants.InApp.HD);
        // With HD bought and the check file already in the HD folder, the switch turns the
        // preference on and no started service is the HD download service.
        new File(CoreConstants.Hd.getHdDirectory(app)).mkdirs();
        assertTrue(new File(CoreConstants.Hd.getHdDirectory(app), CoreConstants.Hd.HD_CHECK_FILE).createNewFile());
        hd.performClick();
        assertTrue(ApplicationHelper.getModeState(app, CoreConstants.SHARED_PREFS_HD_MODE_ENABLED));
        // Drains every started service; a null component prints as null and does not match.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            assertFalse(String.valueOf(service.getComponent()).contains("HdDownloadService"));
        }
    }

    @Test
    public void pickerReturnsTheFileUriToTheCaller() {
        Intent request = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The GET_CONTENT image request makes the grid a picker, so the tap starts the picker
        // screen for a result under request code 9999.
        PickerGridActivity grid = idle(Robolectric.buildActivity(PickerGridActivity.class, request).setup().get());
        tapFirstThumbnail(grid);
        ShadowActivity.IntentForResult open = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(9999, open.requestCode);

        PickerSinglePictureActivity single = idle(Robolectric.buildActivity(PickerSinglePictureActivity.class, open.intent).setup().get());
        // Attach finishes the screen with a file URI that exists on disk.
        single.findViewById(R.id.btn_attach).performClick();
        assertTrue(single.isFinishing());
        Intent result = shadowOf(single).getResultIntent();
        assertTrue(new File(result.getData().getPath()).isFile());

        // Handing that result to the grid makes it pass the same URI on with RESULT_OK and finish,
        // so the caller receives the file.
        shadowOf(grid).receiveResult(open.intent, shadowOf(single).getResultCode(), result);
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        assertEquals(result.getData(), shadowOf(grid).getResultIntent().getData());
        assertTrue(grid.isFinishing());
    }

    private List<Picture> smileys() {
        // Category tab 0 fetched in single-picture mode; open and the first test use item 0 of
        // this list as the picture.
        return new AssetPictureFetcher(app).getPicsByCategory(((DefaultApplication) app).getCategoryTabs().get(0),
                PictureFetcher.FETCH_METHOD_SINGLE_PICTURE);
    }

    private <T extends Activity> T open(Class<T> activityClass) {
        // The cast sends the picture as a Serializable extra; every call builds a new activity, so
        // state carried between screens comes only from preferences and files.
        Intent intent = new Intent(app, activityClass).putExtra(BaseSinglePictureActivity.EXTRA_PARAM_PICTURE, (Serializable) smileys().get(0));
        return idle(Robolectric.buildActivity(activityClass, intent).setup().get());
    }

    private static <T> T idle(T activity) {
        // Drains the main looper and hands the argument back so a launch and its idle fit in one
        // expression.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static File sharedFile(Intent chooser) {
        // Reads the inner send intent of a chooser and turns its stream URI into a file by path,
        // which fits only file URIs.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    /** Runs the editor the draw command started and hands its result back; returns the edited file. */
    private static File edit(Activity activity) {
        // Draw mode starts the editor with request code 100; the test relies on FeatherActivity
        // having set its result during setup, returns that result to the caller's onActivityResult
        // and gives back the edited file's path.
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, editor.requestCode);
        FeatherActivity feather = Robolectric.buildActivity(FeatherActivity.class, editor.intent).setup().get();
        Intent edited = shadowOf(feather).getResultIntent();
        shadowOf(activity).receiveResult(editor.intent, shadowOf(feather).getResultCode(), edited);
        return new File(edited.getData().getPath());
    }

    private void installWhatsApp() {
        // A package entry with only its name is enough for the app's installed check.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
    }

    /** Taps the first thumbnail of the default tab (1). */
    private static void tapFirstThumbnail(FragmentActivity activity) {
        // Clicks position 0 in every grid fragment whose index argument is 1; performItemClick
        // with a null view reaches the grid's item click listener directly.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PictureGridFragment && fragment.getArguments().getInt("index") == 1) {
                ((GridView) fragment.getView().findViewById(R.id.grid)).performItemClick(null, 0, 0);
            }
        }
    }
}
