/*
 * Drives phone login through the login dialog's phone tab. One test picks a country by searching
 * the list and logs in with the code the server sent; the other types a wrong code and checks that
 * Unity hears nothing and the dialog stays.
 */
package com.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.a.sdk.ui.dialog.LoginTabDialog;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J4c: Login -> Account -> the phone tab, a country picked from the searched list, the code sent, log in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends LoginWaysBase {

    /**
     * Leaves the country as it is, so the number goes out under +86, the prefix the second test
     * passes to codeSentTo.
     */
    private void sendCodeTo(String phone) {
        game.tap("Account");
        game.tap("Phone login");
        game.type("Phone number", phone);
        game.tap("Send code");
    }

    @Test
    public void phoneAndTheCodeSentLogIn() {
        game.tap("Account");
        game.tap("Phone login");
        // Tapping the current prefix opens the country list. Typing "jap" must filter China out
        // before Japan is picked, and the prefix then reads +81.
        game.tap("+86");
        game.type("Search", "jap");
        assertNull(game.find("China"));
        game.tap("Japan +81");
        assertNotNull(game.find("+81"));
        game.type("Phone number", "5550100");
        game.tap("Send code");

        // After a send, the button shows a resend countdown and stays disabled until it ends.
        assertNotNull(game.find("Resend in("));
        assertFalse(enabled("Resend in"));
        game.type("Verification code", codeSentTo("+81 5550100"));
        game.tap("Log in");
        assertLoggedIn("mobile", "100001");
    }

    @Test
    public void aWrongCodeIsShownAndDoesNotLogIn() {
        sendCodeTo("5550100");
        // The code sent to this number is not used, since a wrong code is typed next.
        codeSentTo("+86 5550100");
        game.type("Verification code", "000000");
        game.tap("Log in");

        // The wait only lets the toast arrive; the next line does the check.
        game.waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UnityPlayer.MESSAGES.size());
        assertEquals(LoginTabDialog.class, game.dialog().getClass());
    }
}
