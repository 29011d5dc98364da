/*
 * Runs when the launched review flow completes: marks the review as done in the app preferences,
 * shows a thank-you toast and tracks startReviewFlow as true.
 */
package com.melridor.facex.activity;

import android.widget.Toast;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import com.melridor.facex.R;
import com.melridor.facex.storage2.ModelDownloadManager;

class ReviewSuccessListener implements OnCompleteListener<Void> {

    final ReviewInfoListener reviewStep;

    ReviewSuccessListener(ReviewInfoListener reviewStep) {
        this.reviewStep = reviewStep;
    }

    @Override public void onComplete(Task<Void> task) {
        // The flow has finished.
        ModelDownloadManager.getAppPrefs().setReviewDone();
        Toast.makeText(reviewStep.activity.getApplicationContext(), R.string.thank_you, Toast.LENGTH_LONG).show();
        reviewStep.activity.trackEvent("startReviewFlow", true);
    }
}
