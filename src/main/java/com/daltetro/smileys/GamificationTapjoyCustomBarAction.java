/*
 * Top-bar action for the countdown to the usage gift, used when Tapjoy is not hidden. Its message
 * inserts the number of pictures left into a format string. Its always-visible button opens the
 * in-app product list with no feature expanded.
 */
package com.daltetro.smileys;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.daltetro.chatbooster.core.CustomBarAction;

/**
 * Top bar action that shows how many pictures are left before the gift and
 * opens the in-app product list.
 */
public class GamificationTapjoyCustomBarAction implements CustomBarAction {

    private Context context;
    private int numLeft;

    /**
     * DefaultApplication passes the threshold minus pictures used, so numLeft is at least 1 there.
     */
    public GamificationTapjoyCustomBarAction(Context context, int numLeft) {
        this.context = context;
        this.numLeft = numLeft;
    }

    @Override
    public int getTopBarMessageResId() {
        return R.string.grid_topbar_inapp_body_gamification_start_tapjoy;
    }

    @Override
    public String getTopBarMessage() {
        // Looks up the string through the stored context and substitutes numLeft with
        // String.format, so the resource needs one format specifier that accepts an int.
        return String.format(context.getResources()
                .getString(getTopBarMessageResId()), numLeft);
    }

    @Override
    public int getTopBarButtonMessageResId() {
        return R.string.grid_topbar_inapp_button_gamification_start_tajpy;
    }

    @Override
    public void onClickButton(Context context) {
        Intent intent = new Intent(context, DefaultInAppProductListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getVisibilityButtonTopBar() {
        return View.VISIBLE;
    }

}
