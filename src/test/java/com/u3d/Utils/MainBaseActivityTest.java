/*
 * Runs MainActivity's Unity entry points under ExitCatchingRunner, which records System.exit codes
 * in EXITS instead of ending the JVM. It covers the log switch SetDic, permission checks and
 * AskRight with its RightChange answer, GetMac, SavePhoto's media scan, and exit.
 * UnityPlayer.MESSAGES and EXITS are static lists shared across tests, so both are cleared after
 * the activity is built.
 */
package com.u3d.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.u3d.ExitCatchingRunner;
import com.u3d.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** MainBaseActivity's Unity events (AfSdk_Event, as MainActivity passes them on) and its rights calls. */
@RunWith(ExitCatchingRunner.class)
public class MainBaseActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UnityPlayer.MESSAGES.clear();
        ExitCatchingRunner.EXITS.clear();
    }

    @Test
    public void sdkLogIsOnOnceUnitySetsIt() {
        // Logged before SetDic turns sdk_log on, so it must not appear.
        activity.SdkLog("before");
        activity.AfSdk_Event("SetDic,sdk_log,1");
        activity.SdkLog("after");
        // Only the two test messages are kept from the log, each carrying the "Unity.Java."
        // prefix.
        assertEquals(List.of("Unity.Java.after"), ShadowLog.getLogs().stream().map(log -> log.msg)
                .filter(msg -> msg.equals("Unity.Java.before") || msg.equals("Unity.Java.after")).collect(Collectors.toList()));
    }

    /** AskRight asks only for what isn't granted; the answer comes back to Unity as RightChange. */
    @Test
    public void askRightRequestsWhatIsMissing() {
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        shadowOf(activity.getApplication()).grantPermissions(read);
        assertTrue(activity.HasRight(read));
        assertFalse(activity.HasRight(write));
        // Write is neither granted nor askable yet; read is already granted, so AskRight must
        // leave it out of the request.
        assertFalse(activity.CanAskRight(write));

        activity.AfSdk_Event("AskRight," + read + "," + write);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {write}, request.requestedPermissions);
        // Robolectric does not grant on request, so write is granted by hand before the result is
        // delivered. HasRight(write) then reflects the answer.
        shadowOf(activity.getApplication()).grantPermissions(write);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("SDKManager.JavaEvent: RightChange"), UnityPlayer.MESSAGES);
        assertTrue(activity.HasRight(write));
    }

    /** GetMac answers nothing, SavePhoto has the file scanned as a PNG, System.exit ends the process with 0. */
    @Test
    public void getMacSavePhotoAndExit() {
        activity.AfSdk_Event("GetMac");
        activity.AfSdk_Event("SavePhoto,/sdcard/DCIM/shot.png");
        activity.AfSdk_Event("System.exit");
        // The scan records the path exactly as sent and the PNG MIME type.
        assertEquals(Set.of("/sdcard/DCIM/shot.png"), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals(Set.of("image/png"), ShadowMediaScannerConnection.getSavedMimeTypes());
        // Exit code 0 is caught by the runner; GetMac and the other events send Unity nothing.
        assertEquals(List.of(0), ExitCatchingRunner.EXITS);
        assertEquals(List.of(), UnityPlayer.MESSAGES);
    }
}
