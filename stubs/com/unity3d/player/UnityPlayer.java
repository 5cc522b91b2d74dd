// Stand-in for the Unity engine's player view: no engine runs here.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    // No script receives the message here: it is printed, one line a message.
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("Unity <- " + gameObject + ", " + methodName + ", \"" + message + "\"");
    }
}
