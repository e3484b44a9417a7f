// Stand-in for Google sign-in's account (com.google.android.gms:play-services-auth, an AAR this build
// can't have): the signed-in user. zad() gives it as JSON, the same JSON the sign-in result intent
// carries (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {
    private final JSONObject json;

    GoogleSignInAccount(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        return json.optString("id", null);
    }

    public String getIdToken() {
        return json.optString("idToken", null);
    }

    public String getEmail() {
        return json.optString("email", null);
    }

    public String getGivenName() {
        return json.optString("givenName", null);
    }

    public String getFamilyName() {
        return json.optString("familyName", null);
    }

    public String zad() {
        return json.toString();
    }

    static GoogleSignInAccount fromJson(String text) throws JSONException {
        return new GoogleSignInAccount(new JSONObject(text));
    }
}
