package com.melridor.facex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView with outline effect for its text.
 */
public class OutlinedTextView extends AppCompatTextView {

    private Paint.Join strokeJoin;
    private float strokeMiter;
    private Integer strokeColor;
    private float strokeWidth;

    public OutlinedTextView(Context ctx) {
        super(ctx);
        applyDefaults(null);
    }

    /**
     * Sets the outline definition programmatically.
     */
    public void setOutline(float strokeWidth, int strokeColour, Paint.Join join,
                           float miter) {
        this.strokeWidth = strokeWidth;
        strokeColor = strokeColour;
        strokeJoin = join;
        strokeMiter = miter;
    }

    /**
     * Ignores attrs; every instance starts with a 4px black mitred outline whatever the layout
     * declares.
     */
    public void applyDefaults(AttributeSet attrs) {
        // Default outline values; the attributes are not read.
        float width = 4;
        int colour = Color.BLACK;
        Paint.Join join = Paint.Join.MITER;
        float miter = 10;

        // Apply the defaults.
        setOutline(width, colour, join, miter);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Captured before the outline pass swaps in the stroke colour, so the fill colour can be
        // put back afterwards.
        int restoreColour = getCurrentTextColor();
        // A null stroke colour skips the outline entirely; only setOutline or applyDefaults sets
        // it.
        if (strokeColor != null) {
            // Set paint to stroke mode.
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            // Draw text outline.
            setTextColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            // Second pass draws the same text again as a stroke, laid over the normal fill drawn
            // by the first super.onDraw.
            super.onDraw(canvas);
            // Revert to fill mode.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(restoreColour);
        }
    }
}
