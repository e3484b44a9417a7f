/*
 * Checks a guest-logged-in session against the local game server. Each test starts from a fresh
 * GameHarness login with Unity's message list emptied. It then sends Unity events or calls the SDK
 * directly, and checks three things: the messages Unity receives, the roles the server recorded,
 * and the SDK user's token.
 */
package com.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.a.sdk.SDK;
import com.a.sdk.ui.dialog.floatwindow.FloatView;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.plugin.JJYXUser;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A logged-in player's session (JOBS J5, J6, J9, J21): logout, real name, the role, the token's refresh. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Role r42 at level 35 is what syncedRoles must report for this role, for example
     * "scada/gamedata r42 35".
     */
    private static final String ROLE = "RoleInfo,s1,Server 1,Hero,r42,35,0,1700000000,2";
    private GameHarness game;

    @Before
    public void start() throws Exception {
        // The login's own messages are cleared, so each test sees only what its own calls produce.
        game = new GameHarness().guestLogin();
        UnityPlayer.MESSAGES.clear();
    }

    @After
    public void stop() {
        game.stop();
    }

    /**
     * Reads a copy of the server's recorded roles and turns each into "path role_id role_level".
     */
    private List<String> syncedRoles() {
        List<String> roles = new ArrayList<>();
        for (Map<String, String> role : new ArrayList<>(game.server.roles))
            roles.add(role.get("path") + " " + role.get("role_id") + " " + role.get("role_level"));
        return roles;
    }

    @Test
    public void logoutAndSwitchAccountReachUnity() {
        // Logout must send exactly one LogoutCallBack and also remove the floating window.
        game.send("Logout");
        assertEquals(List.of("SDKManager.JavaEvent: LogoutCallBack"), UnityPlayer.MESSAGES);
        assertFalse(game.windows().stream().anyMatch(w -> w instanceof FloatView));
        game.send("SwitchAccount");
        // Only the count is checked: SwitchAccount adds one message after the logout's.
        assertEquals(2, UnityPlayer.MESSAGES.size());
    }

    @Test
    public void realNameOfTheLoggedInPlayer() {
        game.send("IRealNameCallback");
        assertEquals(List.of("SDKManager.JavaEvent: IRealNameCallback,SUCCESS,1"), UnityPlayer.MESSAGES);
    }

    @Test
    public void roleInfoIsSyncedAndShowsTheTipPage() {
        game.send(ROLE);
        // The role is synced to two server paths, so the wait ends only once both have arrived.
        assertTrue(game.waitFor(() -> syncedRoles().size() == 2));
        assertTrue(syncedRoles().containsAll(List.of("scada/gamedata r42 35", "jjyx/role r42 35")));
        // After the sync, the web view shown has loaded the tip page.
        assertTrue(shadowOf(game.find(WebView.class)).getLastLoadedUrl().endsWith("/page/welfare"));

        // The game's callback hears 106 when the SDK took the role ...
        List<Integer> codes = new ArrayList<>();
        // Level 36 and data type 3 differ from ROLE, and the id is the one the server already
        // holds.
        UserExtraData data = new UserExtraData();
        data.setServerID("s1");
        data.setServerName("Server 1");
        data.setRoleName("Hero");
        data.setRoleID("r42");
        data.setRoleLevel("36");
        data.setDataType(3);
        JJYXUser.getInstance().submitExtraData(data, codes::add);
        assertTrue(game.waitFor(() -> !codes.isEmpty()));
        // ... and 105 when the SDK's server refused it (a role without its id).
        data.setRoleID("");
        JJYXUser.getInstance().submitExtraData(data, codes::add);
        assertTrue(game.waitFor(() -> codes.size() == 2));
        assertEquals(List.of(106, 105), codes);
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRepeated() throws Exception {
        String token = SDK.getInstance().getUser().getToken();
        // The sleep outlasts the new 3000 ms lifetime by 100 ms, so the login token is older than
        // that lifetime when the role is sent.
        game.server.tokenLifetimeMillis = 3000;
        Thread.sleep(3100);
        game.send(ROLE);
        assertTrue(game.waitFor(() -> syncedRoles().contains("scada/gamedata r42 35")));
        // A changed token plus a synced role means the refresh happened and the sync went through.
        // The empty message list shows Unity heard nothing of it.
        assertNotEquals(token, SDK.getInstance().getUser().getToken());
        assertTrue(UnityPlayer.MESSAGES.isEmpty());
    }

    @Test
    public void aRefusedRefreshLogsOut() throws Exception {
        // A server that lost its sessions answers 100, then 101 to the refresh.
        game.server.stop();
        // The new server has no sessions from the earlier login, so the existing token is unknown
        // to it.
        game.server = GameHarness.startServer();
        game.send(ROLE);
        assertTrue(game.waitFor(() -> !UnityPlayer.MESSAGES.isEmpty()));
        assertEquals(List.of("SDKManager.JavaEvent: LogoutCallBack"), UnityPlayer.MESSAGES);
        // After the forced logout, the role never reaches the server.
        assertFalse(syncedRoles().contains("scada/gamedata r42 35"));
    }
}
