/*
 * Fakes a Xiaomi phone whose ro.miui.notch property is 1, then reads LiuHai_Activity's
 * full-screen, safe-inset and notch-height queries from a freshly built MainActivity.
 */
package com.u3d.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.u3d.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

/** LiuHai_Activity's notch queries on a Xiaomi phone that reports a notch and a screen with no cutout. */
@RunWith(RobolectricTestRunner.class)
public class LiuHaiActivityTest {

    @Test
    public void notchFullScreenAndSafeInsets() {
        // Both overrides are set before the activity is built, so they are in place when its notch
        // queries run.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowSystemProperties.override("ro.miui.notch", "1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.IsFullScreen());
        // No display cutout is set, so all four insets are 0.
        assertEquals("0,0,0,0", activity.GetSafeInsets());
        assertEquals(64, activity.GetLiuHai());
        shadowOf(Looper.getMainLooper()).idle();
        // The height must stay 64 once queued main-thread work has run.
        assertEquals(64, activity.GetLiuHai());
    }
}
