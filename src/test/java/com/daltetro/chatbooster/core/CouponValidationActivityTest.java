/*
 * Each test starts the stub server and drives CouponValidationActivity through the validate
 * helper. It then checks the stored in-app features, the toast or the dialog. validate waits for
 * the network round trip by polling the button, idling the main looper between polls so results
 * posted back from the background can run. The server is stopped after every test.
 */
package com.daltetro.chatbooster.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.daltetro.chatbooster.core.inapp.InAppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupon screen against the stub server (run under flock /tmp/port80.lock).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponValidationActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the screen, types the code if given, validates and waits until the button is back. */
    private CouponValidationActivity validate(Intent intent, String typed) throws InterruptedException {
        CouponValidationActivity activity = Robolectric.buildActivity(CouponValidationActivity.class, intent).setup().get();
        if (typed != null) {
            ((EditText) activity.findViewById(R.id.etcode)).setText(typed);
        }
        Button validate = (Button) activity.findViewById(R.id.btValidate);
        validate.performClick();
        // Right after the click, before any response arrives, the button must be disabled and show
        // the loading text.
        assertFalse(validate.isEnabled());
        assertEquals(app.getString(R.string.coupon_bt_validate_loading), validate.getText().toString());
        // Polls every 50 ms for at most 30 seconds; idling the looper lets the response callback
        // run and re-enable the button, and if time runs out the assertions below fail.
        for (long end = System.currentTimeMillis() + 30000; !validate.isEnabled() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(validate.isEnabled());
        assertEquals(app.getString(R.string.coupon_bt_validate), validate.getText().toString());
        return activity;
    }

    @Test
    public void registeredCouponFromTheExtraSavesItsFeaturesAndShowsTheSuccessDialog() throws Exception {
        server = StubServer.start();
        // Grants NO_ADS and HD only, so the third feature checked below must stay unpurchased.
        server.registerCoupon(CoreConstants.InApp.COUPON_SHARE_FRIENDS, "NO_ADS", "HD");

        CouponValidationActivity activity = validate(new Intent(app, CouponValidationActivity.class)
                .putExtra("code", " " + CoreConstants.InApp.COUPON_SHARE_FRIENDS + " "), null);

        assertTrue(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.NO_ADS));
        assertTrue(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.HD));
        assertFalse(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.USE_YOUR_OWN_PHOTO));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.coupon_dialog_title), shadowOf(dialog).getTitle().toString());
        // The success message lists the granted features, checked here through the HD heading.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(app.getString(R.string.in_app_hd_heading)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming the success dialog must close the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownCouponShowsTheServersMessageAndNoServerTheConnectionToast() throws Exception {
        server = StubServer.start();
        validate(new Intent(app, CouponValidationActivity.class), "NOSUCHCODE");
        // With the server up but the code unknown, the toast shows the server's own message, and
        // no dialog or feature appears.
        assertEquals("Invalid coupon code", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(InAppManager.isFeaturePurchased(app, CoreConstants.InApp.NO_ADS));

        server.stop();
        // Cleared so that stopServer does not stop the server a second time; the next validate has
        // no server to reach and must show the connection toast.
        server = null;
        validate(new Intent(app, CouponValidationActivity.class), "NOSUCHCODE");
        assertEquals("There is a problem with the connection", ShadowToast.getTextOfLatestToast());
    }
}
