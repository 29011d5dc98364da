package com.alexvasilkov.gestures.views.a;

public interface d_2 {

    e.a.a.b_2 getController();
}
