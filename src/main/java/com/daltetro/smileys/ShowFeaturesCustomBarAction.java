/*
 * Supplies the top bar's message and button text as resource ids and keeps the button visible.
 * When the button is pressed, it opens the in-app product list through the application.
 */
package com.daltetro.smileys;

import android.content.Context;
import android.view.View;

import com.daltetro.chatbooster.core.BaseApplication;
import com.daltetro.chatbooster.core.CustomBarAction;

/**
 * Top bar that invites to see the extra features; the button opens the product list.
 */
public class ShowFeaturesCustomBarAction implements CustomBarAction {

    @Override
    public int getTopBarMessageResId() {
        return R.string.grid_topbar_inapp_body;
    }

    @Override
    public String getTopBarMessage() {
        // No literal message text is given; the bar's message is supplied by resource id above.
        return null;
    }

    @Override
    public int getTopBarButtonMessageResId() {
        return R.string.grid_topbar_inapp_button;
    }

    @Override
    public void onClickButton(Context context) {
        // No feature is given, so the list opens with nothing expanded.
        ((BaseApplication) context.getApplicationContext()).startInAppProductListActivity(context, null);
    }

    @Override
    public int getVisibilityButtonTopBar() {
        return View.VISIBLE;
    }
}
