/*
 * Stand-in for the Google Analytics screen-view hit builder that the app calls as "o".
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class o {
    /** The hit's fields. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("type", "screenview");
        return hit;
    }
}
