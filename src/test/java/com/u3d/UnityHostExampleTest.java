package com.u3d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Unity's part of the game, as one short example (README "Start"): the host starts the app from its
 * launcher with the server stand-in running, sends each Unity call in the file named by -Dcalls (one
 * AfSdk_Event string per line; src/test/resources/unity-calls.txt by default) to MainActivity and
 * lets the app run until it is idle. What Unity receives is printed by UnityPlayer.UnitySendMessage;
 * the dialog showing after each call is printed too, since dialogs wait for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExampleTest {

    @Test
    public void playTheUnityCalls() throws Exception {
        GameHarness game = new GameHarness(true);
        try {
            for (String call : Files.readAllLines(Paths.get(System.getProperty("calls", "src/test/resources/unity-calls.txt")))) {
                if (call.trim().isEmpty())
                    continue;
                System.out.println("Unity -> MainActivity.AfSdk_Event(\"" + call + "\")");
                game.send(call);
                System.out.println("showing: " + game.describe());
            }
        } finally {
            game.stop();
        }
    }
}
