/*
 * Opens SplashActivity with an Order extra and checks the confirm screen it builds: order number,
 * goods name, amount and the pay method rows. A disabled method gets no row. The hidden method
 * gets a row that stays GONE until more payment methods is tapped. The SDK's activity field is set
 * by reflection before the test and reset to null after it.
 */
package com.a.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.a.sdk.SDK;
import com.a.sdk.bean.Order;
import com.a.sdk.ui.a.SplashActivity;
import com.a.sdk.ui.mypageview.ConfirmOrderLayout;
import com.a.sdk.ui.mypageview.ItemPayMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class PayScreenTest {

    /** The game's activity, as SDK.init keeps it (pay comes after init); null again afterwards. */
    private static void sdkActivity(Activity activity) throws ReflectiveOperationException {
        // The field is private, so it is reached by reflection.
        Field field = SDK.class.getDeclaredField("mActivity");
        field.setAccessible(true);
        field.set(SDK.getInstance(), activity);
    }

    @After
    public void noSdkActivity() throws ReflectiveOperationException {
        sdkActivity(null);
    }

    /**
     * In this test, 1 turns enabled or hide on and 0 turns it off.
     */
    private static Order.PayMethod method(String name, int enabled, int hide) {
        Order.PayMethod payMethod = new Order.PayMethod();
        payMethod.setName(name);
        payMethod.setEnabled(enabled);
        payMethod.setHide(hide);
        return payMethod;
    }

    @Test
    public void splashWithAnOrderShowsThePayScreen() throws ReflectiveOperationException {
        sdkActivity(Robolectric.buildActivity(Activity.class).setup().get());
        Order order = new Order();
        order.setOrderid("SO1001");
        order.setItem_name("60 gems");
        order.setAmount(6);
        // LinkedHashMap keeps insertion order, so the rows come out as card, then bank.
        LinkedHashMap<String, Order.PayMethod> paylist = new LinkedHashMap<>();
        paylist.put("card", method("Card", 1, 0));
        paylist.put("wallet", method("Wallet", 0, 0));
        paylist.put("bank", method("Bank", 1, 1));
        order.setPaylist(paylist);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // The Order travels as an intent extra and is read back by the activity.
        intent.putExtra("Order", order);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Runs the work the activity posted while building its screen.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The confirm layout is the first child of the content view's first child.
        ConfirmOrderLayout layout = (ConfirmOrderLayout) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("SO1001", layout.orderNumberValueTextView.getText().toString());
        assertEquals("60 gems", layout.goodsNameValueTextView.getText().toString());
        // Amount 6 is shown as plain 6, with no decimals or currency.
        assertEquals("6", layout.totalAmountTextView.getText().toString());

        // the enabled methods, the hidden one only after "more payment methods"
        ViewGroup methods = layout.payMethodLinearLayout;
        // Wallet has enabled 0 and gets no row, so only card and bank remain.
        assertEquals(2, methods.getChildCount());
        ItemPayMethod card = (ItemPayMethod) methods.getChildAt(0);
        ItemPayMethod bank = (ItemPayMethod) methods.getChildAt(1);
        assertEquals("Card", card.nameTextView.getText().toString());
        assertEquals("Bank", bank.nameTextView.getText().toString());
        // Bank has hide 1, so its row exists but is GONE.
        assertEquals(View.GONE, bank.getVisibility());
        layout.morePaymentMethodsTextView.performClick();
        assertEquals(View.VISIBLE, bank.getVisibility());
    }
}
