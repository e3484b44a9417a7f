package com.u3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.a.sdk.SDKApi;
import com.a.sdk.manager.GooglePayManager2;
import com.a.sdk.net.APIModel;
import com.a.sdk.open.bean.PayData;
import com.a.sdk.ui.a.SplashActivity;
import com.a.sdk.ui.mypageview.ConfirmOrderLayout;
import com.a.sdk.ui.mypageview.ItemPayMethod;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.GameServer;

/**
 * Unity's "Pay" through MainActivity, both ways the server can choose: the SDK's pay screen (a web
 * pay page) and Google Play billing (the stand-in, paid only where a test says so).
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /** Server s1, role r1 "Hero" level 10, created at 1700000000, data type 3 (kept for Pay). */
    private static final String ROLE = "RoleInfo,s1,Server One,Hero,r1,10,,1700000000,3";
    private static final String PAID = "SDKManager.JavaEvent: PaySuccess";
    private static final String FAILED = "SDKManager.JavaEvent: PayFailed";

    private GameHarness game;
    private SplashActivity splash;

    @Before
    public void start() throws Exception {
        game = new GameHarness();
        game.server.googlePlayGoods.add("play60");
    }

    @After
    public void stop() {
        BillingClient.paidByTests = false;
        game.stop();
    }

    /** Unity's pay event: field 9 the game's order, 10 and 11 the name, 12 the price, 13 the item, 14 the extension. */
    private static String pay(String cpOrder, String item) {
        return "Pay,,,,,,,,," + cpOrder + ",Gems,60,6," + item + ",ext";
    }

    /** The pay screen SplashActivity shows for the order the SDK just started it with. */
    private ConfirmOrderLayout payScreen() {
        Intent next = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        game.idle();
        ViewGroup content = splash.findViewById(android.R.id.content);
        return (ConfirmOrderLayout) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void payScreenPaidAndCancelled() throws Exception {
        game.guestLogin();
        game.send(ROLE);
        UnityPlayer.MESSAGES.clear();

        // paid: the second pay method chosen, pay now, the page's Pay link followed to the callback URL
        game.send(pay("CP-1", "gems60"));
        ConfirmOrderLayout screen = payScreen();
        assertEquals(game.server.lastOrderId(), screen.orderNumberValueTextView.getText().toString());
        assertEquals("60Gems", screen.goodsNameValueTextView.getText().toString());
        ItemPayMethod wallet = (ItemPayMethod) screen.payMethodLinearLayout.getChildAt(1);
        assertEquals("Wallet", wallet.nameTextView.getText().toString());
        game.tap(wallet);
        game.tap(screen.payNowTextView);
        WebView web = screen.h5PayWebView.mWebView;
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:18080/pay/page?orderid=" + game.server.lastOrderId(), page);
        // Robolectric's WebView shows nothing: the test reads the page, taps its Pay link and hands the
        // redirect it ends in to the web view's client, as the browser engine would
        String html = get(page);
        String link = html.substring(html.indexOf("href=\"") + 6, html.indexOf("\">Pay<"));
        HttpURLConnection finish = (HttpURLConnection) new URL(link).openConnection();
        finish.setInstanceFollowRedirects(false);
        String callback = finish.getHeaderField("Location");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
        assertTrue(game.waitFor(() -> UnityPlayer.MESSAGES.contains(PAID)));
        assertTrue(splash.isFinishing());

        // not paid: pay now, then back from the pay page
        game.send(pay("CP-2", "gems60"));
        screen = payScreen();
        game.tap(screen.payNowTextView);
        splash.onBackPressed();
        assertTrue(game.waitFor(() -> UnityPlayer.MESSAGES.contains(FAILED)));
        assertTrue(splash.isFinishing());
        assertEquals(List.of(PAID, FAILED), UnityPlayer.MESSAGES);
    }

    @Test
    public void payBeforeLoginMakesNoOrder() {
        game.init();
        // the role kept, but no one logged in: the SDK refuses the order
        game.send(ROLE);
        game.send(pay("CP-1", "gems60"));
        assertNull(game.server.lastOrderId());
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        assertEquals(List.of(), UnityPlayer.MESSAGES);
    }

    @Test
    public void googlePlayUnpaidThenTheLeftoverPurchaseIsConsumedAtTheNextLogin() {
        game.guestLogin();
        game.send(ROLE);
        UnityPlayer.MESSAGES.clear();
        game.send(pay("CP-1", "play60"));
        String order = game.server.lastOrderId();
        assertNotNull(order);
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        assertEquals(List.of(), UnityPlayer.MESSAGES);
        assertEquals(GameServer.CANCELLED, status(order));

        // the order bought in the store but neither reported nor consumed, as when the game stops mid-way
        BillingClient.paidByTests = true;
        BillingClient store = store();
        store.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(List.of("play60"))
                .setType(BillingClient.SkuType.INAPP).build(), (result, details) -> store.launchBillingFlow(game.activity,
                BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).setObfuscatedAccountId(order).build()));
        game.idle();

        // the next login (the saved user's quick login) finds it, consumes it and reports it
        game.send("Login");
        assertTrue(game.waitFor(() -> UnityPlayer.MESSAGES.contains("SDKManager.JavaEvent: LoginSuccess")));
        assertEquals(List.of(), owned(store));
        assertEquals(GameServer.PAID, status(order));
        assertFalse(UnityPlayer.MESSAGES.contains(PAID));
    }

    @Test
    public void googlePlayPaidInATestThroughPayAndPay2() {
        game.guestLogin();
        game.send(ROLE);
        UnityPlayer.MESSAGES.clear();
        BillingClient.paidByTests = true;
        game.send(pay("CP-1", "play60"));
        assertTrue(game.waitFor(() -> UnityPlayer.MESSAGES.contains(PAID)));
        assertEquals(GameServer.PAID, status(game.server.lastOrderId()));
        assertEquals(List.of(), owned(store()));

        // pay2 buys through Google Play whatever the server would choose
        PayData payData = new PayData();
        payData.setCporder("CP-2");
        payData.setSid("s1");
        payData.setAmount("6");
        payData.setItem_id("gems60");
        payData.setItem_name("60Gems");
        payData.setRole_id("r1");
        payData.setRole_name("Hero");
        payData.setExtra("ext");
        SDKApi.getInstance().pay2(payData);
        assertTrue(game.waitFor(() -> UnityPlayer.MESSAGES.size() == 2));
        assertEquals(List.of(PAID, PAID), UnityPlayer.MESSAGES);
        assertEquals(GameServer.PAID, status(game.server.lastOrderId()));
        assertEquals(List.of(), owned(store()));
    }

    @Test
    public void aRejectedReportAndAFailedOrderAreShown() throws Exception {
        game.guestLogin();
        game.send(ROLE);
        UnityPlayer.MESSAGES.clear();
        // The store's purchase is reported for an order the server already has as paid: the server keeps
        // refusing it, and after a few tries the user is told why.
        game.send(pay("CP-1", "play60"));
        String order = game.server.lastOrderId();
        get("http://127.0.0.1:18080/pay/finish?orderid=" + order + "&result=paid");
        BillingClient.paidByTests = true;
        GooglePayManager2 googlePay = GooglePayManager2.getInstance(game.activity);
        googlePay.start(googlePay.mOrder, googlePay.mProductId);
        assertTrue(game.waitFor(() -> "Order already paid".equals(ShadowToast.getTextOfLatestToast())));

        // No order can be made while the server is unreachable: the user is told so.
        ShadowToast.reset();
        game.server.stop();
        game.send(pay("CP-2", "gems60"));
        assertTrue(game.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        assertEquals(List.of(), UnityPlayer.MESSAGES);
    }

    /** The order's status as the server tells the logged-in user. */
    private static int status(String order) {
        return APIModel.getInstance().queryOrder(Map.of("orderid", order)).blockingFirst().getResult().getStatus();
    }

    /** The store as the test sees it, through a billing client of its own. */
    private BillingClient store() {
        BillingClient store = BillingClient.newBuilder(game.activity).setListener((result, purchases) -> { }).build();
        store.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        game.idle();
        return store;
    }

    private List<Purchase> owned(BillingClient store) {
        List<Purchase> owned = new ArrayList<>();
        store.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> owned.addAll(purchases));
        game.idle();
        return owned;
    }
}
