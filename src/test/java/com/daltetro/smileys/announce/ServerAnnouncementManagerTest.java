/*
 * Robolectric tests of the announcements that the grid screen fetches when it resumes. Each test
 * writes a JSON array of entries to a temporary file, points the class's one StubServer at it,
 * then builds StandAloneGridActivity, whose resume starts the fetch. A polling helper then waits
 * for a fragment tagged dialog. The tests check that the first entry passing every filter is shown
 * and that its button opens the entry's uri. They also check which filter skips which entry, how
 * the shown counts in preferences move, and that no fetch runs within three hours of the last
 * recorded check.
 */
package com.daltetro.smileys.announce;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.daltetro.smileys.R;
import com.daltetro.smileys.StandAloneGridActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the grid's resume fetches the announcements from the stub and shows the first that passes. */
@RunWith(RobolectricTestRunner.class)
public class ServerAnnouncementManagerTest {

    /**
     * Three hours in milliseconds: 3 × 60 × 60 × 1000 = 10,800,000.
     */
    private static final long THREE_HOURS = 3 * 60 * 60 * 1000L;
    /**
     * Static so that one server serves every test in the class; each test swaps in its own
     * announcements before building the screen.
     */
    private static StubServer server;

    /**
     * Files made in this folder are deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** An entry that passes every filter at versionCode 65. */
    private static JSONObject entry(String id) throws Exception {
        // The version bounds are exclusive: 64 < 65 < 66 passes. With numTimesShowUntilOK 1 the
        // entry shows only while its dialogShown count is below 1. put returns the same object, so
        // a test chains a further put to override one field.
        return new JSONObject().put("id", id).put("enabled", true).put("blocking", false)
                .put("title", "Title " + id).put("text", "Text " + id).put("uri", "http://localhost/" + id)
                .put("lessThanVersionCode", 66).put("moreThanVersionCode", 64).put("numTimesShowUntilOK", 1);
    }

    private Activity resumeGrid(JSONObject... entries) throws Exception {
        File json = tmp.newFile();
        Files.write(json.toPath(), new JSONArray(Arrays.asList(entries)).toString().getBytes(UTF_8));
        // The server must hold the list before setup() below, because resuming the grid starts the
        // fetch.
        server.setAnnouncements(json);
        return Robolectric.buildActivity(StandAloneGridActivity.class).setup().get();
    }

    private static DialogFullScreen dialog(Activity activity, long waitMs) throws InterruptedException {
        // Polls every 50 ms in real time until waitMs runs out, idling the main looper each round
        // so that a fetch result posted there gets handled. It returns null when no dialog appears
        // in time.
        for (long end = System.currentTimeMillis() + waitMs; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(getMainLooper()).idle();
            // Looks up the tag dialog in the framework fragment manager, not the support one.
            DialogFullScreen dialog = (DialogFullScreen) activity.getFragmentManager().findFragmentByTag("dialog");
            if (dialog != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void gridResumeShowsTheFirstEntryAndItsButtonOpensTheUri() throws Exception {
        // Both entries pass, and the one earlier in the array is shown; buttonTitle sets the
        // button's text.
        Activity grid = resumeGrid(entry("first").put("buttonTitle", "Get it"), entry("second"));
        DialogFullScreen dialog = dialog(grid, 5000);

        assertEquals("Text first", ((TextView) dialog.getView().findViewById(R.id.full_screen_dialog_message)).getText().toString());
        TextView button = (TextView) dialog.getView().findViewById(R.id.full_screen_dialog_button);
        assertEquals("Get it", button.getText().toString());
        assertTrue(dialog.isCancelable());
        // Showing an entry raises the count stored under dialogShown followed by its id, here to
        // 1.
        assertEquals(1, SharedPreferencesHelper.getIntValue(grid, "dialogShownfirst"));

        button.performClick();
        // Runs the work that the click posted before the started intent and the dialog's state are
        // read.
        shadowOf(getMainLooper()).idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://localhost/first", open.getDataString());
        // The click also dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void eachFilterSkipsItsEntryAndABlockingEntryIgnoresTheShownCount() throws Exception {
        // Installing this package makes the installed entry, which names it, get skipped.
        PackageInfo vintage = new PackageInfo();
        vintage.packageName = "com.daltetro.heliumvideochanger.vintage";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(vintage);
        // seen has reached its limit of 1 and is skipped. blocking has the same count yet is still
        // shown, which the count of 2 checked at the end proves.
        SharedPreferencesHelper.saveIntValue(RuntimeEnvironment.getApplication(), "dialogShownseen", 1);
        SharedPreferencesHelper.saveIntValue(RuntimeEnvironment.getApplication(), "dialogShownblocking", 1);

        // Every entry before blocking fails exactly one filter: off is disabled, old needs a
        // versionCode below 65, new needs one above 65, seen is used up, installed names an
        // installed package, and later needs 1000 uses. last also passes but comes after blocking.
        Activity grid = resumeGrid(
                entry("off").put("enabled", false),
                entry("old").put("lessThanVersionCode", 65),
                entry("new").put("moreThanVersionCode", 65),
                entry("seen"),
                entry("installed").put("packageName", "com.daltetro.heliumvideochanger.vintage"),
                entry("later").put("showAfterNumUses", 1000),
                entry("blocking").put("blocking", true).put("packageName", "com.daltetro.heliumvideochanger.warping"),
                entry("last"));
        DialogFullScreen dialog = dialog(grid, 5000);

        assertEquals("Text blocking", ((TextView) dialog.getView().findViewById(R.id.full_screen_dialog_message)).getText().toString());
        // With no buttonTitle, the button gets the default text.
        assertEquals(grid.getString(R.string.full_screen_dialog_button),
                ((TextView) dialog.getView().findViewById(R.id.full_screen_dialog_button)).getText().toString());
        // The warping packageName gives the dialog the promo_app_warping icon.
        assertEquals(R.drawable.promo_app_warping, shadowOf(((ImageView) dialog.getView()
                .findViewById(R.id.full_screen_dialog_icon)).getDrawable()).getCreatedFromResId());
        // A blocking entry cannot be cancelled.
        assertFalse(dialog.isCancelable());
        assertEquals(2, SharedPreferencesHelper.getIntValue(grid, "dialogShownblocking"));
    }

    @Test
    public void noCheckWithinThreeHoursOfTheLast() throws Exception {
        // This puts the last check 2 h 59 min ago, 60 s inside the three-hour window.
        long recent = System.currentTimeMillis() - THREE_HOURS + 60000;
        SharedPreferencesHelper.saveLongValue(RuntimeEnvironment.getApplication(), "timeAnnouncementLastCheck", recent);
        Activity grid = resumeGrid(entry("first"));
        // Waits only 1 s because no dialog is expected; the skipped check leaves the stored time
        // unchanged.
        assertNull(dialog(grid, 1000));
        assertEquals(recent, SharedPreferencesHelper.getLongValue(grid, "timeAnnouncementLastCheck"));

        // Moving the time back 2 more minutes puts it 3 h 1 min ago, outside the window, so a new
        // grid fetches and shows the dialog.
        SharedPreferencesHelper.saveLongValue(grid, "timeAnnouncementLastCheck", recent - 120000);
        assertTrue(dialog(resumeGrid(entry("first")), 5000) != null);
    }
}
