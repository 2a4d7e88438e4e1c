/*
 * Base for commands that count their uses: performAction adds one to the stored NumImagesUsed
 * integer. A subclass is counted only if its override calls super.
 */
package com.daltetro.chatbooster.core.command;

import android.content.Context;

import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;

import java.io.File;

public abstract class TrackBaseCommand implements Command {

    @Override
    public void performAction(Context context, File pictureFile) {
        //Track number of images that the user makes
        SharedPreferencesHelper.saveIntValue(context,
                "NumImagesUsed",
                SharedPreferencesHelper.getIntValue(context, "NumImagesUsed") + 1);
    }
}
