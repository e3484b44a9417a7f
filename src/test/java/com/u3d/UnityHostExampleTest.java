package com.u3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Unity's part of the game, as one short example (README "Start"): the host starts the app from its
 * launcher with the server stand-in running, sends each Unity call in the file named by -Dcalls (one
 * AfSdk_Event string per line; src/test/resources/unity-calls.txt by default) to MainActivity and
 * lets the app run until it is idle. What Unity receives is printed by UnityPlayer.UnitySendMessage;
 * the dialog showing after each call is printed too, since dialogs wait for the user. No person sits
 * at a Robolectric screen, so a line "tap <text>" is the user's tap on what shows, and a line "allow"
 * or "deny" answers the last permission request as the system's dialog would. A screen of the app's
 * own that it starts (the pay screen) is opened as the system would open it; other intents are not.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExampleTest {

    @Test
    public void playTheUnityCalls() throws Exception {
        GameHarness game = new GameHarness(true);
        Intent asked = null;
        try {
            for (String call : Files.readAllLines(Paths.get(System.getProperty("calls", "src/test/resources/unity-calls.txt")))) {
                if (call.trim().isEmpty())
                    continue;
                if (call.startsWith("tap ")) {
                    System.out.println("user taps \"" + call.substring(4) + "\"");
                    game.tap(call.substring(4));
                } else if (call.equals("allow") || call.equals("deny")) {
                    System.out.println("user answers " + call);
                    if (asked == null)
                        throw new AssertionError("no permission request to " + call);
                    String[] permissions = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    int[] results = new int[permissions.length];
                    if (call.equals("allow"))
                        shadowOf(game.activity.getApplication()).grantPermissions(permissions);
                    else
                        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                    shadowOf(game.activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                    game.idle();
                } else {
                    System.out.println("Unity -> MainActivity.AfSdk_Event(\"" + call + "\")");
                    game.send(call);
                }
                for (Intent started; (started = shadowOf(game.activity).getNextStartedActivity()) != null; ) {
                    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                        asked = started;
                        System.out.println("system asks the user for: "
                                + String.join(", ", started.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
                    }
                    if (started.getComponent() == null || !started.getComponent().getPackageName().equals(game.activity.getPackageName()))
                        continue;
                    Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                            .asSubclass(Activity.class), started).setup().get();
                    game.idle();
                    StringBuilder texts = new StringBuilder("opened: " + screen.getClass().getSimpleName() + ":");
                    texts(screen.getWindow().getDecorView(), texts);
                    System.out.println(texts);
                }
                System.out.println("showing: " + game.describe());
            }
        } finally {
            game.stop();
        }
    }

    private static void texts(View view, StringBuilder into) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0)
            into.append(" | ").append(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), into);
    }
}
