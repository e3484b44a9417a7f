package com.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.a.sdk.SDK;
import com.a.sdk.utils.SPUtils;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the login-way tests share: the harness with Unity's "Init" and "Login" sent, the codes the
 * server stand-in "sends" (it prints each SMS and mail; the test reads them there as the user reads
 * them on the phone or in the mailbox), and what Unity must receive after a login.
 */
abstract class LoginWaysBase {
    GameHarness game;
    private PrintStream console;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void start() throws Exception {
        console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                synchronized (printed) {
                    printed.write(b, off, len);
                }
            }
        }, true));
        game = new GameHarness();
        game.init();
        game.send("Login");
    }

    @After
    public void stop() {
        if (game != null)
            game.stop();
        System.setOut(console);
    }

    /** The last code the server stand-in sent to this "+country phone" or mail address. */
    String codeSentTo(String to) {
        String text;
        synchronized (printed) {
            text = printed.toString();
        }
        Matcher m = Pattern.compile(" to " + Pattern.quote(to) + ": Your verification code is (\\d+)").matcher(text);
        String code = null;
        while (m.find())
            code = m.group(1);
        assertTrue("no code sent to " + to, code != null);
        return code;
    }

    /** From the login mode list: Account, Register, the mail tab, the code sent, Register. */
    void registerByMail(String mail, String password) {
        game.tap("Account");
        game.tap("Register");
        game.tap("Email register");
        game.type("Email", mail);
        game.tap("Send code");
        game.type("Verification code", codeSentTo(mail));
        game.type("Password", password);
        game.tap("Register");
    }

    /** From the login mode list: Account, Register, the phone tab (+86), the code sent, Register. */
    void registerByPhone(String phone, String password) {
        game.tap("Account");
        game.tap("Register");
        game.tap("Phone register");
        game.type("Phone number", phone);
        game.tap("Send code");
        game.type("Verification code", codeSentTo("+86 " + phone));
        game.type("Password", password);
        game.tap("Register");
    }

    /** Whether the view showing this text can be tapped (it or the clickable view it sits in is enabled). */
    boolean enabled(String text) {
        View view = game.find(text);
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        return view.isEnabled();
    }

    /** The send-code buttons count down a minute after a code is sent; this lets the minute pass. */
    void aMinutePasses() {
        long minuteAgo = System.currentTimeMillis() / 1000 - 60;
        SPUtils.getInstance().put("SendPhoneCodeCountdown", minuteAgo);
        SPUtils.getInstance().put("SendEmailCodeCountdown", minuteAgo);
        game.waitFor(() -> game.find("Send code") != null);
    }

    /** Unity got the login of this server account: extra (the account's kind), user id, token, LoginSuccess. */
    void assertLoggedIn(String kind, String uid) {
        boolean loggedIn = game.waitFor(() -> UnityPlayer.MESSAGES.contains(unity("LoginSuccess")));
        assertTrue("no LoginSuccess: " + UnityPlayer.MESSAGES + " / " + game.describe(), loggedIn);
        assertEquals(List.of(unity("SetDic,ExtraPlat," + kind), unity("SetDic,UserID," + uid),
                unity("SetDic,Sign," + SDK.getInstance().getUser().getToken()), unity("LoginSuccess")), UnityPlayer.MESSAGES);
    }

    static String unity(String text) {
        return "SDKManager.JavaEvent: " + text;
    }
}
