// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, an AAR this build can't have):
// the app's one auth instance. The app only gets hold of it; no one is signed in through it.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
