/* Stand-in for Play In-App Review's ReviewInfo (a service that is not rebuilt): carries nothing. */
package com.google.android.play.core.review;

public class ReviewInfo {
}
