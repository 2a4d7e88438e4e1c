/*
 * main passes its command-line arguments to the test method through a system property and runs
 * that method with JUnitCore. start builds the launch intent, then replaces the target activity
 * and the extras with any given in those arguments. It creates the activity through Robolectric's
 * startup lifecycle, lets queued work run for about two seconds and writes the report to standard
 * output. dump walks the view tree depth first and prints one line per visible view.
 */
package com.daltetro.smileys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: boots the app in Robolectric as the device would. Robolectric creates DefaultApplication
 * from the manifest; this launches the manifest's launcher activity (or the activity and string
 * extras named on the command line: [ActivityClass] [key=value ...]), idles the main looper and
 * prints what the screen shows: the views with their ids, sizes and texts, open dialogs, toasts and the
 * intents the app started. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("java.vm.version", "2.1.0");
        // JUnit creates the Start instance itself, so the arguments cannot be passed to start
        // directly; they are joined with newlines here and split again in start.
        System.setProperty("start.args", String.join("\n", args));
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        // The exit code is 0 when the run succeeded and 1 otherwise, after each failure's stack
        // trace has been printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // A device has its external storage mounted; Robolectric's starts unmounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // An empty property means no arguments; splitting an empty string would instead yield one
        // empty argument.
        String[] args = System.getProperty("start.args", "").isEmpty() ? new String[0]
                : System.getProperty("start.args").split("\n");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        int first = 0;
        // Only the first argument may name the activity, and only if it has no '='. A short name
        // gets the package prefix, so SettingsActivity becomes
        // com.daltetro.smileys.SettingsActivity; a name with a dot is used as given.
        if (args.length > 0 && !args[0].contains("=")) {
            String name = args[0].contains(".") ? args[0] : "com.daltetro.smileys." + args[0];
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            first = 1;
        }
        for (int i = first; i < args.length; i++) {
            // The split is on the first '=' only, so a=b=c gives extra a the value b=c; every
            // argument after the class name needs an '=' so that pair[1] exists.
            String[] pair = args[i].split("=", 2);
            intent.putExtra(pair[0], pair[1]);
        }
        // The class is taken from the intent's component, so this works both for the launcher
        // intent and for one built from the arguments.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and the rest of the startup lifecycle, as a device does
        // when it opens the screen.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Lets background loads (ads, pages, announcements) post their results and the screen
        // lay itself out again, with the clock running as on a device.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 100 ms advance the looper clock by 2 seconds in total, while the
            // sleep gives real background threads the same time to finish.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        System.out.println("== Screen: " + activityClass.getName() + " (title: " + activity.getTitle() + ")");
        dump(activity.getWindow().getDecorView(), "");
        // Only dialogs still showing are dumped; dismissed ones stay in Robolectric's list but are
        // skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== Dialog");
                dump(dialog.getWindow().getDecorView(), "");
            }
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("== Toasts: " + ShadowToast.shownToastCount() + ", the latest: " + ShadowToast.getTextOfLatestToast());
        }
        // Each getNext call removes an intent from Robolectric's queue, so the loop ends once
        // every started activity has been printed; services are drained the same way below.
        for (Intent started = app.getNextStartedActivity(); started != null; started = app.getNextStartedActivity()) {
            System.out.println("== Started activity: " + started + " extras=" + started.getExtras());
        }
        for (Intent started = app.getNextStartedService(); started != null; started = app.getNextStartedService()) {
            System.out.println("== Started service: " + started);
        }
        for (Intent sent : app.getBroadcastIntents()) {
            System.out.println("== Broadcast: " + sent);
        }
    }

    private static void dump(View view, String indent) {
        // A view that is INVISIBLE or GONE is left out together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        float density = view.getResources().getDisplayMetrics().density;
        // Pixels are divided by density and rounded, so a view 540 px wide at density 1.5 prints
        // as 360dp.
        line.append(' ').append(Math.round(view.getWidth() / density)).append('x').append(Math.round(view.getHeight() / density)).append("dp");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof CompoundButton) {
            line.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        }
        if (view instanceof TextView) {
            // getCompoundDrawables returns four slots (left, top, right, bottom); empty slots are
            // null and are skipped.
            for (Drawable icon : ((TextView) view).getCompoundDrawables()) {
                if (icon != null) {
                    line.append(" icon=").append(icon.getIntrinsicWidth()).append('x').append(icon.getIntrinsicHeight());
                }
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            line.append(" image=").append(image.getIntrinsicWidth()).append('x').append(image.getIntrinsicHeight());
        }
        if (view.getContentDescription() != null) {
            line.append(" (").append(view.getContentDescription()).append(')');
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ViewPager pager = (ViewPager) view;
            line.append(" pages=").append(pager.getAdapter().getCount()).append(" current=").append(pager.getCurrentItem());
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent, so the printed lines follow the
                // view hierarchy.
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
