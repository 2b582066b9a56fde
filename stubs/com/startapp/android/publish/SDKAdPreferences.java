// Stand-in for the StartApp ad SDK (not available here): ad preferences with nothing set.
package com.startapp.android.publish;

public class SDKAdPreferences {
}
