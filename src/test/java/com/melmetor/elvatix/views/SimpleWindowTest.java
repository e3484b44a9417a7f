/*
 * Shows SimpleWindow in pay mode on a bare activity. It checks that the pay section is visible,
 * the login section is hidden, and the hint ends with the amount after a blank line. Tapping the
 * pay-succeed button closes the window and reports a single PAY_SUCCEED action to the listener.
 */
package com.melmetor.elvatix.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melmetor.elvatix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimpleWindowTest {

    @Test
    public void payShowsThePaySectionAndReportsPaySucceed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleWindow window = new SimpleWindow(activity);
        // Collects every action in order, so the final check also proves that only one was sent.
        List<SimpleWindow.Action> actions = new ArrayList<>();
        window.setActionLisener(actions::add);
        // The amount 6 is appended to the hint's fixed text after two line breaks.
        window.showType(SimpleWindow.Type.PAY, "6");
        window.show();

        assertEquals(View.VISIBLE, window.findViewById(R.id.ll_pay1).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.ll_login).getVisibility());
        String hint = ((TextView) window.findViewById(R.id.tv_hint)).getText().toString();
        assertTrue(hint, hint.startsWith("后台同样是可以跑通的") && hint.endsWith("\n\n6"));

        window.findViewById(R.id.bt_pay_succeed).performClick();
        assertFalse(window.isShowing());
        assertEquals(List.of(SimpleWindow.Action.PAY_SUCCEED), actions);
    }
}
