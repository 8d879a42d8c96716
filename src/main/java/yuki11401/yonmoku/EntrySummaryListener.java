package yuki11401.yonmoku;

import android.preference.Preference;

/**
 * Sets the summary to the entry at the chosen index; the new value must be a numeric string within
 * the entries array.
 */
class EntrySummaryListener implements android.preference.Preference.OnPreferenceChangeListener
{
    final  PreferenceActivity activity;

    EntrySummaryListener(PreferenceActivity preferenceactivity)
    {
        activity = preferenceactivity;
    }

    public boolean onPreferenceChange(Preference preference, Object obj)
    {
        activity.backgroundImagePref.setSummary(activity.backgroundImagePref.getEntries()[Integer.valueOf((String)obj).intValue()]);
        return true;
    }
}
