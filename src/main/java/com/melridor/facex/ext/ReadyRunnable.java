/*
 * Runnable that tells the hosting FacePoseActivity, on the UI thread, that the web page has
 * signalled it is ready.
 */
package com.melridor.facex.ext;

import com.melridor.facex.activity.FacePoseActivity;

class ReadyRunnable implements Runnable {
    final WebAppInterface webAppInterface;

    ReadyRunnable(WebAppInterface webAppInterface) {
        this.webAppInterface = webAppInterface;
    }

    @Override
    public void run() {
        ((FacePoseActivity) webAppInterface.mContext).onPageReady();
    }
}
