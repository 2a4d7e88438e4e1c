// Stand-in for the Tapjoy SDK: answer to a request to show the offer wall.
package com.tapjoy;

public interface TapjoyOffersNotifier {

    void getOffersResponse();

    void getOffersResponseFailed(String error);
}
