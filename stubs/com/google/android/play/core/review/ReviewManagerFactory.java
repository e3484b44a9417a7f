// Stand-in for Play In-App Review (com.google.android.play:review, an AAR this build can't have):
// makes the ReviewManager.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager(context.getPackageName());
    }
}
