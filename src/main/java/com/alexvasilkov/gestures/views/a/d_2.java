/*
 * Exposes a GestureController through one getter for implementing classes.
 */
package com.alexvasilkov.gestures.views.a;

public interface d_2 {

    com.alexvasilkov.gestures.GestureController getController();
}
