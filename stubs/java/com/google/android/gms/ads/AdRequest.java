/* Stand-in for Google Mobile Ads' AdRequest (a service that is not rebuilt): carries nothing. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
