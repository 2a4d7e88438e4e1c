/*
 * Sends the picture straight to one chat app's chat-selection screen, named by explicit package
 * and class. When that launch throws, it falls back to the generic chooser. Both paths first count
 * the use through TrackBaseCommand.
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

public class ShareImageWithLineCommand extends TrackBaseCommand {
    private final static int SHARE_REQUEST_CODE = CoreConstants.REQUEST_CODE_SHARE_IMAGE;
    public final static String COMMAND_ID = "SHARE_IMAGE_WITH_LINE";

    @Override
    public void performAction(Context context, File pictureFile) {
        // The counter is bumped before the null check, so a null file still counts as a use.
        super.performAction(context, pictureFile);
        if (pictureFile==null) {
            Log.w(COMMAND_ID, "Cannot share the image, the picture is not accesible");
        }else {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pictureFile));
                // If no activity matches this explicit component, startActivityForResult throws
                // ActivityNotFoundException, and the catch below takes the chooser path instead.
                shareIntent.setClassName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity");
                ((Activity) context).startActivityForResult(shareIntent, SHARE_REQUEST_CODE);
            }catch (Exception e){
                Log.w(COMMAND_ID, "Cannot share the image directly to WhatsApp, use the generic chooser instead");
                // The fallback rebuilds the intent without a component, so the chooser lists every
                // app that accepts image/jpeg.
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
