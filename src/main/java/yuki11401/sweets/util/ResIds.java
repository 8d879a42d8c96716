/*
 * Gathers the resource ids that this package uses under fixed names. The pref_key_ entries name
 * string resources, and Entrance reads their text with getString to use as shared preference keys.
 */
package yuki11401.sweets.util;

public final class ResIds {
	public static final int agree = R.string.btn_dialog_yes;
	public static final int disagree = R.string.btn_dialog_no;

	public static final int change_log_title = R.string.menu_change_log;

	public static final int pref_key_is_accepted = R.string.key_is_accepted;
	public static final int pref_key_accepted_date = R.string.key_accepted_date;
	public static final int pref_key_accepted_time = R.string.key_accepted_time;

	/**
	 * A literal id, unlike the R.string references around it.
	 */
	public static final int pref_key_last_version_old = 2131230826;

	public static final int pref_key_last_updated_date
			= R.string.key_last_updated_date;
	public static final int pref_key_last_updated_time
			= R.string.key_last_updated_time;
	public static final int pref_key_last_version
			= R.string.key_last_version;

	/**
	 * Entrance writes these two keys only on the first start.
	 */
	public static final int pref_key_run_frist_date
			= R.string.key_run_frist_date;
	public static final int pref_key_run_frist_time
			= R.string.key_run_frist_time;
	public static final int pref_key_start_count
			= R.string.key_start_count;
}
