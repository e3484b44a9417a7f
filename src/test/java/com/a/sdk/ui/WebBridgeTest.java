/*
 * Each test starts from a guest login and calls the bridge methods from a thread named JavaBridge,
 * as the page would. It then checks what reaches Android or Unity: started intents, toasts, log
 * lines, dialog state and UnityPlayer messages. The account tests open WebDialog as the float
 * button does and cover dialling, the browser with and without a handler, link routing, rating,
 * closing, logout and the file chooser's result. The pay test sends role and pay events, follows
 * SplashActivity to its confirm screen, taps pay, then drives the H5 page's orientation, browser
 * and close calls.
 */
package com.a.sdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.a.sdk.SDK;
import com.a.sdk.ui.a.SplashActivity;
import com.a.sdk.ui.dialog.WebDialog;
import com.a.sdk.ui.dialog.floatwindow.FloatView;
import com.a.sdk.ui.mypageview.ConfirmOrderLayout;
import com.a.sdk.ui.mypageview.WebDialogLayout;
import com.a.sdk.ui.webview.H5PayWebView;
import com.u3d.GameHarness;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.FutureTask;

/**
 * The web pages' JavaScript bridge (J20): the page calls the objects it was given ("javaHandler" in
 * the SDK's web dialog, "JJYH5API" in the pay page) on the WebView's own bridge thread.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * The link the browser tests open; installBrowser registers a handler for it.
     */
    private static final String HELP = "http://127.0.0.1:18080/help";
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
     * Runs the call on its own thread and waits for it, so any work the bridge method posts to the
     * main thread stays queued until game.idle runs it. An exception thrown by the call reaches
     * the test from task.get, wrapped in an ExecutionException.
     */
    private void fromPage(Runnable call) throws Exception {
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task, "JavaBridge").start();
        task.get();
        game.idle();
    }

    /** The account centre page, as the float button opens it. */
    private WebDialog accountPage() {
        WebDialog page = new WebDialog(game.activity, 1);
        page.show();
        // The URL comes from the init response, so this only works after init has finished.
        page.loadUrl(SDK.getInstance().getInitBean().getWebViewUrl());
        game.idle();
        return page;
    }

    /**
     * Registers one activity that resolves ACTION_VIEW for each URL given; URLs left out still
     * have no browser, so openBrowser shows the No Browser toast for them.
     */
    private void installBrowser(String... urls) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        for (String url : urls)
            shadowOf(game.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    private static void assertStarted(Activity activity, String action, String data) {
        // Takes the oldest started intent not yet taken, so these checks must follow the calls in
        // order.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(data, started.getDataString());
    }

    @Test
    public void accountPageBridge() throws Exception {
        WebDialog page = accountPage();
        fromPage(() -> page.callUp("85212345678"));
        assertStarted(game.activity, Intent.ACTION_DIAL, "tel:85212345678");

        fromPage(() -> page.openBrowser(HELP));
        // No activity handles the URL yet, so a toast is shown instead of an intent being started.
        assertEquals("No Browser", ShadowToast.getTextOfLatestToast());
        String elsewhere = "https://example.org/news";
        installBrowser(HELP, elsewhere);
        fromPage(() -> page.openBrowser(HELP));
        assertStarted(game.activity, Intent.ACTION_VIEW, HELP);
        // A link to another host opens in the browser, not in the page that holds the bridge.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(game.find(WebView.class), elsewhere));
        assertStarted(game.activity, Intent.ACTION_VIEW, elsewhere);

        fromPage(page::googleRating);
        // The review request's log line carries the package name used for the rating.
        assertTrue(ShadowLog.getLogsForTag("ReviewManager").get(0).msg.contains("com.elrotra.gt.gp"));

        fromPage(page::closePage);
        assertFalse(page.isShowing());

        // closePage dismissed the first dialog, so a new one is opened for the logout.
        WebDialog again = accountPage();
        fromPage(again::logOut);
        // Logout ends with a message to Unity's SDKManager, and it also removes the float button
        // window.
        assertTrue(game.waitFor(() -> UnityPlayer.MESSAGES.contains("SDKManager.JavaEvent: LogoutCallBack")));
        assertFalse(again.isShowing());
        assertFalse(game.windows().stream().anyMatch(view -> view instanceof FloatView));
    }

    @Test
    public void accountPageGetsTheChosenFile() {
        WebDialog page = accountPage();
        WebView webView = ((WebDialogLayout) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).webView;
        // An array cell, so the lambda can store the URIs the callback receives.
        Uri[][] chosen = new Uri[1][];
        // the page's <input type="file">
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, files -> chosen[0] = files, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        // The chrome client started a chooser for a result; the test answers it with one image
        // URI, as the picker would.
        ShadowActivity.IntentForResult chooser = shadowOf(game.activity).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(game.activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        game.idle();
        assertArrayEquals(new Uri[]{photo}, chosen[0]);
    }

    @Test
    public void payPageBridge() throws Exception {
        // The role is sent before the pay call; each is one comma-separated Unity event.
        game.send("RoleInfo,s1,Server One,Hero,r1,10,,1700000000,3");
        game.send("Pay,,,,,,,,,cp-7,Gems,60,6,gems60,ext");
        // The pay call started SplashActivity, which is built here from the intent the game
        // activity started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(game.activity).getNextStartedActivity()).setup().get();
        game.idle();
        // The confirm screen sits two levels under the content view.
        ConfirmOrderLayout screen = (ConfirmOrderLayout) ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        screen.payNowTextView.performClick();
        H5PayWebView page = screen.h5PayWebView;
        // The page becomes visible only after background work, so the test waits for it rather
        // than idling once.
        assertTrue(game.waitFor(() -> page.getVisibility() == View.VISIBLE));

        // 1 asks for portrait and 0 for sensor landscape, applied to the activity holding the
        // page.
        fromPage(() -> page.setRequestedOrientation(1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
        fromPage(() -> page.setRequestedOrientation(0));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, splash.getRequestedOrientation());

        installBrowser(HELP);
        fromPage(() -> page.openBrowser(HELP));
        assertStarted(splash, Intent.ACTION_VIEW, HELP);

        // closing the page asks the server about the order: not paid
        UnityPlayer.MESSAGES.clear();
        fromPage(page::closePage);
        assertTrue(game.waitFor(() -> UnityPlayer.MESSAGES.contains("SDKManager.JavaEvent: PayFailed")));
        // After the unpaid result is sent, the page is hidden and the splash is finishing.
        assertEquals(View.GONE, page.getVisibility());
        assertTrue(splash.isFinishing());
    }
}
