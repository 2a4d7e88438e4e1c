/*
 * Builds the Intent that opens the Aviary photo editor (FeatherActivity) on one image. The
 * constructor keeps a Context and a tool list, and getIntentAviary combines them with a source Uri
 * and an output path into the editor's extras. ACTION_REQUEST_FEATHER is exposed for callers and
 * is not put into the Intent.
 */
package com.daltetro.chatbooster.aviarylib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.aviary.android.feather.sdk.FeatherActivity;

public class AviaryManager {

    private Context context;
    private String[] toolsList;

    public static final int ACTION_REQUEST_FEATHER = 100;
    public static final String AVIARY_API_KEY = "YOUR_AVIARY_API_KEY";

    public AviaryManager(Context context, String[] toolsList) {
        this.context = context;
        this.toolsList = toolsList;
    }

    public Intent getIntentAviary(Uri sourceUri, String outputFilePath){
        Log.i("AviaryManager", "Output file for Aviary: " + outputFilePath);

        // create the intent
        Intent newIntent = new Intent(this.context, FeatherActivity.class);

        newIntent.setData(sourceUri);

        // outputs
        newIntent.putExtra("output", Uri.parse("file://" + outputFilePath));
        // The format goes in as the enum's name string, "JPEG", and the quality of 90 uses the 0
        // to 100 scale of Bitmap.compress.
        newIntent.putExtra("output-format", Bitmap.CompressFormat.JPEG.name());
        newIntent.putExtra("output-quality", 90);

        // simply pass the tool list as an argument
        newIntent.putExtra("tools-list", toolsList);

        // disabled vibration for aviary tools
        newIntent.putExtra("tools-vibration-disabled", true);

        newIntent.putExtra("effect-enable-borders", true);

        // AVIARY API KEY
        newIntent.putExtra("extra-api-key-secret", AviaryManager.AVIARY_API_KEY);
        // AVIARY BILLING PUBLIC KEY
        newIntent.putExtra("extra-billing-public-key",
                "YOUR_BILLING_PUBLIC_KEY");

        return newIntent;
    }
}
