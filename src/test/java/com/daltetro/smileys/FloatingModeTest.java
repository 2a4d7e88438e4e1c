/*
 * Checks the app side of floating mode. It covers the grid started with the extras FloatService's
 * tap adds, the single-picture screen reached from it, and the settings switch for the floating
 * icon. floatingGrid builds that grid and idles the main looper. keepIconDialog finds the question
 * about keeping the icon, and iconEnabled reads the flag that both the dialog and the switch write
 * to the InitReceiver preferences. The first test expects fresh preferences, since the question is
 * not asked again once answered no.
 */
package com.daltetro.smileys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.daltetro.chatbooster.core.fetcher.AssetPictureFetcher;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.floatinghead.FloatService;
import com.daltetro.floatinghead.InitReceiver;
import com.daltetro.smileys.listener.StandAloneOnPictureSelectedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: the app opened from the chat head, and the settings switch for it. */
@RunWith(RobolectricTestRunner.class)
public class FloatingModeTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The grid as FloatService's tap opens it. */
    private StandAloneGridActivity floatingGrid() {
        Intent intent = new Intent(app, StandAloneGridActivity.class)
                .putExtra(FloatService.EXTRA_MODE, FloatService.MODE_FLOATING_START_TYPE)
                .putExtra(FloatService.EXTRA_ACTIVE_APP, "com.whatsapp.Conversation");
        StandAloneGridActivity grid = Robolectric.buildActivity(StandAloneGridActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return grid;
    }

    /**
     * Searches every dialog shown so far for a still-showing AlertDialog with exactly this
     * message, and returns null when none matches.
     */
    private static AlertDialog keepIconDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && "Do you want to maintain this floating icon?".equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private boolean iconEnabled() {
        // A missing flag reads as true, so the icon counts as enabled until something stores
        // false.
        return app.getSharedPreferences(InitReceiver.SHARED_FLOATING, 0).getBoolean(InitReceiver.ENABLE_SERVICE, true);
    }

    @Test
    public void gridInFloatingModeReportsItAndAsksOnceWhetherToKeepTheIcon() {
        floatingGrid();
        // The first use saves the chat head's default place over WhatsApp, in % of the screen
        assertEquals(22, app.getSharedPreferences(FloatService.APPS_COORDS, 0).getInt("com.whatsapp.Conversation_y", 0));
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            // Any FlurryAgent log entry holding both texts is enough to count as reported.
            reported |= item.msg.contains("Open collection") && item.msg.contains("App mode=Floating");
        }
        assertTrue(reported);

        // Answering no stores false in the floating preferences and closes the dialog.
        keepIconDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(iconEnabled());
        assertNull(keepIconDialog());

        // A second floating launch must not ask again after the answer was stored.
        floatingGrid();
        assertNull(keepIconDialog());
    }

    @Test
    public void singlePictureInFloatingModeHidesShareAndSave() {
        StandAloneGridActivity grid = floatingGrid();
        Picture free = null;
        for (Picture p : new AssetPictureFetcher(app).getAllPics()) {
            // Keeps the first picture in fetcher order that belongs to no in-app pack.
            if (free == null && !p.isInAppPicture()) free = p;
        }
        // Selecting it makes the grid start the single-picture screen, and the started intent is
        // used to build that screen.
        new StandAloneOnPictureSelectedListener().onPictureSelected(grid, free, 1);
        StandAloneSinglePictureActivity single = Robolectric.buildActivity(StandAloneSinglePictureActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();

        // GONE, not just invisible: both buttons are removed from the layout in floating mode.
        assertEquals(View.GONE, single.findViewById(R.id.btn_share).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.btn_save_image).getVisibility());
    }

    @Test
    public void settingsSwitchTurnsTheFloatingIconOffAndOn() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CompoundButton toggle = (CompoundButton) settings.findViewById(R.id.settings_switch_floating_head);
        // With no stored flag the switch starts checked, matching iconEnabled's default of true.
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertFalse(iconEnabled());
        // Rebuilding the screen shows the switch state comes from the stored flag, not from the
        // old instance.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        toggle = (CompoundButton) settings.findViewById(R.id.settings_switch_floating_head);
        assertFalse(toggle.isChecked());

        // Clicking again stores true, turning the icon back on.
        toggle.performClick();
        assertTrue(iconEnabled());
    }
}
