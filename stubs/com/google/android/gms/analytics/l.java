/*
 * Stand-in for the Google Analytics event-hit builder that the app calls as "l".
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class l {
    private final Map<String, String> hit = new HashMap<String, String>();

    public l() {
        hit.put("type", "event");
    }

    /** Category. */
    public l a(String category) {
        hit.put("category", category);
        return this;
    }

    /** Action. */
    public l b(String action) {
        hit.put("action", action);
        return this;
    }

    /** Label. */
    public l c(String label) {
        hit.put("label", label);
        return this;
    }

    /** Value. */
    public l a(long value) {
        hit.put("value", String.valueOf(value));
        return this;
    }

    /** The hit's fields. */
    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
