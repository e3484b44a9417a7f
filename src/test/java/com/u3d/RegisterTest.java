package com.u3d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4d, J4e, J4f: Login -> Account -> Register, each tab filled in and registered, which logs the new account in. */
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

    @Test
    public void mailRegister() {
        registerByMail("player@example.com", "secret1");
        assertLoggedIn("mail", "100001");
    }

    @Test
    public void phoneRegister() {
        registerByPhone("13800001111", "secret1");
        assertLoggedIn("mobile", "100001");
    }
}
