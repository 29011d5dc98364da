/*
 * Shows the page's message as a short toast; WebAppInterface.showToast posts it with runOnUiThread
 * because toasts must be created on the UI thread.
 */
package com.melridor.facex.ext;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final String message;
    final WebAppInterface webAppInterface;

    ToastRunnable(WebAppInterface webAppInterface, String message) {
        this.webAppInterface = webAppInterface;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(webAppInterface.mContext, message, Toast.LENGTH_SHORT).show();
    }
}
