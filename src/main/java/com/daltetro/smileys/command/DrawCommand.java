package com.daltetro.smileys.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.daltetro.chatbooster.aviarylib.AviaryManager;
import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.command.Command;
import com.daltetro.chatbooster.core.fetcher.BasePicture;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.daltetro.smileys.AppConstants;

import java.io.File;

/**
 * Open the Aviary components to draw and wait for the result.
 */
public class DrawCommand implements Command {

    public static final String COMMAND_ID = "DRAW";

    private String outputPath;
    private String nextCommandId;

    /**
     * @param outputPath     path where the aviary lib will store the output image
     * @param nextCommandId  because the aviary lib is asynchronous and into intents, we call the next action in onActivityResult
     *                       So, we must to save somewhere what is the next action that we must perform
     */
    public DrawCommand(final String outputPath, String nextCommandId) {
        this.outputPath = outputPath;
        this.nextCommandId = nextCommandId;
    }

    @Override
    public void performAction(Context currentContext, File file) {
        // A null file only logs a warning; nothing is saved and no editor opens, so the chained
        // command never runs.
        if (file == null) {
            Log.w("DrawCommand", "Cannot draw on top of the image, the picture is not accesible");
        } else {
            //We've loaded the picture correctly and now we'll draw on top of it
            Log.d("DrawCommand", "When the draw process will finish, we will call the action "
                    + nextCommandId);
            // Saved before launching because the editor result arrives later in onActivityResult,
            // after this call has returned.
            SharedPreferencesHelper.saveStringValue(currentContext, CoreConstants.SHARED_PREFS_CHAINED_COMMAND_ID,
                    nextCommandId);
            // Only the file name is stored, not the full path.
            String inputFileName = BasePicture.extractFileName(file.getAbsolutePath());
            Log.d("DrawCommand", "When the draw process will finish, we will remove the input file " +
                    "if it is in cache: " + inputFileName);
            SharedPreferencesHelper.saveStringValue(currentContext, CoreConstants.SHARED_PREFS_CHAINED_IMAGE_NAME,
                    inputFileName);

            Log.d("DrawCommand", "Drawing on top of " + file.getAbsolutePath() + " with output "
                    + outputPath);
            AviaryManager aviaryManager = new AviaryManager(currentContext,
                AppConstants.Aviary.VISIBLE_TOOLS);
            // currentContext must be an Activity or the cast below throws ClassCastException; the
            // result has to be matched against request code 100.
            Intent intent = aviaryManager.getIntentAviary(Uri.fromFile(file), outputPath);
            ((Activity) currentContext).startActivityForResult(intent, AviaryManager.ACTION_REQUEST_FEATHER);
        }
    }

    @Override
    public String getId() {
        return COMMAND_ID;
    }
}
