// Stand-in for the Aviary photo editor SDK: builds the intent that starts the SDK's content service (no such service is installed here, so starting it does nothing).
package com.aviary.android.feather.common;

import android.content.Context;
import android.content.Intent;

public class AviaryIntent {

    private static final String ACTION_CDS_INIT = "com.aviary.android.feather.cds.INIT";

    public static Intent createCdsInitIntent(Context context, String apiKeySecret, String billingPublicKey) {
        Intent intent = new Intent(ACTION_CDS_INIT);
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra-api-key-secret", apiKeySecret);
        intent.putExtra("extra-billing-public-key", billingPublicKey);
        return intent;
    }
}
