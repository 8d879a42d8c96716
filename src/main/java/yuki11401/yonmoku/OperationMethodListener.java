/*
 * Keeps the operation-method preference's summary and the flick-quantity preference's enabled
 * state in step with the chosen method.
 */
package yuki11401.yonmoku;

import android.preference.Preference;

class OperationMethodListener implements Preference.OnPreferenceChangeListener
{
    final PreferenceActivity activity;

    OperationMethodListener(PreferenceActivity activity)
    {
        this.activity = activity;
    }

    public boolean onPreferenceChange(Preference preference, Object newValue)
    {
        // The value "0" selects flick and enables the flick-quantity setting. Any other value,
        // null included, is treated as tap and disables it. Returning true lets the new value be
        // stored.
        if("0".equals(newValue))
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
