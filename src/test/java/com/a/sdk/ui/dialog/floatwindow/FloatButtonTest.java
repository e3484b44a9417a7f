/*
 * Checks the float button a guest login leaves on the game by feeding it raw touch events. A tap
 * with no movement opens the account page at the init URL, and a drag to the right edge puts the
 * button on the right side. The drag test then logs out and in again with the saved guest account.
 * It checks that a new button comes back on the right, at the height it was dragged to.
 */
package com.a.sdk.ui.dialog.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.a.sdk.SDK;
import com.a.sdk.ui.dialog.WebDialog;
import com.a.sdk.ui.mypageview.WebDialogLayout;
import com.u3d.GameHarness;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The float button a login leaves on the game (J19): tap and drag, as a finger does. */
@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {
    private GameHarness game;

    @Before
    public void start() throws Exception {
        game = new GameHarness().guestLogin();
    }

    @After
    public void stop() {
        game.stop();
    }

    /**
     * The button is its own window, found among every window's root view.
     */
    private FloatView button() {
        for (View view : game.windows())
            if (view instanceof FloatView)
                return (FloatView) view;
        throw new AssertionError("no float button");
    }

    /**
     * Event times are 0, and the main looper runs after each event, so anything the button posts
     * runs before the next event.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOpensTheAccountCentre() {
        FloatView button = button();
        // DOWN and UP at the same point make a tap, not a drag.
        touch(button, MotionEvent.ACTION_DOWN, 20, 20);
        touch(button, MotionEvent.ACTION_UP, 20, 20);
        game.idle();

        WebDialog page = (WebDialog) game.dialog();
        WebDialogLayout layout = (WebDialogLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(SDK.getInstance().getInitBean().getWebViewUrl(), shadowOf(layout.webView).getLastLoadedUrl());
    }

    @Test
    public void dragIsRememberedForTheNextLogin() {
        FloatView button = button();
        // 10 px inside the screen's right edge.
        int right = game.activity.getResources().getDisplayMetrics().widthPixels - 10;
        touch(button, MotionEvent.ACTION_DOWN, 20, 20);
        touch(button, MotionEvent.ACTION_MOVE, right, 320);
        touch(button, MotionEvent.ACTION_UP, right, 320);
        game.idle();
        assertTrue(button.getIsRight());

        // the button goes with the user and comes back, on the right at the height it was left
        game.send("Logout");
        UnityPlayer.MESSAGES.clear();
        game.send("Login");
        // Guest now picks the saved guest account, and Log in submits it.
        game.tap("Guest"); // the saved guest account's login
        game.tap("Log in");
        assertTrue(game.waitFor(() -> UnityPlayer.MESSAGES.contains("SDKManager.JavaEvent: LoginSuccess")));
        FloatView again = button();
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) again.getLayoutParams();
        // Logout removed the first button, so this is a new view that has read back the stored
        // place.
        assertNotSame(button, again);
        // The saved x lies past the drop point, at the right edge.
        assertTrue(place.x > right);
        // The finger moved 300 px down from its start at 20 to 320, and 300 is the height
        // restored.
        assertEquals(300, place.y);
    }
}
