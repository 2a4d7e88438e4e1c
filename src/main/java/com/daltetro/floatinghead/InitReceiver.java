/*
 * Runs a repeating alarm that starts the ForegroundActiveApp service again and again with the list
 * of target activities. The alarm is started, stopped and refreshed through broadcasts. The static
 * helpers build those broadcasts, and onReceive acts on them, so callers never touch AlarmManager
 * directly. On boot the saved list is read back and the alarm is started again. The
 * SHARED_FLOATING preferences hold the shared state: the ENABLE_SERVICE flag, where a missing
 * value counts as enabled, and the saved target set. Every action is ignored unless
 * FloatingHelper.isFloatingHeadAvailable returns true, which happens only below SDK 21.
 */
package com.daltetro.floatinghead;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.daltetro.floatinghead.utils.FloatingHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class InitReceiver extends BroadcastReceiver {

    private static final String TAG = InitReceiver.class.getSimpleName();
    public static final String ENABLE_SERVICE = "enable_service";
    public static final String EXTRA_FLOATING_MODE = "mode_floating";
    /**
     * Default repeat interval of 3000 ms, about 3 s. setInexactRepeating lets the system shift
     * each delivery.
     */
    private static final int DEFAULT_CHECK_PERIOD_MS = 3000;
    public static final String EXTRA_APP_TO_LAUNCH = "app_to_launch";
    private static final String EXTRA_CHECK_PERIOD_MS = "check_period_ms";
    public static final String MODE_FLOATING = "mode_floating";
    public static final String EXTRA_TARGET_ACTIVITIES = "target_activities";
    public static final String SHARED_FLOATING = "floating_icon_usage";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (FloatingHelper.isFloatingHeadAvailable()) {
            String action = intent.getAction();
            // This action comes only from startAlarmAppChecker, which always puts both the target
            // list and the period, so the period read below is never the Bundle default of 0.
            if (action.equals("com.daltetro.StartAlarmChecker")) {
                Bundle bundle = intent.getExtras();
                ArrayList<String> availableActivities = bundle.getStringArrayList(EXTRA_TARGET_ACTIVITIES);
                int checkPeriodMs = bundle.getInt(EXTRA_CHECK_PERIOD_MS);
                alarmAppChecker(context, availableActivities, checkPeriodMs);
            } else if (action.equals("com.daltetro.StopAlarmChecker")) {
                Intent serviceIntent = new Intent(context, ForegroundActiveApp.class);
                // Intent matching for PendingIntent ignores extras, so this intent has the same
                // component and request code 0 as the one armed in alarmAppChecker, and cancel
                // removes that live alarm.
                PendingIntent pending = PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarm.cancel(pending);
            } else if (action.equals("com.daltetro.UpdateAvailableActivities")) {
                //Assert this action changes tha targetActivities!
                Log.i(TAG, "Update!");
                Bundle bundle = intent.getExtras();
                ArrayList<String> availableActivities = bundle.getStringArrayList(EXTRA_TARGET_ACTIVITIES);
                // The new list is committed synchronously before the restart, so a later boot
                // restores this list instead of the old one.
                SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(SHARED_FLOATING, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                FloatingHelper.putStringSet(sharedPref, editor, EXTRA_TARGET_ACTIVITIES, new HashSet<String>(availableActivities));
                editor.commit();
                // The stop and start broadcasts are sent one after the other. The start re-arms
                // the alarm at the default 3000 ms, not at any period used before.
                stopAlarmAppChecker(context);
                startAlarmAppChecker(context, availableActivities);
            } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {

                Log.i(TAG, "OnBoot!");
                SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(SHARED_FLOATING, Context.MODE_PRIVATE);
                // After boot nothing is restored if the user disabled the icon. A missing flag
                // still counts as enabled.
                boolean enabled = sharedPref.getBoolean(ENABLE_SERVICE, true);
                if (enabled) {
                    // If nothing was ever saved, the empty default gives an empty list. The alarm
                    // is still armed, with no target activities.
                    Set<String> setAvailableActivities = FloatingHelper.getStringSet(sharedPref, EXTRA_TARGET_ACTIVITIES, new HashSet<String>());
                    ForegroundActiveApp.registScreenStateReceiver(context.getApplicationContext(), new ArrayList<String>(setAvailableActivities));
                    startAlarmAppChecker(context, new ArrayList(setAvailableActivities));
                }
            }
        }

    }

    /**
     * com.daltetro.StartAlarmChecker
     */
    public static void startAlarmAppChecker(Context context, Collection<String> targetActivities) {
        startAlarmAppChecker(context, targetActivities, DEFAULT_CHECK_PERIOD_MS);
    }

    /**
     * Same as {@link #startAlarmAppChecker(android.content.Context, java.util.Collection, int)}
     * but also Unregister BroadcastReceiver
     */
    public static void startAlarmAppChecker(Context context, Collection<String> targetActivities, BroadcastReceiver receiver) {
        // The running service is stopped before rescheduling, and the given receiver is
        // unregistered only after the start broadcast has been sent.
        Intent i = new Intent(context, ForegroundActiveApp.class);
        context.stopService(i);
        startAlarmAppChecker(context, targetActivities, DEFAULT_CHECK_PERIOD_MS);
        ForegroundActiveApp.unregistScreenStateReceiver(context, receiver);
    }

    /**
     * When ENABLE_SERVICE is false, nothing is broadcast or written, so disableFloatingIcon blocks
     * every later start until the flag is set to true again.
     */
    public static void startAlarmAppChecker(Context context, Collection<String> targetActivities, int checkPeriodMs) {
        SharedPreferences sharedPref = context.getApplicationContext().getSharedPreferences(SHARED_FLOATING, Context.MODE_PRIVATE);
        boolean enabled = sharedPref.getBoolean(ENABLE_SERVICE, true);
        if (enabled) {
            Bundle bundle = new Bundle();
            // The collection is copied because the Bundle holds only ArrayList. A null collection
            // would throw here.
            bundle.putStringArrayList(EXTRA_TARGET_ACTIVITIES, new ArrayList<>(targetActivities));
            bundle.putInt(EXTRA_CHECK_PERIOD_MS, checkPeriodMs);
            Intent intent = new Intent();
            intent.setAction("com.daltetro.StartAlarmChecker");
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
            // Writes an explicit true, because reaching this point means the flag was already true
            // or missing.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(ENABLE_SERVICE, true);
            editor.commit();
        }
    }

    /**
     * com.daltetro.StopAlarmChecker
     */
    public static void stopAlarmAppChecker(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.daltetro.StopAlarmChecker");
        context.sendBroadcast(intent);
    }

    /**
     * com.daltetro.UpdateAvailableActivities
     */
    public static void updateAvailableActivities(Context context, Collection<String> targetActivities) {
        // Unlike the start path, this method does not check the enable flag. The flag is checked
        // only later, when onReceive calls startAlarmAppChecker.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(EXTRA_TARGET_ACTIVITIES, new ArrayList<>(targetActivities));
        Intent intent = new Intent();
        intent.setAction("com.daltetro.UpdateAvailableActivities");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    public static void alarmAppChecker(Context context, ArrayList<String> availableActivities, int checkPeriodMs) {
        Intent serviceIntent = new Intent(context, ForegroundActiveApp.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(EXTRA_TARGET_ACTIVITIES, availableActivities);
        // The app to launch is always this app's own package name.
        bundle.putString(EXTRA_APP_TO_LAUNCH, context.getApplicationContext().getPackageName());
        serviceIntent.putExtras(bundle);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0, so the
        // service receives the latest list.
        PendingIntent pending = PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar cal = Calendar.getInstance();
        // Adding 0 seconds leaves the time unchanged, so the first trigger is now.
        cal.add(Calendar.SECOND, 0);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device for each delivery. For example, with a period of 3000 the
        // service is started roughly every 3 s, with the exact timing left to the system.
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), checkPeriodMs, pending);
    }

}
