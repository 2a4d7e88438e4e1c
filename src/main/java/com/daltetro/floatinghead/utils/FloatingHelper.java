/*
 * Works on the SHARED_FLOATING preferences that InitReceiver also reads. The helpers keep one-time
 * first-launch flags, turn the floating icon on or off, and show a dialog that can turn it off.
 * Turning the icon on or off writes ENABLE_SERVICE before sending InitReceiver's broadcasts,
 * because InitReceiver's start path reads that flag. Turning it off also stops ForegroundActiveApp
 * and unregisters its screen-state receiver. The file also stores default icon coordinates for
 * each app. It saves string sets either natively or, before Honeycomb, spread across numbered
 * keys.
 */
package com.daltetro.floatinghead.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.daltetro.floatinghead.FloatService;
import com.daltetro.floatinghead.ForegroundActiveApp;
import com.daltetro.floatinghead.InitReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FloatingHelper {


    private static final String SHARED_FIRST_TIME = "first_time";

    public static boolean isFloatingHeadAvailable() {
        if (Build.VERSION.SDK_INT >= 21) return false;
        return true;
    }

    /**
     * Retrieves the user launched the application for the first time
     *
     * @param context
     * @return true if the user open the app for first time
     */
    public static boolean firstTime(Context context) {
        // The first call finds no key, stores false and returns true. Every later call returns
        // false.
        boolean result = true;
        SharedPreferences sharedPref = context.getSharedPreferences(InitReceiver.SHARED_FLOATING, Context.MODE_PRIVATE);
        Boolean firstTime = sharedPref.getBoolean(SHARED_FIRST_TIME, true);
        //if firstTime doesn't exists then field = true
        if (firstTime) {
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putBoolean(SHARED_FIRST_TIME, false);
            edit.commit();
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Retrieves if the app has been launched by FloatService with FLOAT MODE
     *
     * @param context
     * @param intent  intent received
     * @param appsToActivate touchables apps (Launched by FloatService or to launch by) (ALL APPS NO MENU)
     * @return true if the app has been launched by FloatService
     */
    public static boolean isFloatingMode(Context context, Intent intent, List<String> appsToActivate) {
        boolean floatingMode = false;
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String mode = bundle.getString(FloatService.EXTRA_MODE);
            String receivedApp = bundle.getString(FloatService.EXTRA_ACTIVE_APP);
            // Floating mode needs both extras to be present and the mode to equal
            // MODE_FLOATING_START_TYPE. A mode without an app name does not count.
            if (mode != null && receivedApp != null && mode.equals(FloatService.MODE_FLOATING_START_TYPE)) {
                floatingMode = true;
                SharedPreferences sharedPref = context.getSharedPreferences(InitReceiver.SHARED_FLOATING, Context.MODE_PRIVATE);
                // The launching app's package name is used as a key in the same preferences file,
                // so the dialog is shown only once for each launching app.
                Boolean firstTime = sharedPref.getBoolean(receivedApp, true);
                if (firstTime) {
                    showDialog(context);
                    SharedPreferences.Editor edit = context.getSharedPreferences(InitReceiver.SHARED_FLOATING, Context.MODE_PRIVATE).edit();
                    edit.putBoolean(receivedApp, false);
                    edit.commit();

                }
            }
        } else {
            // With no extras the launch did not come from FloatService. This app's own package
            // name then serves as a one-time flag: the first such launch registers appsToActivate
            // through updateAvailableActivities and marks the service as enabled.
            SharedPreferences sharedPref = context.getSharedPreferences(InitReceiver.SHARED_FLOATING, Context.MODE_PRIVATE);
            Boolean firstTime = sharedPref.getBoolean(context.getPackageName(), true);
            if(firstTime){
                InitReceiver.updateAvailableActivities(context.getApplicationContext(),appsToActivate);
                SharedPreferences.Editor edit = context.getSharedPreferences(InitReceiver.SHARED_FLOATING, Context.MODE_PRIVATE).edit();
                edit.putBoolean(context.getPackageName(), false);
                edit.putBoolean(InitReceiver.ENABLE_SERVICE, true);
                edit.commit();
            }
        }

        return floatingMode;
    }

    /**
     * Enable the floating icon service
     *
     * @param context
     */
    public static void enableFloatingIcon(Context context, List<String> appsToActivate) {
        // The flag must be committed before startAlarmAppChecker runs, because that method reads
        // it. A false flag left from an earlier disable would otherwise block the start.
        SharedPreferences.Editor editor = context.getSharedPreferences(InitReceiver.SHARED_FLOATING, Context.MODE_PRIVATE).edit();
        editor.putBoolean(InitReceiver.ENABLE_SERVICE, true);
        editor.commit();
        InitReceiver.startAlarmAppChecker(context.getApplicationContext(), new ArrayList<String>(appsToActivate));
    }

    /**
     * disable the floating icon service
     *
     * @param context
     */
    public static void disableFloatingIcon(Context context) {
        // The flag is set to false first so that later start calls, including the one on boot,
        // send nothing.
        SharedPreferences.Editor editor = context.getSharedPreferences(InitReceiver.SHARED_FLOATING, Context.MODE_PRIVATE).edit();
        editor.putBoolean(InitReceiver.ENABLE_SERVICE, false);
        editor.commit();
        //Stop service Checker
        InitReceiver.stopAlarmAppChecker(context.getApplicationContext());
        Intent i = new Intent(context, ForegroundActiveApp.class);
        context.stopService(i);
        ForegroundActiveApp.unregistScreenStateReceiver(context.getApplicationContext());
    }

    /**
     * Show a dialog asking the user to if wants maintain the floating icon
     *
     * @param context
     */
    public static void showDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Ok does nothing, so the icon stays.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setNegativeButton("Disable", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Disable turns the icon off everywhere, not only for the app that launched it.
                disableFloatingIcon(context);
            }
        });
        builder.setMessage("Do you want to maintain this floating icon?");
        builder.setTitle("Floating Icon");
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Keys are prefixed with the app name. For example, app "p" gets "p_x", "p_y", "p_menu_key_x"
     * and "p_menu_key_y" in the APPS_COORDS file.
     */
    public static void setDefaultAppCoords(Context context, String app, int x, int y, int mk_x, int mk_y) {
        SharedPreferences.Editor edit = context.getSharedPreferences(FloatService.APPS_COORDS, Context.MODE_PRIVATE).edit();
        edit.putInt(app + "_menu_key_x", mk_x);
        edit.putInt(app + "_menu_key_y", mk_y);
        edit.putInt(app + "_x", x);
        edit.putInt(app + "_y", y);
        edit.commit();
    }

    @SuppressLint("NewApi")
    public static void putStringSet(SharedPreferences pref, SharedPreferences.Editor e, String key, Set<String> set){
        // On Honeycomb and later, only the editor is changed. The caller must commit in both
        // branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            e.putStringSet(key, set);
        } else {
            // Every existing key that starts with key is removed first, so entries left from a
            // larger earlier set do not survive. For example, if key2 remains from an earlier save
            // of three items, it is removed before a two-item set is written.
            for (Iterator<String> it = pref.getAll().keySet().iterator(); it.hasNext();){
                String k = it.next();
                if (k.startsWith(key)) e.remove(k);
            }
            // A set {a, b} is written as key0 and key1, in the set's iteration order.
            int i = 0;
            for (String s : set){
                e.putString(key + i, s);
                i++;
            }
        }
    }

    @SuppressLint("NewApi")
    public static Set<String> getStringSet(SharedPreferences pref, String key, Set<String> defaultValue){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return pref.getStringSet(key, defaultValue);
        } else {
            Set<String> set = new HashSet<>();
            Set<String> keys = pref.getAll().keySet();
            // Reads key0, key1 and so on, and stops at the first missing index.
            for(int i = 0; keys.contains(key + i); i++) {
                set.add(pref.getString(key + i, ""));
            }
            // An empty result returns defaultValue, so a saved empty set reads the same as no set
            // at all.
            return set.isEmpty() ? defaultValue : set ;
        }
    }


}
