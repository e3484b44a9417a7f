// Stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login, an AAR this build
// can't have). The login intent goes out with startActivityForResult (request code LOGIN_REQUEST_CODE);
// whoever answers it (a person's part, played by tests) returns RESULT_OK with string extras
// "access_token" and "user_id" (and "name" for the authentication token's claims), or RESULT_CANCELED.
// The CallbackManager the callback was registered with turns that into onSuccess (the token becomes the
// current one), onCancel, or onError when an OK result lacks the token or user id.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AuthenticationToken;
import com.facebook.AuthenticationTokenClaims;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int LOGIN_REQUEST_CODE = 64206;
    /** How long a token from a login lasts. */
    private static final long TOKEN_LIFETIME_MILLIS = TimeUnit.DAYS.toMillis(60);

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private LoginManager() {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                    return;
                }
                String token = data == null ? null : data.getStringExtra("access_token");
                String userId = data == null ? null : data.getStringExtra("user_id");
                if (token == null || userId == null) {
                    callback.onError(new FacebookException("the login result has no access token or user id"));
                    return;
                }
                AccessToken accessToken = new AccessToken(token, userId, System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
                AccessToken.setCurrentAccessToken(accessToken);
                String name = data.getStringExtra("name");
                AuthenticationToken authenticationToken = name == null ? null : new AuthenticationToken(new AuthenticationTokenClaims(name));
                callback.onSuccess(new LoginResult(accessToken, authenticationToken));
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra("application_id", FacebookSdk.getApplicationId());
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }
}
