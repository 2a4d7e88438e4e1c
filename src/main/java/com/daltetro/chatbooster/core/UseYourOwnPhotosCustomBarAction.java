/*
 * Top bar action that invites the user to use their own photos: a click logs an analytics event,
 * opens the gallery image picker and shows a toast pointing to the gallery.
 */
package com.daltetro.chatbooster.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

public class UseYourOwnPhotosCustomBarAction implements CustomBarAction {

    @Override
    public int getTopBarMessageResId() {
        return  R.string.grid_topbar_inapp_body_use_own_photos;
    }

    @Override
    public String getTopBarMessage() {
        return null;
    }

    @Override
    public int getTopBarButtonMessageResId() {
        return  R.string.grid_topbar_inapp_button_use_own_photos;
    }

    @Override
    public void onClickButton(Context context) {
        FlurryAgent.logEvent("Button use your own photo");

        // Show the picture chooser
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity)context).startActivityForResult(photoPickerIntent, 99);

        // The context must be an Activity because of the cast above; the picked image comes back
        // to that activity's onActivityResult with request code 99.
        Toast.makeText(context, "Choose the Android gallery!", Toast.LENGTH_LONG).show();
    }

    @Override
    public int getVisibilityButtonTopBar() {
        return View.VISIBLE;
    }
}
