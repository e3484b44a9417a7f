/*
 * Runs MainActivity under Robolectric and plays the screens its pickers open: a helper answers the
 * next ACTION_PICK request through the shadow activity, and the photo test also answers the crop
 * request that may follow. Each test then reads what reached Unity from the static
 * UnityPlayer.MESSAGES list, in the order sent.
 */
package com.u3d.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.u3d.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

/** Photo_Activity's pickers: the system picker (and crop tool) are played by the test, the results go to Unity. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    /**
     * Deleted after each test, so the picked files never outlive it.
     */
    @Rule
    public TemporaryFolder gallery = new TemporaryFolder();

    private MainActivity activity;
    private File picture;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        picture = gallery.newFile("picture.png");
        // newFile leaves the picture empty, so the splash PNG is copied in to give the picked file
        // real image data.
        Files.copy(Paths.get("src/main/assets/unity_static_splash.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // MESSAGES is static and keeps earlier tests' messages; clearing it lets the checks below
        // count and index only this test's.
        UnityPlayer.MESSAGES.clear();
    }

    /** The user's pick (or cancel) in the picker the last call opened. */
    private Intent pick(int resultCode, Uri uri) {
        // Takes the oldest request started for result and not yet answered, so this answers the
        // picker opened by the call just before it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // A null uri sends back no data intent, as a cancelled picker does.
        shadowOf(activity).receiveResult(request, resultCode, uri == null ? null : new Intent().setData(uri));
        return request;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoScaledOrCroppedAndCancel() throws Exception {
        String saved = new File(activity.getFilesDir(), "avatar.png").getPath();
        // With these arguments the result goes to Unity right after the pick; the 128, 128 call
        // below first opens a crop request.
        activity.PhotoUI("avatar.png", 0, 64);
        pick(Activity.RESULT_OK, Uri.fromFile(picture));
        assertEquals(List.of("SDKManager.SetPhoto: " + saved), UnityPlayer.MESSAGES);
        assertTrue(new File(saved).length() > 0);

        // Deleted so the next length check proves the crop round wrote the file again.
        new File(saved).delete();
        activity.PhotoUI("avatar.png", 128, 128);
        pick(Activity.RESULT_OK, Uri.fromFile(picture));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the crop tool: the picture is written where EXTRA_OUTPUT points, then OK comes
        // back with no data.
        Files.copy(picture.toPath(), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals("SDKManager.SetPhoto: " + saved, UnityPlayer.MESSAGES.get(1));
        assertTrue(new File(saved).length() > 0);

        activity.PhotoUI(null, 0, 64);
        pick(Activity.RESULT_CANCELED, null);
        // The crop tool says OK but writes nothing: no photo.
        activity.PhotoUI(null, 128, 128);
        pick(Activity.RESULT_OK, Uri.fromFile(picture));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The cancel and the empty crop still each send SetPhoto, with an empty path, after the
        // two saved ones.
        assertEquals(List.of("SDKManager.SetPhoto: " + saved, "SDKManager.SetPhoto: " + saved, "SDKManager.SetPhoto: ",
                "SDKManager.SetPhoto: "), UnityPlayer.MESSAGES);
    }

    /** A picked file's path goes to Unity. */
    @Test
    public void audioAndVideo() throws Exception {
        File song = gallery.newFile("song.mp3");
        File clip = gallery.newFile("clip.mp4");
        activity.AudioUI(null);
        pick(Activity.RESULT_OK, Uri.fromFile(song));
        activity.VideoUI(null);
        // pick returns the request it answered, so the video picker's target collection can be
        // checked.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick(Activity.RESULT_OK, Uri.fromFile(clip)).getData());
        assertEquals(List.of("SDKManager.SetAudio: " + song.getPath(), "SDKManager.SetVideo: " + clip.getPath()), UnityPlayer.MESSAGES);
    }
}
