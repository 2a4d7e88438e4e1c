/*
 * Top-bar action shown once the usage threshold is reached and Tapjoy is not hidden. Its button
 * opens the product list expanded on the all-features item. It passes a coin award of 20 and the
 * preference key to save after success. hasEarnedCoins reads that same key, so once it is set,
 * DefaultApplication stops choosing this action.
 */
package com.daltetro.smileys;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.CustomBarAction;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.flurry.android.FlurryAgent;

public class GiftGamificationTapjoyCustomBarAction implements CustomBarAction {

    private static int AWARDED_GAMIFICATION_POINTS = 20;
    
    @Override
    public int getTopBarMessageResId() {
        return R.string.grid_topbar_inapp_body_gift_unlocked_tapjoy;
    }

    @Override
    public int getTopBarButtonMessageResId() {
        return R.string.grid_topbar_inapp_button_gift_unlocked_tapjoy;
    }

    @Override
    public void onClickButton(Context context) {
        // Analytics event, logged on every tap before the screen opens.
        FlurryAgent.logEvent("Button unlock 40 coins after X usages");

        Intent intent = new Intent(context, DefaultInAppProductListActivity.class);
        intent.putExtra("feature", CoreConstants.InApp.ALL_FEATURE.getInternalId());
        intent.putExtra("awardCoins", AWARDED_GAMIFICATION_POINTS);
        // This key must match the one read by hasEarnedCoins below, or the action keeps being
        // offered after the award.
        intent.putExtra("awardSavePrefsAfterSuccess", "TapjoyGamificationUsed");

        context.startActivity(intent);
    }

    @Override
    public String getTopBarMessage() {
        return null;
    }

    @Override
    public int getVisibilityButtonTopBar() {
        return View.VISIBLE;
    }
    
    public static boolean hasEarnedCoins(Context context) {
        return SharedPreferencesHelper.getBooleanValue(context,
                "TapjoyGamificationUsed");
    }

}
