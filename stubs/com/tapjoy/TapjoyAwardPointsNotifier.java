// Stand-in for the Tapjoy SDK: answer to a request to award points.
package com.tapjoy;

public interface TapjoyAwardPointsNotifier {

    void getAwardPointsResponse(String currencyName, int pointTotal);

    void getAwardPointsResponseFailed(String error);
}
