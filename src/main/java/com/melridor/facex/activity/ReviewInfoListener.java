package com.melridor.facex.activity;

import com.google.android.play.core.review.ReviewInfo;

class ReviewInfoListener implements e.e.b.d.a.e.a_2<ReviewInfo> {

    final MainActivity activity;

    ReviewInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void a(e.e.b.d.a.e.e_2<ReviewInfo> request) {
        if (request.d()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = request.b();
            activity.reviewManager
                    .a(activity, reviewInfo)
                    .a(new ReviewSuccessListener(this));
        } else {
            // The request failed.
            activity.trackEvent("startReviewFlow", false);
        }
    }

}
