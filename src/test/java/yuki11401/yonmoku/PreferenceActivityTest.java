/*
 * Drives the settings screen through its own list view. choose taps a preference row and then an
 * entry in the list dialog that opens. assertScreen reads the summaries, whether "flq" is enabled
 * and the window background's resource id. The test checks the defaults, then a set of choices and
 * the stored values. It then checks that a newly built activity shows those stored values, read
 * from the same default preferences.
 */
package yuki11401.yonmoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen: summaries, the flick-quantity switch and the background. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new activity on each call, so a second call in the same test sees what the first
     * one stored.
     */
    private static PreferenceActivity open() {
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps the setting's row, then the entry at index in its list dialog. */
    private static void choose(PreferenceActivity activity, String key, int index) {
        ListView list = activity.getListView();
        Preference pref = activity.findPreference(key);
        for (int row = 0; row < list.getCount(); row++) {
            // Rows are matched by identity against the Preference object. If the key has no row,
            // nothing is tapped and an older dialog would be picked up.
            if (list.getItemAtPosition(row) == pref) {
                shadowOf(list).performItemClick(row);
            }
        }
        idle();
        // A negative index taps only the row; this is used for the "dik" checkbox, which toggles
        // without a dialog.
        if (index >= 0) {
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(index);
            idle();
        }
    }

    private static void assertScreen(PreferenceActivity a, String opm, boolean flqOn, String flq, String cds,
            String bgi, int background) {
        assertEquals(opm, a.findPreference("opm").getSummary().toString());
        assertEquals(flqOn, a.findPreference("flq").isEnabled());
        assertEquals(flq, a.findPreference("flq").getSummary().toString());
        assertEquals(cds, a.findPreference("cds").getSummary().toString());
        assertEquals(bgi, a.findPreference("bgi").getSummary().toString());
        // The window's shadow gives the background drawable, and that drawable's shadow gives the
        // resource id it was created from.
        assertEquals(background, shadowOf(shadowOf(a.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
    }

    @Test
    public void summariesFollowChoicesAndTheBackgroundRepaints() {
        PreferenceActivity activity = open();
        // Defaults are Tap with flick quantity disabled, Normal, Normal, and Blue on
        // background004.
        assertScreen(activity, "Tap", false, "Normal", "Normal", "Blue", R.drawable.background004);

        // opm entry 0 is "Slide" and enables flq. flq entry 2 gives "Long", cds entry 0 gives
        // "Fast", and bgi entry 1 gives "Green" on background005.
        choose(activity, "opm", 0);
        choose(activity, "flq", 2);
        choose(activity, "cds", 0);
        choose(activity, "bgi", 1);
        assertScreen(activity, "Slide", true, "Long", "Fast", "Green", R.drawable.background005);
        choose(activity, "dik", -1);
        assertTrue(((CheckBoxPreference) activity.findPreference("dik")).isChecked());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Each stored value is the chosen entry's index as a string here: for example, bgi entry 1
        // is stored as "1".
        assertEquals("0", prefs.getString("opm", null));
        assertEquals("2", prefs.getString("flq", null));
        assertEquals("0", prefs.getString("cds", null));
        assertEquals("1", prefs.getString("bgi", null));
        assertTrue(prefs.getBoolean("dik", false));

        // Opened again, the screen shows the stored choices; going back to tap turns flick quantity off.
        activity = open();
        assertScreen(activity, "Slide", true, "Long", "Fast", "Green", R.drawable.background005);
        // opm entry 1 goes back to Tap, which disables flq while its summary stays "Long"; bgi
        // entry 0 repaints Blue.
        choose(activity, "opm", 1);
        choose(activity, "bgi", 0);
        assertScreen(activity, "Tap", false, "Long", "Fast", "Blue", R.drawable.background004);
    }
}
