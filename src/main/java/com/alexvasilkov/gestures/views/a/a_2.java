package com.alexvasilkov.gestures.views.a;

import e.a.a.a.g_2;

/**
 * Implementations return the position animator used for this view's transitions.
 */
public interface a_2 {

    g_2 getPositionAnimator();
}
