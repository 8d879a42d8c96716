/*
 * Disagree button listener for the legacy license dialog used below API level 11; it finishes the
 * entrance activity without storing anything.
 */
package yuki11401.yonmoku;

import android.content.DialogInterface;

@SuppressWarnings("deprecation") // For maintaining its compatibility with old API.
class LegacyEulaDisagreeListener implements DialogInterface.OnClickListener{

	/**
	 * 対象
	 */
	final EntranceHandler handler;
	LegacyEulaDisagreeListener(EntranceHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.entrance.finish();
	}
	
}
