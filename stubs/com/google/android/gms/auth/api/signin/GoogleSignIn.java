// Stand-in for Google sign-in (com.google.android.gms:play-services-auth, an AAR this build can't have).
// The sign-in client's intent goes out with startActivityForResult; whoever answers it (a person's part,
// played by tests) puts the account into the result intent as a JSON string extra "googleSignInAccount"
// with "id", "idToken", "email", "givenName", "familyName". A result without one fails the task with
// ApiException(SIGN_IN_CANCELLED); one that can't be read, with ApiException(SIGN_IN_FAILED).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;

public final class GoogleSignIn {
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    static volatile GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String text = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (text == null) {
            return Tasks.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, "no account in the sign-in result"));
        }
        try {
            GoogleSignInAccount account = GoogleSignInAccount.fromJson(text);
            lastSignedInAccount = account;
            return Tasks.forResult(account);
        } catch (JSONException e) {
            return Tasks.forException(new ApiException(GoogleSignInStatusCodes.SIGN_IN_FAILED, "unreadable account: " + e.getMessage()));
        }
    }
}
