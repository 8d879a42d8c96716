/*
 * Robolectric tests of WakeLockTracker.logEvent. For codes 7, 8, 10 and 11 it starts a service
 * whose intent carries a WakeLockEvent built from the call's arguments. For code 9, for an empty
 * key, and under the changed static settings it starts none. Started services are read in turn
 * from the application's shadow, so each check sees only the calls made before it.
 */
package com.google.android.gms.common.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WakeLockTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WakeLockTracker tracker = WakeLockTracker.getInstance();

    @Test
    public void loggedCodesStartTheLoggingServiceWithTheEvent() {
        // Each pass pops the intent it started, so the next code is checked against its own
        // service start only.
        for (int code : new int[] { 7, 8, 10, 11 }) {
            tracker.logEvent(app, "key", code, "com.example", "lock", 1, Arrays.asList("s"));
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(f.a, intent.getComponent());
            // The event travels as a Parcelable extra, so the type, key, package and lock name are
            // checked after passing through the intent.
            WakeLockEvent event = intent.getParcelableExtra(
                    "com.google.android.gms.common.stats.EXTRA_LOG_EVENT");
            assertEquals(code, event.getEventType());
            assertEquals("key", event.zzrK());
            assertEquals("com.example", event.zzrS());
            assertEquals("lock", event.zzrR());
        }
    }

    @Test
    public void otherCodesEmptyKeyOrLoggingOffRecordNothing() throws Exception {
        tracker.logEvent(app, "key", 9, "com.example", "lock", 1, null);
        tracker.logEvent(app, "", 7, "com.example", "lock", 1, null);
        // cachedLevel is static, so it is cleared and e.a.level set to f.b for one call only. Both
        // values are put back in finally, so the change cannot leak into later tests, even if
        // logEvent throws.
        Field cache = WakeLockTracker.class.getDeclaredField("cachedLevel");
        cache.setAccessible(true);
        Object saved = cache.get(null);
        cache.set(null, null);
        e.a.level = f.b;
        try {
            tracker.logEvent(app, "key", 7, "com.example", "lock", 1, null);
        } finally {
            e.a.level = f.ON;
            cache.set(null, saved);
        }
        // One null check covers all three calls, because any start from them would still be queued
        // on the shadow.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
