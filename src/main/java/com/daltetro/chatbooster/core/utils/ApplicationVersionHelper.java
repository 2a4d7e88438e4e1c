/*
 * Keeps version and usage counters in shared preferences: the version code at the last use, the
 * version code at install, and the number of uses. Values are read from the package manager and
 * stored through SharedPreferencesHelper. isUserOpeningAppAfterUpdate compares the saved code with
 * the current one, so it must run before saveCurrentVersionCode overwrites the saved code.
 * BaseLeftSlidingFragmentActivity reads getNumUses to detect the first launch.
 */
package com.daltetro.chatbooster.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Version and number of uses bookkeeping, kept in the shared preferences.
 */
public class ApplicationVersionHelper {

    private static final String TAG = "ApplicationVersionHelper";
    private static final String PREFS_VERSION_CODE = "versionCode";
    private static final String PREFS_VERSION_CODE_WHEN_INSTALLED = "versionCodeWhenInstalled";
    private static final String PREFS_NUM_USES = "numUses";

    private ApplicationVersionHelper() {}

    /**
     * Returns null when the package cannot be found, after logging. The callers below turn null
     * into 0 or an empty name.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot read the package info", e);
            return null;
        }
    }

    public static int getApplicationVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    public static String getApplicationVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionName : "";
    }

    /**
     * @return the version code saved at the last use, 0 if none was saved
     */
    public static int getSavedVersionCode(Context context) {
        return SharedPreferencesHelper.getIntValue(context, PREFS_VERSION_CODE);
    }

    public static void saveCurrentVersionCode(Context context) {
        SharedPreferencesHelper.saveIntValue(context, PREFS_VERSION_CODE, getApplicationVersionCode(context));
    }

    /**
     * A fresh install has no saved version code, so it is not an update.
     */
    public static boolean isUserOpeningAppAfterUpdate(Context context) {
        int savedVersionCode = getSavedVersionCode(context);
        // A saved code of 12 with a current code of 14 gives true. A saved code of 0 gives false,
        // and an equal or lower current code gives false.
        return savedVersionCode > 0 && savedVersionCode < getApplicationVersionCode(context);
    }

    public static int getNumUses(Context context) {
        return SharedPreferencesHelper.getIntValue(context, PREFS_NUM_USES);
    }

    public static void saveNewUse(Context context) {
        // This reads and then writes, so the count rises by exactly one for each call.
        SharedPreferencesHelper.saveIntValue(context, PREFS_NUM_USES, getNumUses(context) + 1);
    }

    public static void saveVersionCodeWhenInstalled(Context context) {
        // Stores the current code each time it is called, so it keeps the install version only if
        // called just once, on the first use.
        SharedPreferencesHelper.saveIntValue(context, PREFS_VERSION_CODE_WHEN_INSTALLED, getApplicationVersionCode(context));
    }

    /**
     * @return the version code of the first use, 0 for installs older than this bookkeeping
     */
    public static int getVersionCodeWhenInstalled(Context context) {
        return SharedPreferencesHelper.getIntValue(context, PREFS_VERSION_CODE_WHEN_INSTALLED);
    }
}
