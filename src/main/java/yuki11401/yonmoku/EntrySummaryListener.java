/*
 * Sets the background image preference's summary to the entry label at the index parsed from the
 * new string value, then accepts the change.
 */
package yuki11401.yonmoku;

import android.preference.Preference;

class EntrySummaryListener implements Preference.OnPreferenceChangeListener
{
    final  PreferenceActivity activity;

    EntrySummaryListener(PreferenceActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // The new value must be a decimal index string within the entries array.
        activity.backgroundImagePref.setSummary(activity.backgroundImagePref.getEntries()[Integer.valueOf((String) newValue)]);
        return true;
    }
}
