/*
 * Sends the picture directly to one chat app's contact picker, counting the use first through
 * TrackBaseCommand. A caption text is added for users who own neither ALL_FEATURE nor NO_ADS. If
 * the direct launch throws, it falls back to the generic chooser.
 */
package com.daltetro.chatbooster.core.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.R;
import com.daltetro.chatbooster.core.inapp.InAppManager;

import java.io.File;

public class ShareImageWithWhatsAppCommand extends TrackBaseCommand {
    private final static int SHARE_REQUEST_CODE = CoreConstants.REQUEST_CODE_SHARE_IMAGE;
    public final static String COMMAND_ID = "SHARE_IMAGE_WITH_WHATSAPP";

    @Override
    public void performAction(Context context, File pictureFile) {
        super.performAction(context, pictureFile);
        if (pictureFile==null) {
            Log.w(COMMAND_ID, "Cannot share the image, the picture is not accesible");
        }else {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pictureFile));
                // The caption is added only when both purchase checks fail; owning either item
                // sends the image alone.
                if (!InAppManager.isFeaturePurchased(context, CoreConstants.InApp.ALL_FEATURE) && !InAppManager.isFeaturePurchased(context, CoreConstants.InApp.NO_ADS)) {
                    shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.caption_text));
                }
                // If no activity matches this package and class, the launch throws
                // ActivityNotFoundException and control moves to the catch.
                shareIntent.setClassName("com.whatsapp", "com.whatsapp.ContactPicker");
                ((Activity) context).startActivityForResult(shareIntent, SHARE_REQUEST_CODE);
            }catch (Exception e){
                Log.w(COMMAND_ID, "Cannot share the image directly to WhatsApp, use the generic chooser instead");
                // The fallback intent carries only the image stream, so no caption is sent on this
                // path, even for users who would get one above.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pictureFile));
                ((Activity) context).startActivityForResult(Intent.createChooser(shareIntent, context.getString(R.string.dialog_option_share)), SHARE_REQUEST_CODE);
            }
        }
    }

    @Override
    public String getId() {
        return COMMAND_ID;
    }


}
