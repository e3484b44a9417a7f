package com.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.a.sdk.SDK;
import com.a.sdk.ui.dialog.ExitGameDialog;
import com.elvaTix.plugins.JJYOUSDK;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.interfaces.DefaultJJYSDKListener;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's Unity events that reach the SDK or the plugin: QuitUI (the SDK's exit dialog),
 * openRealName and the calls the plugin has nothing for. The game is started with the server
 * stand-in and Init done.
 */
@RunWith(ExitCatchingRunner.class)
public class MainActivityTest {
    private GameHarness game;

    @Before
    public void start() throws IOException {
        game = new GameHarness();
        ExitCatchingRunner.EXITS.clear();
    }

    @After
    public void stop() {
        game.stop();
    }

    /**
     * The flags tell Unity to log in through the SDK and to send QuitUI; close cancels, OK finishes and
     * exits. On a 2x screen the button's 12 dp text is 24 px.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void quitUiShowsTheExitDialog() {
        assertTrue(game.activity.IsSdkLogin());
        assertTrue(game.activity.OpenQuitPanel());
        game.init().send("QuitUI");
        assertEquals(24, ((TextView) game.find("Exit game")).getTextSize(), 0.5);
        ((ExitGameDialog) game.dialog()).mImageColse.performClick();
        game.idle();
        assertNull(game.dialog());
        assertFalse(game.activity.isFinishing());
        assertEquals(List.of(), ExitCatchingRunner.EXITS);

        game.send("QuitUI");
        game.tap("Exit game");
        assertNull(game.dialog());
        assertTrue(game.activity.isFinishing());
        assertEquals(List.of(1), ExitCatchingRunner.EXITS);
    }

    /** The first run's agreement: "Disagree and exit" finishes the game and exits; init goes no further. */
    @Test
    public void disagreeingWithTheAgreementExits() {
        game.send("Init");
        game.waitFor(() -> game.dialog() != null);
        game.tap("Disagree and exit");
        game.waitFor(() -> !ExitCatchingRunner.EXITS.isEmpty());
        assertTrue(game.activity.isFinishing());
        assertEquals(List.of(1), ExitCatchingRunner.EXITS);
        assertNull(SDK.getInstance().getInitBean());
    }

    /**
     * openRealName reaches the listener's debugMothod (MainActivity's own does nothing with it, so
     * a recording listener takes its place); the plugin takes CashRed's callback, has nothing for
     * ShareRed, openService and CustomerServiceChat, and the layer logs showAccountCenter as
     * unsupported. None of them answers Unity.
     */
    @Test
    public void pluginCallsGoThroughTheLayer() throws Exception {
        game.init().send("RoleInfo,s1,Server 1,Hero,r1,10,0,1700000000,2");
        List<String> debug = new ArrayList<>();
        JJYXSDK.getInstance().setSDKListener(new DefaultJJYSDKListener() {
            @Override
            public void debugMothod(String s) {
                debug.add(s);
            }
        });
        Field redPacketCallback = JJYOUSDK.class.getDeclaredField("redPacketCallback");
        redPacketCallback.setAccessible(true);
        redPacketCallback.set(JJYOUSDK.getInstance(), null);
        UnityPlayer.MESSAGES.clear();

        game.send("openRealName");
        game.send("CashRed");
        game.send("ShareRed");
        game.send("openService,1");
        game.send("CustomerServiceChat");
        game.send("showAccountCenter");

        assertEquals(List.of("打开渠道实名认证窗口"), debug);
        assertTrue(redPacketCallback.get(JJYOUSDK.getInstance()) != null);
        assertTrue(ShadowLog.getLogsForTag("JJYX").stream().anyMatch(log -> log.msg.startsWith("showAccountCenter:")));
        assertEquals(List.of(), UnityPlayer.MESSAGES);
    }
}
