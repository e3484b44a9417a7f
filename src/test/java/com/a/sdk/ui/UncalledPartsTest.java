/*
 * Calls several SDK parts directly and checks what each does: the purchase event's log line, the
 * bottom message window's timing, the invitation dialog's web page and the circle image's
 * clipping. The first test boots the game with GameHarness.init, and stop() tears it down after
 * each test. The second test needs no game and draws into a bitmap with Robolectric's native
 * graphics.
 */
package com.a.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.a.sdk.manager.FacebookADS;
import com.a.sdk.ui.dialog.InvitationCodeDialog;
import com.a.sdk.ui.dialog.floatwindow.BottomFloatviewManager;
import com.a.sdk.ui.mypageview.BottomFloatviewLayout;
import com.a.sdk.ui.widget.ClipPathCircleImage;
import com.u3d.GameHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Parts no first-commit code calls, called as their callers would (J23). SimpleWindow has its own test. */
@RunWith(RobolectricTestRunner.class)
public class UncalledPartsTest {
    /**
     * Only the first test sets this, which is why stop checks it for null.
     */
    private GameHarness game;

    @After
    public void stop() {
        if (game != null)
            game.stop();
    }

    /**
     * Searches every window's root view for the bottom message; it returns null once the message
     * has been removed.
     */
    private BottomFloatviewLayout bottomMessage() {
        for (View view : game.windows())
            if (view instanceof BottomFloatviewLayout)
                return (BottomFloatviewLayout) view;
        return null;
    }

    @Test
    public void sdkPartsWorkOnTheGame() throws Exception {
        game = new GameHarness().init();

        FacebookADS.getFacebookADS().logPurchasedEvent("google", "card", "USD", 0.99);
        // The purchase appears in the first log line under that tag, with its amount and currency.
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg.contains("purchase 0.99 USD"));

        // a bottom message: shown after half a second, gone 2.5 s later
        new BottomFloatviewManager(game.activity).show("Invitation sent");
        // Half a second of Android time brings the window up with the given text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Invitation sent", bottomMessage().jjTextView.getText().toString());
        // Another 2.5 s removes the window, 3 s after show in all.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(bottomMessage());

        String invite = "http://127.0.0.1:18080/page/invite";
        InvitationCodeDialog dialog = new InvitationCodeDialog(game.activity, invite);
        dialog.show();
        // Lets the dialog's show and its page load run on the main looper.
        game.idle();
        // The content view's first child is the WebView, and the URL it last loaded must be the
        // one the dialog was given.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(dialog.isShowing());
        assertEquals(invite, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleImageDrawsOnlyItsCircle() {
        ClipPathCircleImage image = new ClipPathCircleImage(RuntimeEnvironment.getApplication());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        // EXACTLY specs fix the view at 100x100, so the circle fills the inscribed disc centred at
        // (50,50).
        image.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        // The point (50,2) is 48 px from the centre, inside the circle, so it is drawn red.
        assertEquals(Color.RED, bitmap.getPixel(50, 2));
        // The point (5,5) is about 64 px from the centre, outside the circle, so it stays
        // transparent.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 5));
    }
}
