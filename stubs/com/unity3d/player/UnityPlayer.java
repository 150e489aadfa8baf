// Stand-in for the Unity engine, which hands this class to the plug-in when the game is built.
// It carries the two members the bridge uses: the current activity, and UnitySendMessage, which
// prints each message on one line and keeps them in order for a caller to read.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    private static final List<String[]> sentMessages = new ArrayList<>();

    /**
     * Only records the message, unlike Unity, which calls methodName on gameObject.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + methodName + " " + message);
        synchronized (sentMessages) {
            sentMessages.add(new String[] {gameObject, methodName, message});
        }
    }

    /**
     * The messages sent so far, each as {game object, method, message}.
     */
    public static List<String[]> sentMessages() {
        synchronized (sentMessages) {
            return new ArrayList<>(sentMessages);
        }
    }
}
