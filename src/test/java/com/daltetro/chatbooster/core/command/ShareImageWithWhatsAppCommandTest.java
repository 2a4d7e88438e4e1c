/*
 * Checks where ShareImageWithWhatsAppCommand sends a shared image. Each test runs the command on a
 * file path through share(), then reads the next activity the Robolectric activity was asked to
 * start. With the all-features purchase saved, the intent names the WhatsApp contact picker and
 * carries no text extra. When that component cannot be resolved, the command falls back to a
 * chooser. The send intent wrapped inside the chooser has no component and no caption either.
 */
package com.daltetro.chatbooster.core.command;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.inapp.InAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareImageWithWhatsAppCommandTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void noCaptionOnceAllIsBought() {
        // The purchase is saved before share() runs, so the command already sees it when it builds
        // the intent without EXTRA_TEXT.
        InAppManager.savePurchase(activity, CoreConstants.InApp.ALL_FEATURE);
        Intent intent = share();
        assertEquals("com.whatsapp.ContactPicker", intent.getComponent().getClassName());
        assertFalse(intent.hasExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutWhatsAppFallsBackToTheChooserWithoutCaption() {
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        // Only the chooser is registered as resolvable. With checkActivities on, Robolectric
        // refuses to start intents that resolve to nothing, so starting the explicit WhatsApp
        // component fails and the command's fallback is what gets recorded.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        shadowOf(activity.getApplication()).checkActivities(true);

        Intent intent = share();
        assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
        Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The wrapped send intent names no component, so every matching target can be offered in
        // the chooser.
        assertNull(send.getComponent());
        assertFalse(send.hasExtra(Intent.EXTRA_TEXT));
    }

    private Intent share() {
        // The file is never created on disk. The tests look only at the intent the command starts,
        // not at any file contents.
        new ShareImageWithWhatsAppCommand().performAction(activity, new File("a.jpg"));
        // getNextStartedActivity removes the intent it returns from the queue, so each share()
        // call is read exactly once.
        return shadowOf(activity).getNextStartedActivity();
    }
}
