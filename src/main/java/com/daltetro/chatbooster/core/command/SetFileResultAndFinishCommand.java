/*
 * Hands the picture back to the calling activity as its result and closes that activity, after
 * counting the use through TrackBaseCommand.
 */
package com.daltetro.chatbooster.core.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class SetFileResultAndFinishCommand extends TrackBaseCommand {

    public final static String COMMAND_ID = "SET_RESULT";

    @Override
    public void performAction(Context context, File pictureFile){
        super.performAction(context, pictureFile);
        // The context must be an Activity or the casts throw ClassCastException. A null file ends
        // the activity with RESULT_CANCELED instead of RESULT_OK.
        if (pictureFile==null){
            ((Activity) context).setResult(Activity.RESULT_CANCELED);
            ((Activity) context).finish();
        }else {
            Intent intent = new Intent().setData(Uri.fromFile(pictureFile));
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
            ((Activity) context).finish();
        }
    }

    @Override
    public String getId() {
        return COMMAND_ID;
    }

}
