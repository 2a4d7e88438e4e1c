// Stand-in for the Tapjoy SDK: result of connecting to Tapjoy.
package com.tapjoy;

public interface TapjoyConnectNotifier {

    void connectSuccess();

    void connectFail();
}
