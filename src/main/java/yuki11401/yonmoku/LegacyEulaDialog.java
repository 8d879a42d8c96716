package yuki11401.yonmoku;

import android.app.AlertDialog;
import android.content.Context;

// For maintaining its compatibility with old API
@SuppressWarnings("deprecation")
class LegacyEulaDialog extends AlertDialog {
	/**
	 * 対象
	 */
	final EntranceHandler handler;
	LegacyEulaDialog(EntranceHandler handler, Context context, int theme){
		super(context, theme);
		this.handler = handler;
	}
}
