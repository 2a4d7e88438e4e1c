/*
 * Shows one switch for the floating icon, set from the stored preference, and turns the icon on or
 * off through FloatingHelper as soon as the user moves the switch.
 */
package com.daltetro.smileys;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.CompoundButton;

import com.daltetro.floatinghead.InitReceiver;
import com.daltetro.floatinghead.utils.FloatingHelper;

import de.ankri.views.Switch;

/**
 * Settings reached from the drawer: turns the floating icon on or off.
 */
public class SettingsActivity extends ActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Switch floatingHeadSwitch = (Switch) findViewById(R.id.settings_switch_floating_head);
        // Same file and default as InitReceiver: the icon counts as enabled until turned off.
        floatingHeadSwitch.setChecked(getSharedPreferences(InitReceiver.SHARED_FLOATING, MODE_PRIVATE)
                .getBoolean(InitReceiver.ENABLE_SERVICE, true));
        // The listener is attached after setChecked, so setting the initial state does not itself
        // enable or disable the icon; only the user's later changes do.
        floatingHeadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Enabling passes the list of activities on which the icon is to appear;
                    // disabling needs no such list.
                    FloatingHelper.enableFloatingIcon(SettingsActivity.this, AppConstants.Floating.ACTIVITIES_TO_SHOW_FLOATING);
                } else {
                    FloatingHelper.disableFloatingIcon(SettingsActivity.this);
                }
            }
        });
    }
}
