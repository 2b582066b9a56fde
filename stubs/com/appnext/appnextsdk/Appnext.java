// Stand-in for the Appnext ad SDK (not available here): the bubble holds no ad, but is shown and hidden as asked.
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {
    private String appId;
    private boolean bubbleVisible;

    public Appnext(Context context) {
    }

    public void setAppID(String appId) {
        this.appId = appId;
    }

    public void showBubble() {
        bubbleVisible = true;
    }

    public void hideBubble() {
        bubbleVisible = false;
    }

    public boolean isBubbleVisible() {
        return bubbleVisible;
    }
}
