/*
 * Click listener for the agree button of the builder license dialog. It stores agreement, settings
 * version 7 and the default play settings in one commit, then posts code 1 so the entrance handler
 * shows the summary.
 */
package yuki11401.yonmoku;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class EulaAgreeListener implements DialogInterface.OnClickListener{
	/**
	 * 対象
	 */
	final EntranceHandler handler;
	final SharedPreferences sp;
	EulaAgreeListener(EntranceHandler handler, SharedPreferences sp){
		this.handler = handler;
		this.sp = sp;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("iea", true);
		ed.putInt("lsv", 7);
		ed.putString("opm", "1");
		ed.putString("flq", "1");
		ed.putString("cds", "1");
		ed.putBoolean("dik", false);
		ed.commit();
		handler.entrance.handler.sendEmptyMessage(1);
	}
}
