/*
 * Exposes a ViewPositionAnimator through one getter for implementing classes.
 */
package com.alexvasilkov.gestures.views.a;

import com.alexvasilkov.gestures.animation.ViewPositionAnimator;

public interface a_2 {

    ViewPositionAnimator getPositionAnimator();
}
