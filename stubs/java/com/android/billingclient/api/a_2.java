/*
 * Stand-in for Play Billing's BillingClient (a service that is not rebuilt): it connects at once,
 * holds no purchases, offers no products, and answers launch and consume with 1 (user
 * cancelled). Answers come posted on the main thread, as the real client's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class a_2 {

    /** Builder. */
    public static class a_3 {
        private i_2 listener;

        /** Enable pending purchases. */
        public a_3 b() {
            return this;
        }

        /** Purchases-updated listener. */
        public a_3 a(i_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_2 a() {
            return new a_2(listener);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final i_2 listener;

    private a_2(i_2 listener) {
        this.listener = listener;
    }

    public static a_3 a(Context context) {
        return new a_3();
    }

    /** Start connection: answers OK. */
    public void a(c_2 stateListener) {
        handler.post(() -> stateListener.a(new e_2(0)));
    }

    /** Query purchases: none. */
    public h_2.PurchasesResult a(String skuType) {
        return new h_2.PurchasesResult();
    }

    /** Query products: OK, none. */
    public void a(k_2 params, l_2 detailsListener) {
        handler.post(() -> detailsListener.a(new e_2(0), new ArrayList<j_2>()));
    }

    /** Consume: user cancelled. */
    public void a(f_2 params, g_2 consumeListener) {
        handler.post(() -> consumeListener.a(new e_2(1), params.token));
    }

    /** Launch the purchase flow: user cancelled. */
    public e_2 a(Activity activity, d_2 params) {
        handler.post(() -> listener.a(new e_2(1), null));
        return new e_2(1);
    }
}
