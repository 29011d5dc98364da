/* Stand-in for Google Mobile Ads' MobileAds (a service that is not rebuilt): hands out a rewarded ad that never loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class l_2 {

    public static com.google.android.gms.ads.e.c_2 a(Context context) {
        return new com.google.android.gms.ads.e.c_2();
    }
}
