/*
 * Top-bar action whose button shows a toast and then tries MobileCore ad units in a fixed order.
 * It uses direct-to-market if that is ready. Otherwise it uses the offerwall if ready, reporting
 * the show and each confirmation to Flurry. Otherwise it shows the stickee. The bar text comes
 * only from string resources, since getTopBarMessage returns null.
 */
package com.daltetro.smileys;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.daltetro.chatbooster.core.CustomBarAction;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

public class GoAdCustomBarAction implements CustomBarAction {

    @Override
    public int getTopBarMessageResId() {
        return R.string.grid_topbar_inapp_body_ab_3;
    }

    @Override
    public String getTopBarMessage() {
        return null;
    }

    @Override
    public int getTopBarButtonMessageResId() {
        return R.string.grid_topbar_inapp_button_ab_3;
    }

    @Override
    public int getVisibilityButtonTopBar() {
        return View.VISIBLE;
    }

    @Override
    public void onClickButton(final Context context) {
        Toast.makeText(context, "Keep our app free by helping us installing the app..", Toast.LENGTH_LONG).show();

        try {
            if (MobileCore.isDirectToMarketReady()) {
                // The cast requires the passed context to be an Activity; any other context throws
                // a ClassCastException, which the catch below only logs.
                MobileCore.directToMarket((Activity) context);
            } else {
                if (MobileCore.isOfferwallReady()) {
                    ApplicationHelper.Flurry.reportInterinstatialShown(context, "customBar");
                    MobileCore.showOfferWall((Activity) context, new CallbackResponse() {

                        @Override
                        public void onConfirmation(CallbackResponse.TYPE arg0) {
                            // Reports the callback type name under the same "customBar" placement
                            // used when the offerwall was shown.
                            ApplicationHelper.Flurry.reportInterinstatialEvent(context, "customBar",
                                    arg0.toString());
                        }

                    });
                } else {
                    MobileCore.showStickee((Activity)context);
                }
            }

        } catch (Exception exception) {
            // Any exception from the ad calls is logged and swallowed, so a failed tap leaves only
            // the toast on screen.
            Log.e("MobileCore", "Error direct to market", exception);
        }

    }
}
