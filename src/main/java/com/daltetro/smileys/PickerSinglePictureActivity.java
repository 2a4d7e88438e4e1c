/*
 * Single-picture screen for picker mode. On creation it labels the attach button from the
 * draw-mode switch's current state and sets the go-pro text according to the HD purchase. Later
 * draw-mode changes go through onDrawModeSelected, which relabels the button after the superclass
 * has handled the change.
 */
package com.daltetro.smileys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.command.ShareImageWithWhatsAppCommand;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.flurry.android.FlurryAgent;

public class PickerSinglePictureActivity extends SinglePictureActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Syncs the button label with the switch once at creation, before any toggle.
        onDrawModeSelected(((CompoundButton) findViewById(R.id.grid_footer_switch_drawmode)).isChecked());
        configureABTesting();
    }

    public void onShareWhatsApp(View v) {
        // Acts on whatever currentPicture holds at tap time, then logs the share to Flurry.
        performAction(this, new ShareImageWithWhatsAppCommand(), currentPicture);
        FlurryAgent.logEvent("Share image with WhatsApp");
    }

    @Override
    public int getLayoutResId() {
        // The NO_ADS purchase selects the picker layout without ads.
        if (InAppManager.isFeaturePurchased(this, CoreConstants.InApp.NO_ADS)) {
            return R.layout.single_picture_activity_picker_no_ads;
        } else {
            return R.layout.single_picture_activity_picker;
        }
    }

    @Override
    public int getMenuResId() {
        return R.menu.single_picture_menu;
    }

    @Override
    protected void onDrawModeSelected(boolean isChecked) {
        super.onDrawModeSelected(isChecked);
        updateSendButtonTextToDraw(isChecked);
    }

    /**
     * Reads draw mode from the app's shared preferences, falling back to getDefaultValueDrawMode
     * when nothing is saved, then relabels the button.
     */
    protected void updateSendButtonTextToDraw() {
        SharedPreferences sharedPrefs = getSharedPreferences(SharedPreferencesHelper.PREFS_NAME, Context.MODE_PRIVATE);
        boolean checked = sharedPrefs.getBoolean(CoreConstants.SHARED_PREFS_DRAW_MODE_ENABLED, getDefaultValueDrawMode());
        updateSendButtonTextToDraw(checked);
    }

    protected void updateSendButtonTextToDraw(boolean isChecked) {
        // Requires an attach_button_text view in the current layout, since findViewById returns
        // null without one.
        TextView button = (TextView) findViewById(R.id.attach_button_text);

        if (isChecked) {
            button.setText(R.string.btn_draw_and_attach_picker_mode);
        } else {
            button.setText(R.string.btn_attach_picker_mode);
        }
    }

    private void configureABTesting() {
        // The go-pro text depends only on whether HD has been purchased.
        boolean hdPurchased = InAppManager.isFeaturePurchased(this, CoreConstants.InApp.HD);
        TextView goProText = (TextView) findViewById(R.id.text_single_picture_go_pro);
        if(hdPurchased) {
            goProText.setText(getResources().getString(R.string.single_picture_text_go_in_app_with_hd));
        } else {
            goProText.setText(getResources().getString(R.string.single_picture_text_go_in_app_without_hd_ab_1));
        }    
    }
}
