/*
 * A Robolectric shadow for AppWidgetManager that turns an update addressed to a provider's
 * ComponentName into the per-id update the base shadow already records.
 */
package com.dallevia.android.muslim.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The widget host's part Robolectric lacks: an update by provider reaches each of its bound ids. */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        // Every id bound to the provider receives the same views, so getViewFor in the widget
        // tests finds them.
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
