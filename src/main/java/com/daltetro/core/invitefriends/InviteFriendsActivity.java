/*
 * Sends the market link as plain text through the system chooser, then finishes in onCreate, so
 * this activity never shows a screen of its own and only the chooser appears.
 */
package com.daltetro.core.invitefriends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daltetro.chatbooster.core.R;

/**
 * Shares the app's market link through the chooser and closes.
 */
public class InviteFriendsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.market_url));
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.dialog_option_share)));
        finish();
    }
}
