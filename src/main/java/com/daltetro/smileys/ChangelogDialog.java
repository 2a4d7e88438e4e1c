/*
 * Builds and shows a one-button alert whose title has the current app version filled in and whose
 * body is the fixed changelog text; the OK button only closes it, since its listener is null.
 */
package com.daltetro.smileys;

import android.app.AlertDialog;
import android.content.Context;

import com.daltetro.chatbooster.core.utils.ApplicationVersionHelper;

/**
 * Tells the user what changed in this version; shown on the first use after an update.
 */
public class ChangelogDialog {

    private final Context context;

    public ChangelogDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.changelog_title, ApplicationVersionHelper.getApplicationVersion(context)))
                .setMessage(R.string.changelog_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
