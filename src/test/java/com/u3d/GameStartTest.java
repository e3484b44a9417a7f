/*
 * Checks app start, the splash hand-off and one Unity event under Robolectric, reading Unity's
 * side from UnityPlayer.MESSAGES. The first test checks that the application object created at
 * start is the one both SDK singletons hold and that the server URL is set. The splash test polls
 * until the splash starts an activity, then builds MainActivity from that Intent. initGame runs
 * Init and empties the message list, so a test sees only what its own later calls send.
 */
package com.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.sdk.SDKApplication;
import com.a.sdk.config.SDKParams;
import com.a.sdk.ui.a.SplashActivity;
import com.melmetor.elvatix.JJYXSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's start and the aggregation layer as the game joins it: Unity's calls go to
 * MainActivity.AfSdk_Event and what Unity receives is read from the UnityPlayer stand-in. No SDK
 * server runs here.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    /** Unity's "Init": the layer reads its settings and starts the plugin. */
    private MainActivity initGame() {
        // setup() takes the activity through create, start and resume, so it can take Unity events
        // at once.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.AfSdk_Event("Init");
        // Init sends its own messages; clearing them keeps them from leading the list the next
        // assertion compares.
        UnityPlayer.MESSAGES.clear();
        return activity;
    }

    /**
     * Builds the exact form each entry of UnityPlayer.MESSAGES takes, e.g. unity("LoginSuccess")
     * gives "SDKManager.JavaEvent: LoginSuccess".
     */
    private static String unity(String text) {
        return "SDKManager.JavaEvent: " + text;
    }

    @After
    public void stopWaitingForTheServer() {
        // Without a server the SDK's init retries for ever on RxJava's threads; drop that work.
        Schedulers.shutdown();
        // Starting them again is needed: after shutdown alone, later tests in the same JVM would
        // have no RxJava schedulers.
        Schedulers.start();
    }

    @Test
    public void appStartSetsUpTheChannelSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        // The same Application instance here and in the next line shows that app start passed its
        // own Application to both SDKs.
        assertSame(RuntimeEnvironment.getApplication(), SDKApplication.getInstance().mApplication);
        assertSame(RuntimeEnvironment.getApplication(), JJYXSDK.getInstance().getApplication());
        assertEquals("http://127.0.0.1:18080/", SDKParams.getInstance().getServerUrl());
        // A global RxJava error handler is set at start; without one, errors RxJava cannot deliver
        // go to the thread's uncaught-exception handler.
        assertNotNull(RxJavaPlugins.getErrorHandler());
    }

    @Test
    public void splashShowsThenStartsTheGame() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash image is the first child of the content root.
        ImageView image = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(160, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        Intent next = null;
        // Polls for up to 5 seconds of real time: each round sleeps 50 ms, runs what is queued on
        // the main looper, then checks for a started activity. The loop ends at the first non-null
        // Intent.
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("MainActivity not started", next);
        // Building the game from the Intent the splash started mirrors what the system would
        // launch.
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void sdkRightDataSendsTheAgreementUrls() {
        // After Init, SdkRightData must send exactly these two SetDic messages, user agreement
        // first.
        initGame().AfSdk_Event("SdkRightData");
        assertEquals(List.of(unity("SetDic,JJYX_USER_AGREEMENT,http://127.0.0.1:18080/agreement/user.html"),
                unity("SetDic,JJYX_PRIVACY_AGREEMENT,http://127.0.0.1:18080/agreement/privacy.html")), UnityPlayer.MESSAGES);
    }
}
