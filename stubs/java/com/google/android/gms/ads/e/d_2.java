/* Stand-in for Google Mobile Ads' RewardedVideoAdListener (a service that is not rebuilt): the ad never loads, so none of these fire. */
package com.google.android.gms.ads.e;

public interface d_2 {
    void s();

    void m();

    /** Rewarded. */
    void a(b_2 rewardItem);

    void n();

    void o();

    /** Loaded. */
    void t();

    /** Closed. */
    void r();

    /** Failed to load. */
    void a(int errorCode);
}
