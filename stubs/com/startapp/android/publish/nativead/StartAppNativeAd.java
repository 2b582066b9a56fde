// Stand-in for the StartApp ad SDK (not available here): no native ad ever loads.
package com.startapp.android.publish.nativead;

import android.content.Context;

import java.util.ArrayList;

public class StartAppNativeAd {
    public StartAppNativeAd(Context context) {
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        // Always empty; StartApp's returns loaded ads.
        return new ArrayList<NativeAdDetails>();
    }
}
