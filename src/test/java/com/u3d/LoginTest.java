/*
 * Drives Unity's Init and Login through GameHarness and its server (game.server), taps the SDK's
 * dialogs by their shown text, and compares what Unity got in UnityPlayer.MESSAGES. Each test gets
 * a new harness in @Before and stops it in @After. loggedIn builds the four messages a guest login
 * sends, in order, and hasText searches a view tree for a TextView with exactly the given text.
 * The tests cover the first-run agreement, guest login with the server's popup and tip pages,
 * quick login of the saved user, what reaches the device log, and switching to account login.
 */
package com.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.a.sdk.SDK;
import com.a.sdk.config.Constant;
import com.a.sdk.manager.UserLoginManager;
import com.a.sdk.ui.dialog.QuickLoginDialog;
import com.a.sdk.ui.dialog.UserAgreementDialog;
import com.a.sdk.ui.dialog.floatwindow.FloatView;
import com.a.sdk.ui.mypageview.LoginLayout;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.interfaces.DefaultJJYSDKListener;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Unity's Init and Login (JOBS J2, J4a, J4b, quick login, switch account), the user's taps on the SDK's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private GameHarness game;

    @Before
    public void start() throws Exception {
        game = new GameHarness();
    }

    @After
    public void stop() {
        game.stop();
    }

    private static String unity(String text) {
        return "SDKManager.JavaEvent: " + text;
    }

    private List<String> loggedIn(String uid) {
        // The token is read from the SDK's current user when this runs, so call it only after a
        // login. ExtraPlat is fixed to guest, so the helper fits only guest accounts.
        return List.of(unity("SetDic,ExtraPlat,guest"), unity("SetDic,UserID," + uid),
                unity("SetDic,Sign," + SDK.getInstance().getUser().getToken()), unity("LoginSuccess"));
    }

    @Test
    public void initShowsTheAgreementOnlyOnTheFirstStart() throws Exception {
        game.send("Init");
        List<Integer> initResults = new ArrayList<>();
        // The listener is registered after Init is sent; the test waits for a result only after
        // Agree is tapped.
        JJYXSDK.getInstance().setSDKListener(new DefaultJJYSDKListener() {
            @Override
            public void onInitResult(InitResult initResult) {
                initResults.add(initResult.getCode());
            }
        });
        // The server records each device the SDK reports; waiting for the first one shows that
        // init has reached the server.
        assertTrue(game.waitFor(() -> !game.server.devices.isEmpty()));
        // appid and model are joined into one string so a single assertion shows both values, e.g.
        // "1001 " followed by the model.
        assertEquals("1001 " + Build.MODEL, game.server.devices.get(0).get("appid") + " " + game.server.devices.get(0).get("model"));
        assertTrue(game.describe(), game.dialog() instanceof UserAgreementDialog);
        game.tap("Agree and continue");
        assertTrue(game.waitFor(() -> !initResults.isEmpty()));
        // Exactly one init result, with code 0.
        assertEquals(List.of(0), initResults);
        assertEquals("http://127.0.0.1:18080/page/account", SDK.getInstance().getInitBean().getWebViewUrl());

        game.stop();
        // A new harness acts as a second app start. The agreement accepted above is remembered, so
        // this time no dialog may appear.
        game = new GameHarness();
        game.send("Init");
        // No dialog comes to wait for, so the test waits for the init bean instead.
        assertTrue(game.waitFor(() -> SDK.getInstance().getInitBean() != null));
        assertNull(game.describe(), game.dialog());
    }

    @Test
    public void guestLoginReachesUnityAndShowsThePagesAfterIt() {
        // With popupType 10 the server asks for a popup page, which the check below finds at
        // /page/notice.
        game.server.popupType = 10;
        game.init();
        game.send("Login");
        game.tap("Guest");
        // The server's popup page comes first; its Close link lets the login go on.
        assertTrue(shadowOf(game.find(WebView.class)).getLastLoadedUrl().endsWith("/page/notice"));
        game.closePage();
        game.tap("OK");

        // The guest's uid is assigned by the server, so the test reads it back instead of fixing
        // it.
        String uid = SDK.getInstance().getUser().getUid();
        assertEquals(loggedIn(uid), UnityPlayer.MESSAGES);
        // The login is saved as the last user; secondLoginQuickLogsInTheSavedUser relies on this.
        assertEquals(uid, UserLoginManager.getInstance().getLastUser(game.activity).getUid());
        assertTrue(game.windows().stream().anyMatch(w -> w instanceof FloatView && w.getVisibility() == View.VISIBLE));
        assertTrue(game.windows().stream().anyMatch(w -> hasText(w, "Logged in. Welcome!")));
        // The server's tip page (tipNum 1) shows after the login.
        assertTrue(shadowOf(game.find(WebView.class)).getLastLoadedUrl().endsWith("/page/news"));
    }

    @Test
    public void secondLoginQuickLogsInTheSavedUser() {
        // The saved user from guestLogin makes the next Login open QuickLoginDialog. That dialog
        // logs in with no taps, so the test only waits.
        game.guestLogin();
        String uid = SDK.getInstance().getUser().getUid();
        UnityPlayer.MESSAGES.clear();
        game.send("Login");
        assertTrue(game.dialog() instanceof QuickLoginDialog);
        assertTrue(game.waitFor(() -> UnityPlayer.MESSAGES.contains(unity("LoginSuccess"))));
        assertEquals(loggedIn(uid), UnityPlayer.MESSAGES);
    }

    @Test
    public void theSessionSecretsStayOutOfTheDeviceLog() {
        // The SDK's debug log on: the decrypted user, with its token, is not written.
        game.guestLogin();
        String token = SDK.getInstance().getUser().getToken();
        // Searches for the JSON field "token":" followed by the value, so the check finds the
        // token only where it appears as that field.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("\"token\":\"" + token)));
        // The debug log off: the server's answers, with the session's secret, are not written either.
        Constant.DEBUG = false;
        try {
            UnityPlayer.MESSAGES.clear();
            ShadowLog.clear();
            game.send("Login");
            assertTrue(game.waitFor(() -> UnityPlayer.MESSAGES.contains(unity("LoginSuccess"))));
            String secret = SDK.getInstance().getLoginBean().getSecrect();
            assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(secret)));
        } finally {
            Constant.DEBUG = true;
        }
    }

    @Test
    public void switchAccountToAccountLoginWithSavedAccounts() {
        game.guestLogin();
        String uid = SDK.getInstance().getUser().getUid();
        String name = SDK.getInstance().getUser().getUsername();
        UnityPlayer.MESSAGES.clear();
        game.send("Login");
        game.tap("Switch account");
        game.tap("Account");

        // The saved guest is filled in; a wrong password is shown and logs nobody in.
        game.type("Password", "wrong-password");
        // A character typed mid-text leaves the cursor after it.
        EditText password = game.find(LoginLayout.class).passEditText;
        // With the cursor at 5, inserting "!" turns "wrong-password" into "wrong!-password", and
        // the cursor must move to 6.
        password.setSelection(5);
        password.getText().insert(5, "!");
        assertEquals(6, password.getSelectionStart());
        game.tap("Log in");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // An empty message list after the wrong password shows that nobody was logged in.
        assertTrue(UnityPlayer.MESSAGES.isEmpty());

        // The saved-accounts drop-down fills in the saved password again.
        game.tap(game.find(LoginLayout.class).arrowLeftView);
        game.tap(name);
        game.tap("Log in");
        assertTrue(game.waitFor(() -> UnityPlayer.MESSAGES.contains(unity("LoginSuccess"))));
        assertEquals(loggedIn(uid), UnityPlayer.MESSAGES);

        // Delete in the drop-down forgets the saved account.
        game.send("Login");
        game.tap("Switch account");
        game.tap("Account");
        game.tap(game.find(LoginLayout.class).arrowLeftView);
        game.tap("Delete");
        // After Delete, none of the saved users may have this uid.
        assertFalse(UserLoginManager.getInstance().getAllUser(game.activity).stream().anyMatch(u -> uid.equals(u.getUid())));
    }

    /**
     * A depth-first search that returns on the first exact match; a TextView's text must equal the
     * whole string, not just contain it.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }
}
