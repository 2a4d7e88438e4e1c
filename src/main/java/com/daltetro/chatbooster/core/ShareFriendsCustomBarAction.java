/*
 * Top bar action that rewards the user for sharing the app's store link. A click saves the current
 * time in shared preferences, logs an analytics event, and sends the link as plain text to
 * WhatsApp's contact picker. If that cannot start, the link goes through a generic share chooser
 * instead. hasUserJustSharedApp later compares the saved time with the clock to decide whether the
 * share counts. showGiftDialog hands out the coupon, clears the time and marks the coupon as used
 * for hasUserRedeemCoupon.
 */
package com.daltetro.chatbooster.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.flurry.android.FlurryAgent;

import java.util.Date;

public class ShareFriendsCustomBarAction implements CustomBarAction {

    @Override
    public int getTopBarMessageResId() {
        return  R.string.grid_topbar_inapp_body_share_friends;
    }

    @Override
    public String getTopBarMessage() {
        return null;
    }

    @Override
    public int getTopBarButtonMessageResId() {
        return  R.string.grid_topbar_inapp_button_share_friends;
    }

    @Override
    public void onClickButton(Context context) {
        // Remember when the user started sharing with friends
        saveUserJustSharedApp(context, false);

        FlurryAgent.logEvent("Button get gift share friends");

        Toast.makeText(context, R.string.grid_topbar_inapp_toast_share_friends, Toast.LENGTH_LONG).show();

            // The shared text is the market_url string resource.
            String shareBody = context.getResources().getString(R.string.market_url);

            Intent sendIntent;
            try {
                sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // Targeting WhatsApp's component directly makes startActivity throw
                // ActivityNotFoundException when it is not installed, which routes to the chooser
                // below.
                sendIntent.setClassName("com.whatsapp", "com.whatsapp.ContactPicker");
                context.startActivity(sendIntent);
            } catch (Exception e) {
                Log.w(ShareFriendsCustomBarAction.class.getName(), "Cannot share the text directly to WhatsApp, use the generic chooser instead");
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.dialog_option_share)));
            }
    }

    @Override
    public int getVisibilityButtonTopBar() {
        return View.VISIBLE;
    }

    /**
     * Stores 0 on reset, which hasUserJustSharedApp treats as no share being tracked; otherwise
     * stores the current epoch milliseconds.
     */
    public static void saveUserJustSharedApp(Context context, boolean reset) {
        SharedPreferencesHelper.saveLongValue(context, "JustSharedWithFriendsTime", reset ? 0 : new Date().getTime());
    }

    public static boolean hasUserJustSharedApp(Context context) {
        long timeWhenShared = SharedPreferencesHelper.getLongValue(context, "JustSharedWithFriendsTime");
        // Example: saved at 1000 ms and checked at 6000 ms gives 5000 < 8000, so the share is
        // rejected, the time is reset to 0 and a toast is shown. Checked at 20000 ms instead gives
        // 19000, so it returns true, and keeps returning true until something resets the time.
        if (timeWhenShared != 0) {
            long now = new Date().getTime();
            if(now-timeWhenShared < 8000.0) {
                // Reset the time so that the "monitoring" is disabled
                saveUserJustSharedApp(context, true);
                Toast.makeText(context, R.string.grid_topbar_inapp_dialog_button_share_friends_not_shared, Toast.LENGTH_LONG).show();
                return false;
            }
            else {
                return true;
            }
        }
        else {
            return false;
        }
    }

    public static boolean hasUserRedeemCoupon(Context context) {
        // True once the gift dialog's button has been pressed.
        return SharedPreferencesHelper.getBooleanValue(context, "CouponJustSharedWithFriendsUsed");
    }

    public static void showGiftDialog(final Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // This is the dialog's only button. It opens CouponValidationActivity with the
        // share-friends coupon code, then clears the share time so hasUserJustSharedApp returns
        // false, and records the coupon as used.
        alertDialogBuilder.setPositiveButton(R.string.grid_topbar_inapp_dialog_button_share_friends,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(context, CouponValidationActivity.class);
                        i.putExtra("code", CoreConstants.InApp.COUPON_SHARE_FRIENDS);
                        context.startActivity(i);
                        dialog.cancel();

                        // Reset last time sharing with Friends
                        saveUserJustSharedApp(context, true);

                        // Coupon is used
                        SharedPreferencesHelper.saveBooleanValue(context, "CouponJustSharedWithFriendsUsed", true);
                    }
                });
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.grid_topbar_inapp_dialog_body_share_friends));

        alertDialogBuilder.setTitle(R.string.coupon_dialog_title);
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }
}
