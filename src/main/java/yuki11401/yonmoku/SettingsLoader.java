/*
 * Runnable that prepares StackBoardActivity for play. It builds the views, creates a fresh
 * MoveSelector, and loads stored preferences into the board view and activity fields while drop
 * input is disabled. It registers the activity as a preference change listener and enables input
 * only at the end.
 */
package yuki11401.yonmoku;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class SettingsLoader implements Runnable {
	/**
	 * 対象
	 */
	final StackBoardActivity activity;

	SettingsLoader(StackBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initializeViews(
				activity.getResources().getConfiguration());
		activity.boardView.setIsOperationEnable(false);
		activity.moveSelector = new MoveSelector();

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(activity
						.getApplicationContext());
		// Background Image
		String bg = sp.getString("bgi", "0");
		activity.getWindow().setBackgroundDrawableResource(
				"0".equals(bg) ? R.drawable.background004
						: R.drawable.background005);

		// opm, flq and cds are stored as strings and parsed with Integer.valueOf, defaulting to
		// "1". A non-numeric value would throw before input is re-enabled.
		activity.boardView.setOperationMethod(Integer
				.valueOf(sp.getString("opm", "1")));
		activity.boardView.setFlickQuantity(Integer
				.valueOf(sp.getString("flq", "1")));
		activity.boardView.setDropSpeed(Integer.valueOf(sp.getString("cds",
				"1")));
		activity.canContinue = sp.getBoolean("dik", false);
		sp.registerOnSharedPreferenceChangeListener(activity);

		activity.hardLevelUnlocked = sp.getBoolean("phl", false);
		activity.hardLevelNoticeShown = sp.getBoolean("fph", false);
		// nwn is stored as a string and parsed, whereas nwh is read directly as an int.
		activity.normalWinCount = Integer.valueOf(sp.getString("nwn",
				"0"));
		activity.hardWinCount = sp.getInt("nwh", 0);

		// Enable "drop operation".
		activity.boardView.setIsOperationEnable(true);
	}
};
