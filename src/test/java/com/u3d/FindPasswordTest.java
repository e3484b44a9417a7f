package com.u3d;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J4e, J4f: a mail or phone register logs the new account in; J4g: that user switches account, finds the password by mail or by phone (a new one set
 * with the code sent), and logs in with the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest extends LoginWaysBase {

    /** A second Login, Switch account, Account, Forgot password?, this tab. */
    private void forgotPassword(String tab) {
        UnityPlayer.MESSAGES.clear();
        game.send("Login");
        game.tap("Switch account");
        game.tap("Account");
        game.tap("Forgot password?");
        game.tap(tab);
        aMinutePasses(); // since the code sent for the registration
    }

    /** The reset confirmed, the SDK starts the login again: Account, the new password, Log in. */
    private void logInWithNewPassword(String password) {
        game.tap("OK");
        game.waitFor(() -> game.find("Account") != null);
        assertEquals("Password reset, please log in", ShadowToast.getTextOfLatestToast());
        game.tap("Account");
        game.type("Password", password);
        game.tap("Log in");
    }

    @Test
    public void byMail() {
        registerByMail("player@example.com", "secret1");
        assertLoggedIn("mail", "100001");
        forgotPassword("Find password by email");
        game.type("Email", "player@example.com");
        game.tap("Send code");
        game.type("Verification code", codeSentTo("player@example.com"));
        game.type("New password", "secret2");
        logInWithNewPassword("secret2");
        assertLoggedIn("mail", "100001");
    }

    @Test
    public void byPhone() {
        registerByPhone("13800001111", "secret1");
        assertLoggedIn("mobile", "100001");
        forgotPassword("Find password by phone");
        game.type("Account", "13800001111");
        game.tap("Send code");
        game.type("Verification code", codeSentTo("+86 13800001111"));
        game.type("Password", "secret2");
        logInWithNewPassword("secret2");
        assertLoggedIn("mobile", "100001");
    }
}
