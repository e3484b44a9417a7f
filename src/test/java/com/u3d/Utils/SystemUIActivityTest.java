package com.u3d.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.u3d.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SystemUI_Activity.SetCtrlSystemUI as Unity calls it. */
@RunWith(RobolectricTestRunner.class)
public class SystemUIActivityTest {

    /** Hidden navigation comes back hidden 7 s (real time: a java.util.Timer) after the system shows it. */
    @Test
    public void navigationStaysHiddenWhileAsked() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        int shown = decor.getSystemUiVisibility();
        activity.SetCtrlSystemUI(true);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility());

        // The system shows the navigation bar again (the user touched the screen).
        decor.setSystemUiVisibility(shown);
        decor.dispatchSystemUiVisibilityChanged(shown);
        long start = System.currentTimeMillis();
        while (decor.getSystemUiVisibility() == shown && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, decor.getSystemUiVisibility());
        assertTrue(System.currentTimeMillis() - start >= 6900);

        activity.SetCtrlSystemUI(false);
        assertEquals(shown, decor.getSystemUiVisibility());
    }
}
