// Stand-in for Unity's com.unity3d.player.UnityPlayer (the Unity engine's player, not on any registry).
// The engine isn't here: the player is a plain view the game's activity shows, and UnitySendMessage,
// the game's answer to the engine, prints each message on one line and keeps them in order in
// MESSAGES ("object.method: text") for the start example and tests to read and clear.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the engine, oldest first, as "object.method: text". */
    public static final List<String> MESSAGES = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public static void UnitySendMessage(String object, String method, String text) {
        String message = object + "." + method + ": " + text;
        MESSAGES.add(message);
        System.out.println(message.replace("\n", "\\n"));
    }
}
