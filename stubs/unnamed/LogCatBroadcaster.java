// Stand-in for the IDE's log hook (not available here): starting it does nothing.
package unnamed;

import android.content.Context;

public class LogCatBroadcaster {
    public static void start(Context context) {
    }
}
