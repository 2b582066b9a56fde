// Stand-in for the StartApp ad SDK (not available here): the listener the app implements.
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
