/*
 * Settings screen built from R.xml.preference with four list settings: operation method, flick
 * quantity, coin drop speed and background image. Each shows its current entry as its summary and
 * gets its own change listener; the operation-method one is the changeListener field. Flick
 * quantity starts enabled only when the operation method value is "0". The activity also listens
 * on the default shared preferences, so a change of bgi swaps the window background while it is
 * open; onDestroy removes that listener.
 */
package yuki11401.yonmoku;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

/**
 * コンフィグ画面(Activity)
 */
public class PreferenceActivity extends android.preference.PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

  /** 操作方法の設定 */
  ListPreference operationMethodPref;

  /** フリックの量（操作方法の設定によって無効になったり有効になったり） */
  ListPreference flickQuantityPref;

  /** コインの降下速度 */
  ListPreference coinDropSpeedPref;

  /** 背景 */
  ListPreference backgroundImagePref;

  /** 操作方法の変更に伴う画面の活性・非活性切替*/
  private Preference.OnPreferenceChangeListener changeListener = new OperationMethodListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preference);

    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    String bgi = pref.getString("bgi", "0");
    // "0" selects background004, and any other value selects background005.
    getWindow().setBackgroundDrawableResource("0".equals(bgi) ? R.drawable.background004 : R.drawable.background005);

    Resources resources = getResources();
    operationMethodPref = (ListPreference) findPreference(resources.getString(R.string.pref_key_operation_method));
    operationMethodPref.setOnPreferenceChangeListener(changeListener);
    operationMethodPref.setSummary(operationMethodPref.getEntry());
    flickQuantityPref = (ListPreference) findPreference(resources.getString(R.string.pref_key_flick_quantity));
    flickQuantityPref.setOnPreferenceChangeListener(new FlickQuantitySummaryListener(this));
    flickQuantityPref.setSummary(flickQuantityPref.getEntry());
    // getValue is the stored value, not the displayed entry; only "0" enables flick quantity here.
    flickQuantityPref.setEnabled("0".equals(operationMethodPref.getValue()));
    coinDropSpeedPref = (ListPreference) findPreference(resources.getString(R.string.pref_key_coin_drop_speed));
    coinDropSpeedPref.setOnPreferenceChangeListener(new CoinDropSpeedSummaryListener(this));
    coinDropSpeedPref.setSummary(coinDropSpeedPref.getEntry());
    backgroundImagePref = (ListPreference) findPreference(resources.getString(R.string.pref_key_background_image));
    backgroundImagePref.setOnPreferenceChangeListener(new EntrySummaryListener(this));
    backgroundImagePref.setSummary(backgroundImagePref.getEntry());

    // Registered so that a background change repaints this screen at once, until onDestroy.
    pref.registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  protected void onDestroy() {
    // Unregistering before destruction stops the preferences from calling back into a finished
    // activity.
    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    // Only the bgi key is handled, with the same "0" or other rule as onCreate; all other keys are
    // ignored.
    if (key.equals("bgi")) {
      String bgi = prefs.getString("bgi", "0");
      getWindow().setBackgroundDrawableResource("0".equals(bgi) ? R.drawable.background004 : R.drawable.background005);
    }
  }
}
