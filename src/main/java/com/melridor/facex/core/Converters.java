/*
 * Turns RectF values and PointF lists into Gson JSON strings and back, mapping null to null in
 * both directions so that an absent value is stored as SQL NULL.
 */
package com.melridor.facex.core;

import android.graphics.PointF;
import android.graphics.RectF;

import com.google.gson.Gson;

import java.util.ArrayList;

// Stores RectF and point lists as JSON text columns.
public class Converters {

    public String rectFToString(RectF rectF) {
        return rectF == null ? null : new Gson().toJson(rectF);
    }

    /**
     * An empty list gives "[]", not null, so its row counts as having landmarks.
     */
    public String pointsToString(ArrayList<PointF> points) {
        return points == null ? null : new Gson().toJson(points);
    }

    public ArrayList<PointF> stringToPoints(String value) {
        return value == null ? null : new Gson().fromJson(value, new PointListTypeToken(this).getType());
    }

    public RectF stringToRectF(String value) {
        return value == null ? null : new Gson().fromJson(value, new RectFTypeToken(this).getType());
    }
}
