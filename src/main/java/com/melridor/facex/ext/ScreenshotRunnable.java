package com.melridor.facex.ext;

import com.melridor.facex.activity.FacePoseActivity;

/**
 * Passes the string from onScreenshot unchanged to handleScreenshot on the UI thread.
 */
class ScreenshotRunnable implements Runnable {
    final String dataUrl;
    final WebAppInterface webAppInterface;

    ScreenshotRunnable(WebAppInterface webAppInterface, String message) {
        this.webAppInterface = webAppInterface;
        this.dataUrl = message;
    }

    @Override
    public void run() {
        ((FacePoseActivity) webAppInterface.mContext).handleScreenshot(dataUrl);
    }
}
