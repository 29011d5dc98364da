/*
 * Holds the editing state that outlives the fragments of one activity. ToneFragment reads
 * brightness, contrast and saturation for the filter, and ToneSeekListener writes them. The
 * defaults of 0, 1 and 1 equal the neutral values that ToneFragment resets to.
 */
package com.melridor.facex.ui.paste;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;

import androidx.lifecycle.ViewModel;

import java.util.Stack;

public class ToneViewModel extends ViewModel {

    public Stack<Pair<Pair<Path, Paint>, Bitmap>> undoStack;
    public Bitmap previewBitmap;
    public Bitmap originalBitmap;
    public int brushSize, brushAlpha;
    public boolean zoomMode;
    public boolean blenderMode;
    public int brightness;
    public float contrast = 1f;
    public float saturation = 1f;
    public int imageHeight;
    public int imageWidth;
}
