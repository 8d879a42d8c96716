/*
 * Stand-in for the Google Play services stats constants that WakeLockTracker calls as "f": the
 * logging service (a) and the level that means logging is off (b).
 */
package com.google.android.gms.common.stats;

import android.content.ComponentName;

public final class f {
    public static final ComponentName a = new ComponentName("com.google.android.gms",
            "com.google.android.gms.common.stats.StatsLoggingService");
    public static final int b = 0;
    static final int ON = 1;

    private f() {
    }
}
