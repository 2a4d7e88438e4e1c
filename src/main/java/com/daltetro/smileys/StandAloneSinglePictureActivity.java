/*
 * Adapts the single-picture screen for the standalone build. It sizes and hides the
 * share-to-WhatsApp, share and save buttons by layout weight, depending on whether the launch is
 * in floating mode and whether WhatsApp is installed. It also handles the WhatsApp share action.
 * The installed flag is computed once in onCreate and reused when onResume reapplies the layout.
 * customizeForFloatingMode sets weights first, and customizeForWhatsAppNotInstalled may then
 * overwrite them, so their order decides the final layout.
 */
package com.daltetro.smileys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daltetro.chatbooster.core.command.Command;
import com.daltetro.chatbooster.core.command.ShareImageWithWhatsAppCommand;
import com.daltetro.chatbooster.core.utils.UserInfoHelper;
import com.daltetro.floatinghead.FloatService;
import com.flurry.android.FlurryAgent;

public class StandAloneSinglePictureActivity extends SinglePictureActivity {
	/**
	 * Written only in onCreate, and only when the WhatsApp button exists. onResume reads it
	 * without checking again.
	 */
	private Boolean isWhatsAppInsalled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    View shareToWhatsApp = findViewById(R.id.btn_share_whatsapp);

	    // The installed check and the customization run only when the button exists in this
	    // layout. Otherwise the flag stays false.
	    if(shareToWhatsApp != null) {
	    	//Whatsapp is installed?
	    	isWhatsAppInsalled = UserInfoHelper.isAppInstalled(this.getPackageManager(), "com.whatsapp");

	    	//Customize the layout
	    	customizeForFloatingMode((LinearLayout.LayoutParams) shareToWhatsApp.getLayoutParams(), isWhatsAppInsalled);
	    }
	}

	@Override
	public void onResume() {
	    super.onResume();

		//Customize the layout, when it has the share-to-WhatsApp button
		View shareToWhatsApp = findViewById(R.id.btn_share_whatsapp);
		if(shareToWhatsApp != null) {
			// Runs on every resume with the flag cached at creation, so a WhatsApp install made
			// while this activity lives is not picked up until onCreate runs again.
			customizeForFloatingMode(
					(LinearLayout.LayoutParams) shareToWhatsApp.getLayoutParams(), 
					isWhatsAppInsalled);
		}
	}

	// /////////////////////////////////////////////////////////////
	// CUSTOMIZATION OF THE LAYOUT
	// /////////////////////////////////////////////////////////////

	private boolean isFloatingMode() {
		// True only when the intent has extras and EXTRA_MODE equals MODE_FLOATING_START_TYPE. No
		// extras, a missing mode or any other mode value all give false.
		String mode = null;	        	

        Bundle extras = getIntent().getExtras();
        
        if (extras != null) {
            mode = extras.getString(FloatService.EXTRA_MODE);

            if (mode == null) {
            	return false;
            } else if (mode.equals(FloatService.MODE_FLOATING_START_TYPE)) {
            	return true;
            }
        }
        
        return false;
	}
	
	/**
	 * Method that change the layout depending if is or not floating mode
	 * @param params Weight params
	 * @param installedWhatsApp whether WhatsApp is installed
	 */
	private void customizeForFloatingMode(LinearLayout.LayoutParams params, Boolean installedWhatsApp) {
		// Floating mode hides share and save and gives the WhatsApp button weight 100. Otherwise
		// all three buttons are shown and WhatsApp gets weight 34.
		if(isFloatingMode()) {
			findViewById(R.id.btn_share).setVisibility(View.GONE);
			findViewById(R.id.btn_save_image).setVisibility(View.GONE);
			
			// The params object is changed in place and set back on the view. The same instance is
			// passed on below, so a later change of its weight also affects it.
			params.weight = 100f;
			findViewById(R.id.btn_share_whatsapp).setLayoutParams(params);

		} else {
			findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_save_image).setVisibility(View.VISIBLE);
			
			params.weight = 34f;
			findViewById(R.id.btn_share_whatsapp).setLayoutParams(params);
		}
		
		// Runs after the weights above, so when WhatsApp is missing, its weight of 50 replaces the
		// 100 or 34 just set.
		if(!installedWhatsApp) {
			customizeForWhatsAppNotInstalled(params);
		}
	}
	
	private void customizeForWhatsAppNotInstalled(LinearLayout.LayoutParams params) {
		// The WhatsApp button's params instance, now at weight 50, is given to both share and
		// save. With equal weights they split the row while the WhatsApp button is gone.
		params.weight = 50f;
		
		findViewById(R.id.btn_share_whatsapp).setVisibility(View.GONE);
		findViewById(R.id.btn_share).setLayoutParams(params);
		findViewById(R.id.btn_save_image).setLayoutParams(params);
	}	

	// /////////////////////////////////////////////////////////////
	// PICTURE MANAGEMENT
	// /////////////////////////////////////////////////////////////
	
	public void onShareWhatsApp(View v) {
		// Builds the WhatsApp share command under its command id and runs it on currentPicture,
		// the picture held by the parent activity.
		Command command = createCommand(ShareImageWithWhatsAppCommand.COMMAND_ID, new ShareImageWithWhatsAppCommand());
		
		performAction(this, command, currentPicture);

		//Save the analytics info
		FlurryAgent.logEvent("Share image with WhatsApp");
	}

	//Create the menu with the instructions option
	@Override
	public int getMenuResId() {
		return R.menu.single_picture_menu_instructions;
	}

	@Override
	protected void onDrawModeSelected(boolean checked) {
		super.onDrawModeSelected(checked);
		// Calls the parent first, then tells the user with a long toast whether drawing mode was
		// switched on or off.
		if(checked) {
			Toast.makeText(this, R.string.toast_mode_draw_on, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, R.string.toast_mode_draw_off, Toast.LENGTH_LONG).show();
		}
	}
}
