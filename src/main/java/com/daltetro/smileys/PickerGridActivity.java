/*
 * Grid activity for picker mode, where another app asks for a picture. Pictures are handled by
 * PickerOnPictureSelectedListener. After the superclass handles gallery and camera results, a
 * PICKER_MODE_REQ_CODE result sends its URI back to the caller and finishes. Search is not
 * offered.
 */
package com.daltetro.smileys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.listener.OnPictureSelectedListener;
import com.daltetro.chatbooster.core.listener.OnSearchRequestedListener;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.smileys.listener.PickerOnPictureSelectedListener;

public class PickerGridActivity extends GridActivity {
    @Override protected OnPictureSelectedListener getOnPictureSelectedListener() {
        // A new listener instance is returned on every call.
        return new PickerOnPictureSelectedListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the gallery and camera codes first. The picker code then returns the
        // chosen URI to the calling app.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CoreConstants.PICKER_MODE_REQ_CODE:
                    // Return the picked picture to the calling app
                    Uri imageUri = data.getData();
                    Intent intent = new Intent().setData(imageUri);
                    // The reply carries only the picked URI as its data; the caller gets RESULT_OK
                    // and this activity closes.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                default: break;
            }
        }
    }

    @Override public void onStart() {
        super.onStart();
        ApplicationHelper.Flurry.reportOpenCollectionPicker();
    }

    @Override protected OnSearchRequestedListener getOnSearchRequestedListener() {
        // Any caller asking for a search listener gets this exception, so search must stay off in
        // this variant.
        throw new UnsupportedOperationException("The search functionality is not available in the free version.");
    }

}
