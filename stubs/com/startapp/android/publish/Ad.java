// Stand-in for the StartApp ad SDK (not available here): an ad that never arrives.
package com.startapp.android.publish;

public interface Ad {
}
