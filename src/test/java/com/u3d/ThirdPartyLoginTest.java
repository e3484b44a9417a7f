package com.u3d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * J4h, J4i: the login mode list's Google and Facebook rows start the sign-in activity; what the user
 * picks there comes back to MainActivity as the activity result, and the server's account for it
 * is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends LoginWaysBase {

    /** Taps the row, then the started sign-in activity answers with this result. */
    private void signIn(String row, String action, int resultCode, Intent result) {
        game.tap(row);
        ShadowActivity.IntentForResult started = shadowOf(game.activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        shadowOf(game.activity).receiveResult(started.intent, resultCode, result);
        game.idle();
    }

    private void signIn(String row, String action, Intent result) {
        signIn(row, action, Activity.RESULT_OK, result);
    }

    @Test
    public void googleSignIn() {
        signIn("Google", "com.google.android.gms.auth.GOOGLE_SIGN_IN", new Intent().putExtra("googleSignInAccount",
                "{\"id\":\"g-2001\",\"idToken\":\"g-id-token\",\"email\":\"ann@gmail.com\",\"givenName\":\"Ann\",\"familyName\":\"Lee\"}"));
        assertLoggedIn("google", "100001");
    }

    @Test
    public void facebookLogin() {
        signIn("Facebook", "com.facebook.LOGIN", new Intent().putExtra("access_token", "fb-token")
                .putExtra("user_id", "fb-3001").putExtra("name", "Ann Lee"));
        assertLoggedIn("facebook", "100001");
    }

    /** Backing out of either sign-in logs nobody in: Unity hears nothing and the mode list stays. */
    @Test
    public void cancelledSignInsLogNobodyIn() {
        signIn("Google", "com.google.android.gms.auth.GOOGLE_SIGN_IN", Activity.RESULT_CANCELED, new Intent());
        signIn("Facebook", "com.facebook.LOGIN", Activity.RESULT_CANCELED, new Intent());
        assertEquals(List.of(), UnityPlayer.MESSAGES);
        assertEquals("LoginModeSelectDialog", game.dialog().getClass().getSimpleName());
    }
}
