package yuki11401.yonmoku;

import android.preference.Preference;

/**
 * Flick input ("0") enables the flick quantity setting, and any other value disables it. Returning
 * true stores the new value.
 */
class OperationMethodListener implements android.preference.Preference.OnPreferenceChangeListener
{
    final PreferenceActivity activity;

    OperationMethodListener(PreferenceActivity preferenceactivity)
    {
        activity = preferenceactivity;
    }

    public boolean onPreferenceChange(Preference preference, Object obj)
    {
        if("0".equals((String)obj))
        {
            activity.flickQuantityPref.setEnabled(true);
            activity.operationMethodPref.setSummary(activity.getResources().getString(R.string.pref_operation_method_flick));
        } else
        {
            activity.flickQuantityPref.setEnabled(false);
            activity.operationMethodPref.setSummary(activity.getResources().getString(R.string.pref_operation_method_tap));
        }
        return true;
    }
}
