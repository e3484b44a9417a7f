package com.u3d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4d: Login -> Account -> Register, the account tab filled in and registered, which logs the new account in (J4e, J4f: FindPasswordTest). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends LoginWaysBase {

    @Test
    public void accountRegister() {
        game.tap("Account");
        game.tap("Register");
        game.type("Account", "player01");
        game.type("Password", "secret1");
        game.tap("Register");
        assertLoggedIn("account", "100001");
    }
}
