/*
 * Turns the support action bar's home-as-up arrow on or off, and does nothing below API 11
 * (Honeycomb) because the call is skipped there.
 */
package com.daltetro.chatbooster.core.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.app.ActionBarActivity;

public class UiHelper {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setDisplayHomeAsUpEnabled(ActionBarActivity activity, boolean displayHomeAsUpEnabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
        }
    }
}
