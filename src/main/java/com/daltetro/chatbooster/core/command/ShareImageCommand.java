/*
 * Opens the system chooser to send the picture as a JPEG stream, after counting the use through
 * TrackBaseCommand.
 */
package com.daltetro.chatbooster.core.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.R;

import java.io.File;

public class ShareImageCommand extends TrackBaseCommand {
    /**
     * The request code lets the calling activity recognise the chooser's result in
     * onActivityResult. The other share commands use the same code.
     */
    private final static int SHARE_REQUEST_CODE = CoreConstants.REQUEST_CODE_SHARE_IMAGE;
    public final static String COMMAND_ID = "SHARE_IMAGE";

    @Override
    public void performAction(Context context, File pictureFile){
        super.performAction(context, pictureFile);
        // A null file is only logged and no chooser starts, but the counter was already
        // incremented by the super call above.
        if (pictureFile==null){
            Log.w(COMMAND_ID, "Cannot share the image, the picture is not accesible");
        }else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pictureFile));
            ((Activity) context).startActivityForResult(Intent.createChooser(shareIntent, context.getString(R.string.dialog_option_share)), SHARE_REQUEST_CODE);
        }
    }

    @Override
    public String getId() {
        return COMMAND_ID;
    }
}
