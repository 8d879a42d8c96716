/*
 * Stand-in for the Google Analytics entry point that the app calls as "h": it hands out trackers
 * (r). No analytics service is reached; hits are written to the log.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class h {
    private final Context context;

    private h(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The entry point for the application's context (the application keeps its tracker). */
    public static h a(Context context) {
        return new h(context);
    }

    /** A tracker configured by the given XML resource, named after it. */
    public r a(int configResId) {
        return new r(context.getResources().getResourceEntryName(configResId));
    }
}
