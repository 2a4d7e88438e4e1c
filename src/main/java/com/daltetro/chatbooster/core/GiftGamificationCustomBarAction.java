/*
 * A top bar action offering an unlocked gift: its visible button records that the gamification
 * coupon was used, logs a Flurry event and opens CouponValidationActivity with that coupon code.
 */
package com.daltetro.chatbooster.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.flurry.android.FlurryAgent;

public class GiftGamificationCustomBarAction implements CustomBarAction {
	
	@Override
	public int getTopBarMessageResId() {
		return R.string.grid_topbar_inapp_body_gift_unlocked;
	}
	
	@Override
	public int getTopBarButtonMessageResId() {
		return R.string.grid_topbar_inapp_button_gift_unlocked;
	}
	
	@Override
	public void onClickButton(Context ctx) {
		// The flag is saved before the activity starts, so hasUserRedeemCoupon returns true even
		// if validation is then abandoned.
		SharedPreferencesHelper.saveBooleanValue(ctx, "CouponGamificationUsed", true);
		FlurryAgent.logEvent("Button get gift after X usages");
		Intent couponValidation = new Intent(ctx, CouponValidationActivity.class);
		couponValidation.putExtra("code", CoreConstants.InApp.COUPON_GAMIFICATION);
        ctx.startActivity(couponValidation);
	}
	
	@Override
	public int getVisibilityButtonTopBar() {
		return View.VISIBLE;
	}
	
	@Override
	public String getTopBarMessage() {
		// Gives no formatted message; the text is only available through getTopBarMessageResId.
		return null;
	}
	
	/**
	 * Reads the same preference key that onClickButton sets.
	 */
	static public boolean hasUserRedeemCoupon(Context ctx) {
		return SharedPreferencesHelper.getBooleanValue(ctx, "CouponGamificationUsed");
	}
}
