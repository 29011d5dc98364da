/* Stand-in for Google Mobile Ads' RewardItem (a service that is not rebuilt): never handed out. */
package com.google.android.gms.ads.e;

public interface b_2 {
}
