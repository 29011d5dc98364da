/*
 * Carries a screenshot data URL from the page to FacePoseActivity.handleScreenshot, so the
 * activity receives it on the UI thread rather than on the JavaScript bridge thread.
 */
package com.melridor.facex.ext;

import com.melridor.facex.activity.FacePoseActivity;

class ScreenshotRunnable implements Runnable {
    final String dataUrl;
    final WebAppInterface webAppInterface;

    ScreenshotRunnable(WebAppInterface webAppInterface, String dataUrl) {
        this.webAppInterface = webAppInterface;
        this.dataUrl = dataUrl;
    }

    @Override
    public void run() {
        ((FacePoseActivity) webAppInterface.mContext).handleScreenshot(dataUrl);
    }
}
