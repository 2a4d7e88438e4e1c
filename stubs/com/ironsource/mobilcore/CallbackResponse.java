// Stand-in for the mobileCore ad SDK: callback told how the user left a full-screen ad.
package com.ironsource.mobilcore;

public interface CallbackResponse {

    enum TYPE {
        CLOSED
    }

    void onConfirmation(TYPE type);
}
