// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): UnitySendMessage
// prints each message on one line and keeps it, so the start command and the tests can read it.
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** Every message sent so far, as "object method text". */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String object, String method, String text) {
        String line = object + " " + method + " " + text;
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }
}
