package com.daltetro.smileys.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.daltetro.chatbooster.core.BaseSinglePictureActivity;
import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.inapp.InAppFeature;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.listener.OnPictureSelectedListener;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.smileys.AppConstants;
import com.daltetro.smileys.DefaultInAppProductListActivity;
import com.daltetro.smileys.PickerSinglePictureActivity;

import java.io.Serializable;

public class PickerOnPictureSelectedListener implements OnPictureSelectedListener{
    private static final long serialVersionUID = 1L;

    @Override
    public void onPictureSelected(Context context, Picture pic, int categoryIndex) {
        boolean goToSingleView = true;
        // Meme templates throw rather than being skipped, so callers must not pass them here.
        if (pic.isMemeTemplate()) {
            throw new UnsupportedOperationException("Smileys application doesn't support meme categories.");
        } else {
            if (pic.isInAppPicture()) {
                InAppFeature inAppfeature = getInAppFeatureFromPicture(context, pic);

                if (inAppfeature != null) {
                    // An unpurchased pack opens the product list keyed by the feature's internal
                    // id and suppresses the single view.
                    if (!InAppManager.isFeaturePurchased(context, inAppfeature)) {
                        goToSingleView = false;
                        Intent i = new Intent(context, DefaultInAppProductListActivity.class);
                        i.putExtra("feature", inAppfeature.getInternalId());
                        context.startActivity(i);
                    } else {
                        goToSingleView = true;
                    }
                } else {
                    //This is an error because something is different between the inapp config and the pic config. inappPackId is not found in ids in AppConstants.InApp.ALL_PIC_PACK_FEATURES file
                    goToSingleView = true;
                    // An in-app picture with no matching pack feature still opens the single view,
                    // as if it were free.
                    Log.e("PickerOnPictureSelectedListener", "We could not find a pack id for this inapp picture");
                }
            }
        }

        if (goToSingleView) {
            // context must be an Activity for the cast below; the picker request code identifies
            // the result. The tab is saved for every index, including 0.
            Intent intent = new Intent(context, PickerSinglePictureActivity.class);
            intent.putExtra(BaseSinglePictureActivity.EXTRA_PARAM_PICTURE, (Serializable) pic);
            ((Activity) context).startActivityForResult(intent, CoreConstants.PICKER_MODE_REQ_CODE);
            ApplicationHelper.saveLastTabUsed(context, categoryIndex);
        }
    }


    /**
     * Return the feature to unlock the inapp picture or null if could not be found
     */
    private InAppFeature getInAppFeatureFromPicture(Context context, Picture pic) {
        // Searching pack features for this picture
        String inAppPacketId = pic.getInAppPackId();
        // Returns null when no feature in ALL_PIC_PACK_FEATURES has this pack id.
        return InAppManager.getInAppFeatureByInternalId(AppConstants.InApp.ALL_PIC_PACK_FEATURES, inAppPacketId);
    }
}
