/*
 * Handles the answer to a review-info request for MainActivity: on success it launches the in-app
 * review flow with that ReviewInfo and chains a ReviewSuccessListener, otherwise it tracks a
 * startReviewFlow event with false.
 */
package com.melridor.facex.activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

class ReviewInfoListener implements OnCompleteListener<ReviewInfo> {

    final MainActivity activity;

    ReviewInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onComplete(Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = request.getResult();
            // This step is handed to the next listener so that it can reach the activity later.
            activity.reviewManager
                    .launchReviewFlow(activity, reviewInfo)
                    .addOnCompleteListener(new ReviewSuccessListener(this));
        } else {
            // The request failed.
            activity.trackEvent("startReviewFlow", false);
        }
    }

}
