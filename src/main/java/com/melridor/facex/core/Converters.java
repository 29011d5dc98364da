package com.melridor.facex.core;

import android.graphics.PointF;
import android.graphics.RectF;

import e.e.d.p;

import java.util.ArrayList;

// Stores RectF and point lists as JSON text columns.
public class Converters {

    /**
     * A null value maps to null, so the column stores SQL NULL rather than JSON text.
     */
    public String rectFToString(RectF rectF) {
        return rectF == null ? null : new p().a(rectF);
    }

    public String pointsToString(ArrayList<PointF> points) {
        return points == null ? null : new p().a(points);
    }

    public ArrayList<PointF> stringToPoints(String value) {
        // A null column yields a null list, not an empty one. The Face queries rely on NULL
        // landmarks to split their results.
        return value == null ? null : new p().a(value, new PointListTypeToken(this).b());
    }

    public RectF stringToRectF(String value) {
        // Builds a new parser for every call.
        return value == null ? null : new p().a(value, new RectFTypeToken(this).b());
    }
}
