// Stand-in for Play In-App Review (com.google.android.play:review, an AAR this build can't have).
// There is no store to show a review card: a request is granted and a launched flow completes at once
// (as the real one may, without telling whether anything was shown), logging the app it was for.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    private final String packageName;

    ReviewManager(String packageName) {
        this.packageName = packageName;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "review flow completed for " + packageName);
        return Tasks.forResult(null);
    }
}
