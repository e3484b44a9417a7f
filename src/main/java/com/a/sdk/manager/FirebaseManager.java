/*
 * Gives access to Firebase Analytics through a lazily created singleton. init checks that the
 * analytics class is present and gets the FirebaseAuth instance. Only after that does logEvent
 * forward events, using the SDK's current activity to get the analytics instance.
 */
package com.a.sdk.manager;

import android.os.Bundle;

import com.a.sdk.SDK;
import com.a.sdk.utils.Logs;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

public class FirebaseManager {
    public static FirebaseManager mFirebaseManager;
    private boolean initOk = false;
    private FirebaseAuth mAuth;

    public static FirebaseManager getFirebaseManager() {
        if (mFirebaseManager == null) {
            mFirebaseManager = new FirebaseManager();
        }
        return mFirebaseManager;
    }

    private FirebaseManager() {

    }

    public void init() {
        try {

            Logs.i("Firebase Init");
            // Any exception here, including a missing class, leaves initOk false and is silently
            // ignored.
            Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            // Initialize Firebase Auth
            mAuth = FirebaseAuth.getInstance();
            initOk = true;
            Logs.i("Firebase Init ok");
        } catch (Exception e) {
        }
    }

    public void logEvent(String eventName, Bundle params) {
        if (!initOk) {
            return;
        }
        Logs.i("Firebase Init logEvent");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(SDK.getInstance().getActivity());
        firebaseAnalytics.logEvent(eventName, params);
    }
}
