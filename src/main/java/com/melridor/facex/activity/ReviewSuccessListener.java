package com.melridor.facex.activity;

import android.widget.Toast;

import com.melridor.facex.R;
import com.melridor.facex.storage2.ModelDownloadManager;

class ReviewSuccessListener implements e.e.b.d.a.e.a_2<Void> {

    final ReviewInfoListener reviewStep;

    ReviewSuccessListener(ReviewInfoListener reviewStep) {
        this.reviewStep = reviewStep;
    }

    @Override public void a(e.e.b.d.a.e.e_2<Void> task) {
        // The flow has finished.
        ModelDownloadManager.getAppPrefs().setReviewDone();
        Toast.makeText(reviewStep.activity.getApplicationContext(), R.string.thank_you, Toast.LENGTH_LONG).show();
        reviewStep.activity.trackEvent("startReviewFlow", true);
    }
}
