/*
 * Reads, writes and removes single int, long, boolean and string values in one named preferences
 * file, opened in private mode (0) on every call. Each save or remove opens an editor, changes one
 * key and commits it synchronously before returning, so a read straight afterwards sees the new
 * value; the boolean result of commit is ignored. Reads fall back to 0, false or an empty string
 * when a key is absent. The int overload that takes a default is the only exception.
 */
package com.daltetro.chatbooster.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    /**
     * Every method here opens this file name, so changing it hides all values stored earlier from
     * this helper.
     */
    public static final String PREFS_NAME = "CatchTheDot";

    /**
     * The private constructor stops the class from being instantiated, so all access goes through
     * the static methods.
     */
    private SharedPreferencesHelper() {};

    public static void removeValue(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void saveIntValue(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * A missing key gives 0 here, which callers cannot tell apart from a stored 0; the
     * three-argument overload lets them pick a default that stands out.
     */
    public static int getIntValue(Context context, String key) {
        return getIntValueInternal(context, key, 0);
    }

    public static int getIntValue(Context context, String key, int def) {
        return getIntValueInternal(context, key, def);
    }

    private static int getIntValueInternal(Context context, String key, int def) {
        SharedPreferences config = context.getSharedPreferences(PREFS_NAME, 0);
        return config.getInt(key, def);
    }

    public static boolean getBooleanValue(Context context, String key) {
        SharedPreferences config = context.getSharedPreferences(PREFS_NAME, 0);
        return config.getBoolean(key, false);
    }

    public static String getStringValue(Context context, String key) {
        SharedPreferences config = context.getSharedPreferences(PREFS_NAME, 0);
        return config.getString(key, "");
    }

    public static void saveStringValue(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveLongValue(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void saveBooleanValue(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static long getLongValue(Context context, String key) {
        SharedPreferences config = context.getSharedPreferences(PREFS_NAME, 0);
        return config.getLong(key,0);
    }

}
