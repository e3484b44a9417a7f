/*
 * Builds MainActivity under Robolectric and feeds it system state before reading each of
 * Info_Activity's getters. That state is a battery broadcast, a GSM signal, a Wi-Fi network and
 * then none, and the app's assets. It also checks the intent installApk starts. Broadcasts and
 * signal changes are delivered on the main looper, so it is idled before the battery and signal
 * values are read.
 */
package com.u3d.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.u3d.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Info_Activity's device queries as Unity calls them on the game's activity. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void deviceInfo() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With scale 100, level 57 is already the percentage 57 that GetPower must return.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        // GSM rssi -73 dBm is ASU 20
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSignalStrength(new SignalStrength(
                new CellSignalStrengthCdma(), new CellSignalStrengthGsm(-73, 0, Integer.MAX_VALUE), new CellSignalStrengthWcdma(),
                new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(), new CellSignalStrengthNr()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(57, activity.GetPower());
        assertEquals(20, activity.GetSignalNum());
        assertEquals("2.0.2", activity.GetVersion());
        assertEquals(Build.MODEL, activity.getModel());
        assertTrue(activity.getPhoneMemorySize() > 0);
        // The asset must come back byte for byte as the file under src/main/assets; a name with no
        // asset gives null instead of an exception.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/multilingual.json")), activity.loadByte("multilingual.json"));
        assertNull(activity.loadByte("no-such-asset.bin"));

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", activity.GetNetType());
        // With no active network, the answer falls back to "carrier" rather than failing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("carrier", activity.GetNetType());

        activity.installApk("/sdcard/Download/update.apk");
        // The install is an ACTION_VIEW intent on the file URI, typed as an APK so the package
        // installer handles it.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File("/sdcard/Download/update.apk")), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
