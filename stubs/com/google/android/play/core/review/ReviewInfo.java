// Stand-in for Play In-App Review (com.google.android.play:review, an AAR this build can't have):
// the permission to show one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
