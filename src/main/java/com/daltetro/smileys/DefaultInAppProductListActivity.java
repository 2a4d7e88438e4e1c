/*
 * Product list screen that gives the base activity the app's full feature catalogue. After a
 * purchase, it shows a one-button confirmation dialog only when the item bought is No Ads or the
 * all-features bundle. Other purchases get no extra UI here.
 */
package com.daltetro.smileys;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.InAppProductListActivity;
import com.daltetro.chatbooster.core.inapp.InAppFeature;

import java.util.List;

public class DefaultInAppProductListActivity extends InAppProductListActivity {

    @Override
    protected List<InAppFeature> getAppFeatures() {
        return AppConstants.InApp.ALL_FEATURES;
    }

    @Override
    protected void onPurchaseCallback(InAppFeature feature) {
        // Compares product ids rather than object identity, so any feature object carrying either
        // id matches.
        if (feature.getProductId().equals(CoreConstants.InApp.NO_ADS.getProductId())
                || feature.getProductId().equals(CoreConstants.InApp.ALL_FEATURE.getProductId())) {
            AlertDialog.Builder bld = new AlertDialog.Builder(this);
            bld.setMessage(R.string.inapp_no_ads_dialog_purchased_body);
            bld.setNeutralButton(R.string.inapp_no_ads_dialog_purchased_ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // just close the dialog
                            dialog.cancel();
                        }
                    });
            bld.create().show();
        }
    }

}
