/*
 * Stand-in for the Google Analytics tracker that the app calls as "r": it keeps the screen name
 * and writes every hit to the log instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class r {
    private final String name;
    private String screenName;

    r(String name) {
        this.name = name;
    }

    /** Sets the screen name sent with later hits. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Sends one hit built by l or o. */
    public void a(Map<String, String> hit) {
        Log.i(name, "screen=" + screenName + " " + hit);
    }
}
