/*
 * Copies a picture to the output path fixed at construction and confirms with a long toast. It
 * then asks the media scanner to index the copy so that it shows up in the gallery. It implements
 * Command directly rather than extending TrackBaseCommand, so it does not add to the usage
 * counter.
 */
package com.daltetro.chatbooster.core.command;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.daltetro.chatbooster.core.R;
import com.daltetro.chatbooster.core.utils.SdCardHelper;

import java.io.File;

public class AddToGalleryCommand implements Command {
    public final static String COMMAND_ID = "ADD_TO_GALLERY";

    private String outputPath;

    public AddToGalleryCommand(String outputPath) {
        this.outputPath = outputPath;
    }

    @Override
    public void performAction(Context context, File picture){
        // A null picture is only logged: nothing is copied and no toast is shown.
        if (picture==null){
            Log.w(COMMAND_ID, "Cannot add to gallery the image, the picture is not accesible");
        }else {
            // The copy runs first, so if it throws, the toast and the scan broadcast are both
            // skipped and the failure is only logged.
            try {
                SdCardHelper.copyFile(picture, new File(outputPath));
                Log.d(AddToGalleryCommand.class.getSimpleName(), "Copied from " + picture.getAbsolutePath() + " to " + outputPath);
                Toast.makeText(context, context.getString(R.string.dialog_add_to_gallery), Toast.LENGTH_LONG).show();
                //Tell android to update the gallery, so the user can find the thumbnail before user goes to gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(outputPath)));
                context.sendBroadcast(intent);
            } catch (Exception e) {
                Log.e(AddToGalleryCommand.class.getSimpleName(), "Cannot copy from " + picture.getAbsolutePath() + " to " + outputPath, e);
            }
        }
    }

    @Override
    public String getId() {
        return COMMAND_ID;
    }

}
