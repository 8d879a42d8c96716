/*
 * Stand-in for the Google Play services check that WakeLockTracker calls as "wq": whether the
 * stats settings may be read in this process.
 */
package com.google.android.gms.b;

public final class wq {
    private wq() {
    }

    public static boolean a() {
        return true;
    }
}
