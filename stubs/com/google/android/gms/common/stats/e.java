/*
 * Stand-in for the Google Play services setting that WakeLockTracker reads as "e.a.c()": the
 * wake-lock logging level. It starts at f.ON; f.b switches logging off.
 */
package com.google.android.gms.common.stats;

public final class e {
    public static final e a = new e();

    int level = f.ON;

    public int c() {
        return level;
    }
}
