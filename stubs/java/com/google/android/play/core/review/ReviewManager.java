/* Stand-in for Play In-App Review's ReviewManager (a service that is not rebuilt): both steps succeed at once and show nothing. */
package com.google.android.play.core.review;

import android.app.Activity;

import e.e.b.d.a.e.e_2;

public class ReviewManager {

    public e_2<ReviewInfo> requestReviewFlow() {
        return new e_2<>(new ReviewInfo());
    }

    /** Launch the review flow. */
    public e_2<Void> a(Activity activity, ReviewInfo reviewInfo) {
        return new e_2<>(null);
    }
}
