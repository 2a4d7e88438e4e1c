// Stand-in for the Flurry analytics SDK: sessions, events (timed ones with their duration) and errors go to the Android log instead of a server.
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static final Map<String, Long> timedEventStarts = new HashMap<String, Long>();

    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "Session started: " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "Session ended: " + context.getClass().getSimpleName());
    }

    public static void logEvent(String eventId) {
        logEvent(eventId, null, false);
    }

    public static void logEvent(String eventId, boolean timed) {
        logEvent(eventId, null, timed);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        logEvent(eventId, parameters, false);
    }

    public static synchronized void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
        if (timed) {
            timedEventStarts.put(eventId, SystemClock.elapsedRealtime());
        }
        Log.d(TAG, "Event: " + eventId + (parameters != null ? " " + parameters : "") + (timed ? " (timed)" : ""));
    }

    public static synchronized void endTimedEvent(String eventId) {
        Long start = timedEventStarts.remove(eventId);
        if (start != null) {
            Log.d(TAG, "Event ended: " + eventId + " after " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static void onError(String errorId, String message, String errorClass) {
        Log.w(TAG, "Error: " + errorId + ": " + message);
    }
}
