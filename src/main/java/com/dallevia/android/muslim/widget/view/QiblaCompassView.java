/*
 * Custom view that draws a ring with two needles, which rotate as the device turns. The owner
 * calls setConstants once to hand over the bearing labels and the theme, then setDirections on
 * each new azimuth. That stores the needle angles, writes both bearings as text and invalidates,
 * so onDraw repaints from the stored angles. setConstants must come before the first draw or
 * setDirections.
 */
package com.dallevia.android.muslim.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dallevia.android.muslim.widget.util.ThemeManager;

/**
 * A dial with a north needle and a Qibla needle, both turned against the device's azimuth
 */
public class QiblaCompassView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView bearingNorth;
    private CharSequence northLabel;
    private TextView bearingQibla;
    private CharSequence qiblaLabel;
    private ThemeManager themeManager;
    /**
     * Screen angles of the needles, clockwise from the top of the device
     */
    private float northNeedle = 0;
    private float qiblaNeedle = 0;

    public QiblaCompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConstants(TextView bearingNorth, CharSequence northLabel, TextView bearingQibla,
                             CharSequence qiblaLabel, ThemeManager themeManager) {
        this.bearingNorth = bearingNorth;
        this.northLabel = northLabel;
        this.bearingQibla = bearingQibla;
        this.qiblaLabel = qiblaLabel;
        this.themeManager = themeManager;
    }

    /**
     * azimuth: where the device points, degrees clockwise from north; qiblaDirection: the Qibla,
     * degrees clockwise from north. Writes both bearings and redraws the needles.
     */
    public void setDirections(float azimuth, double qiblaDirection) {
        // Turning by minus the azimuth keeps this needle pointing north on screen. Example: facing
        // east, azimuth 90, the north needle turns to -90, to the left; with a Qibla of 295 the
        // green needle goes to 205.
        this.northNeedle = -azimuth;
        this.qiblaNeedle = (float) qiblaDirection - azimuth;
        // Rounding can give 360, which % 360 shows as 0; e.g. 359.6 reads 0°.
        this.bearingNorth.setText(this.northLabel + " " + Math.round(azimuth) % 360 + "\u00B0");
        this.bearingQibla.setText(this.qiblaLabel + " " + Math.round(qiblaDirection) % 360 + "\u00B0");
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = this.getWidth() / 2f;
        float centerY = this.getHeight() / 2f;
        // Ninety percent of half the shorter side, so the ring fits with a margin.
        float radius = Math.min(centerX, centerY) * 0.9f;

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(radius / 20);
        // The ring takes the theme's tab colour.
        this.paint.setColor(this.getResources().getColor(this.themeManager.getTabWidgetBackgroundColor()));
        canvas.drawCircle(centerX, centerY, radius, this.paint);

        this.paint.setStrokeWidth(radius / 15);
        this.paint.setColor(Color.RED);
        this.drawNeedle(canvas, centerX, centerY, radius * 0.8f, this.northNeedle);
        this.paint.setColor(Color.GREEN);
        this.drawNeedle(canvas, centerX, centerY, radius * 0.9f, this.qiblaNeedle);
    }

    private void drawNeedle(Canvas canvas, float centerX, float centerY, float length, float degrees) {
        // save and restore keep each rotation from carrying over to the next needle.
        canvas.save();
        canvas.rotate(degrees, centerX, centerY);
        // The line always goes straight up from the centre, so the rotation alone sets its
        // bearing.
        canvas.drawLine(centerX, centerY, centerX, centerY - length, this.paint);
        canvas.restore();
    }
}
