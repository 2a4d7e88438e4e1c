/*
 * Sets up the standalone build's picture grid. On creation it stores default WhatsApp
 * floating-head coordinates on first use. It then decides from the launching intent whether this
 * is a floating-mode launch and sends the matching analytics event. It also supplies the
 * standalone picture-selection listener and offers no search listener.
 */
package com.daltetro.smileys;

import android.content.Intent;
import android.os.Bundle;

import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.listener.OnPictureSelectedListener;
import com.daltetro.chatbooster.core.listener.OnSearchRequestedListener;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.floatinghead.utils.FloatingHelper;
import com.daltetro.smileys.listener.StandAloneOnPictureSelectedListener;

public class StandAloneGridActivity extends GridActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();

        //Is first time using the app?
        if (FloatingHelper.firstTime(this.getApplicationContext())) {
            // Runs only when FloatingHelper reports first use, so the WhatsApp constants become
            // the starting floating coordinates for this context.
            FloatingHelper.setDefaultAppCoords(
                    this.getApplicationContext(), 
                    CoreConstants.Floating.WHATSAPP_ACTIVITY,
                    CoreConstants.Floating.WHATSAPP_X,
                    CoreConstants.Floating.WHATSAPP_Y,
                    CoreConstants.Floating.WHATSAPP_MK_X,
                    CoreConstants.Floating.WHATSAPP_MK_Y);
        }

        // The result depends on the intent and on the list of activities allowed to show floating.
        // It is used here only to choose which analytics event is reported.
        boolean executionFloatingMode =  FloatingHelper.isFloatingMode(this, 
                intent,
                AppConstants.Floating.ACTIVITIES_TO_SHOW_FLOATING);

        //Save the analytics info
        if (executionFloatingMode) {
            ApplicationHelper.Flurry.reportOpenCollectionFloating();
        } else {
            ApplicationHelper.Flurry.reportOpenCollectionStandAlone();
        }
    }

    @Override
    protected OnPictureSelectedListener getOnPictureSelectedListener() {
        return new StandAloneOnPictureSelectedListener();
    }

    @Override
    protected OnSearchRequestedListener getOnSearchRequestedListener() {
        // A caller asking for the search listener gets an UnsupportedOperationException instead of
        // a listener, so this activity gives search nothing to run.
        throw new UnsupportedOperationException("The search functionality is not available in the free version.");
    }

    @Override
    public void onStart() {
        super.onStart();

    }
}
