/*
 * Screen where the user enters a coupon code, which can be prefilled from the launching intent's
 * "code" extra, and sends it to a remote validation endpoint. A tap posts the code asynchronously
 * and disables the button until one of the response callbacks re-enables it. A JSON reply whose
 * status is "0" saves every listed feature through InAppManager and shows a dialog naming them.
 * Any other status shows the server's msg in a toast. Analytics sessions are opened in onStart and
 * closed in onStop.
 */
package com.daltetro.chatbooster.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.daltetro.chatbooster.core.inapp.InAppFeature;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.flurry.android.FlurryAgent;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponValidationActivity extends Activity implements View.OnClickListener {
    /**
     * The endpoint receives the code as the form field "code" and answers with JSON holding
     * status, msg and features.
     */
    private static final String COUPONS_API = "http://app-server.example/projects/chattoolkit/coupons/coupon_validation.php";

    private Button btnValidateCoupon;
    private EditText etCouponCode;

    private static final int TOAST_DURATION = Toast.LENGTH_LONG;
    private static final String TAG = CouponValidationActivity.class.getName();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_validation);
        // setupUI looks views up by id, so it must run after setContentView; otherwise the lookups
        // return null.
        setupUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The session uses the application's analytics key and is paired with onEndSession in
        // onStop, so each visible period counts as one session.
        FlurryAgent.onStartSession(this, ((BaseApplication) getApplication()).getFlurryKey());
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.coupon_validation, menu);
        return true;
    }

    private void setupUI() {
        btnValidateCoupon = (Button) findViewById(R.id.btValidate);
        etCouponCode = (EditText) findViewById(R.id.etcode);

        btnValidateCoupon.setOnClickListener(this);

        // If we come from intent with coupon code
        Bundle bundle = getIntent().getExtras();
        // Extras are null when the screen is started without any. A missing code leaves the field
        // empty, and a present one has its surrounding whitespace trimmed.
        if(bundle != null) {
            String couponCode = bundle.getString("code");
            etCouponCode.setText(couponCode != null ? couponCode.trim() : "");
        }
    }

    @Override
    public void onClick(View v) {
        // The button is the only view registered with this listener, so there is no view-id check.
        // A new client is built on every tap, and the field text is sent exactly as typed, even
        // when it is empty.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("code", etCouponCode.getText().toString());

        // Show loading
        showLoading();

        // The button was disabled just before this call, so further taps cannot send duplicate
        // requests until a callback runs hideLoading.
        client.post(COUPONS_API, rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jObject) {
                try {
                    // The status is compared as a string, so a numeric 0 and the string "0" both
                    // count as success. A missing status makes get throw JSONException, which
                    // leads to the generic server-problem toast.
                    if (jObject.get("status").toString().equals("0")) {

                        // Save the features
                        List<InAppFeature> allFeatures = ((BaseApplication)getApplicationContext()).getAllFeatues();
                        List<String> featuresHeadingMsg = new ArrayList<String>();
                        // features is expected to be a JSON array of internal feature ids.
                        JSONArray featuresList = (JSONArray) jObject.get("features");
                        for(int i=0; i< featuresList.length(); i++) {
                            String featureInternalId = featuresList.getString(i);
                            InAppFeature feature = InAppManager.getInAppFeatureByInternalId(allFeatures, featureInternalId);
                            // Each purchase is saved as soon as it is read, so if a later element
                            // fails to parse, the earlier features stay unlocked even though the
                            // error toast appears.
                            InAppManager.savePurchase(CouponValidationActivity.this, feature);
                            // Headings are collected in the server's order and become the dialog's
                            // list.
                            featuresHeadingMsg.add(getResources().getString(feature.getHeadingPromoResId()));
                        }
                        // If we have redeem a correct coupon
                        showSuccessDialog(featuresHeadingMsg);

                        // Flurry event
                        if(!etCouponCode.getText().toString().equals("")) {
                            // The code is read from the field again when the response arrives, and
                            // the event is logged only when that text is non-empty.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put(CoreConstants.Flurry.PARAM_COUPON_CODE, etCouponCode.getText().toString());
                            FlurryAgent.logEvent(CoreConstants.Flurry.EVENT_REDEEM_COUPON, params);
                        }

                    } else {
                        // The server's msg is shown as it is; if msg is missing, get throws and
                        // the catch block shows the generic toast instead.
                        Toast.makeText(CouponValidationActivity.this, jObject.get("msg").toString(), TOAST_DURATION).show();
                    }

                } catch (JSONException e) {
                    // Flurry stack
                    String msg = e.getMessage() != null ? e.getMessage() : "";
                    // The message and stack trace are joined into one analytics error string; a
                    // null message becomes an empty string first.
                    String stack = ApplicationHelper.getStackTrace(e);
                    FlurryAgent.onError("Error applying coupon", msg + stack, "");

                    Log.e(TAG, "Cannot parse the coupon code: ", e);
                    // If we have not received a proper JSON
                    Toast.makeText(CouponValidationActivity.this, "There is a problem with the server, contact us!", TOAST_DURATION).show();
                }

                // Hide loading
                hideLoading();
            }

            // These three overloads cover a failed response whose body was a JSON object, a JSON
            // array or plain text; all of them restore the button and show the same toast.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Hide loading
                hideLoading();
                Toast.makeText(CouponValidationActivity.this, "There is a problem with the connection", TOAST_DURATION).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                // Hide loading
                hideLoading();
                Toast.makeText(CouponValidationActivity.this, "There is a problem with the connection", TOAST_DURATION).show();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Hide loading
                hideLoading();
                Toast.makeText(CouponValidationActivity.this, "There is a problem with the connection", TOAST_DURATION).show();
            }
        });



    }

    /**
     * Pairs with hideLoading: the button label and enabled state change together, so the label
     * always matches whether a request is running.
     */
    private void showLoading() {
        btnValidateCoupon.setText(getResources().getString(R.string.coupon_bt_validate_loading));
        btnValidateCoupon.setEnabled(false);
    }

    private void hideLoading() {
        btnValidateCoupon.setText(getResources().getString(R.string.coupon_bt_validate));
        btnValidateCoupon.setEnabled(true);
    }

    /**
     * Builds a message from the header, one "- heading" line per feature, a blank line and the
     * footer; for example, two features A and B give header\n- A\n- B\n\nfooter. Pressing OK
     * closes the whole screen.
     */
    private void showSuccessDialog(final List<String> featuresHeaderMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.coupon_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Close activity
                finish();
            }
        });

        // Add message
        StringBuilder msgBuilder = new StringBuilder();
        for (String featureHeaderMsg : featuresHeaderMsg) {
            msgBuilder.append("\n- " + featureHeaderMsg);
        }

        builder.setMessage(getResources().getString(R.string.coupon_dialog_message_header) + msgBuilder.toString()+ "\n\n" + getResources().getString(R.string.coupon_dialog_message_footer)).setTitle(R.string.coupon_dialog_title);
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();

    }
}
