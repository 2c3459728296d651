/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The engine is not
 * rebuilt: the view shows nothing, takes the activity's events, and UnitySendMessage prints each
 * message to the game and keeps it for whoever asks.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, as "object.method(arg)", oldest first. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();
    /** Events the activity handed on, and the player's state. */
    public final List<InputEvent> events = new ArrayList<>();
    public boolean paused, destroyed, focused;

    public UnityPlayer(Activity activity) {
        super(activity);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String object, String method, String arg) {
        String message = object + "." + method + "(" + arg + ")";
        messages.add(message);
        System.out.println("unity <- " + message);
    }

    public boolean injectEvent(InputEvent event) {
        events.add(event);
        return true;
    }

    /**
     * This, newIntent and lowMemory do nothing here; the Unity player passes each to the engine.
     */
    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    public void newIntent(Intent intent) {
    }

    public void lowMemory() {
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
