/* Stand-in for Google Mobile Ads' ad request (a service that is not rebuilt): carries nothing. */
package com.google.android.gms.ads;

public class e_2 {

    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
