/*
 * Stand-in for the Google Play services wake-lock event that WakeLockTracker puts into the
 * logging service's intent.
 */
package com.google.android.gms.common.stats;

import java.io.Serializable;
import java.util.List;

public final class WakeLockEvent implements Serializable {
    final long timeMillis;
    final int eventCode;
    final String wakeLockName;
    final int flags;
    final List senders;
    final String key;
    final long elapsedRealtime;
    final int deviceState;
    final String pkg;
    final String packageName;
    final float batteryLevel;
    final long timeout;

    public WakeLockEvent(long timeMillis, int eventCode, String wakeLockName, int flags,
            List senders, String key, long elapsedRealtime, int deviceState, String pkg,
            String packageName, float batteryLevel, long timeout) {
        this.timeMillis = timeMillis;
        this.eventCode = eventCode;
        this.wakeLockName = wakeLockName;
        this.flags = flags;
        this.senders = senders;
        this.key = key;
        this.elapsedRealtime = elapsedRealtime;
        this.deviceState = deviceState;
        this.pkg = pkg;
        this.packageName = packageName;
        this.batteryLevel = batteryLevel;
        this.timeout = timeout;
    }
}
