/*
 * Keeps the flick-quantity preference's summary in step with its choice: the new value string is
 * parsed as an index into the preference's entries, so "0" shows the first entry.
 */
package yuki11401.yonmoku;

import android.preference.Preference;

class FlickQuantitySummaryListener implements Preference.OnPreferenceChangeListener {

            private final PreferenceActivity activity;

            FlickQuantitySummaryListener(final PreferenceActivity activity) {
                this.activity = activity;
            }

            @Override
            public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                activity.flickQuantityPref.setSummary(
                        activity.flickQuantityPref.getEntries()[Integer.valueOf((String) newValue)]);
                return true;
            }
        }
