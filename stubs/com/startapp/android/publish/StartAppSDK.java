// Stand-in for the StartApp ad SDK (not available here): initialising it does nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, SDKAdPreferences preferences) {
    }
}
