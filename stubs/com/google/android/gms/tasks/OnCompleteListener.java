// Stand-in for Google Play services' tasks API (com.google.android.gms:play-services-tasks, an AAR this
// build can't have): told when a Task has finished.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
