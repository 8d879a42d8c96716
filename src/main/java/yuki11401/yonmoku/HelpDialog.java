/*
 * AlertDialog built with a caller-given style that keeps a reference to the HelpActivity passed
 * in.
 */
package yuki11401.yonmoku;

import android.app.AlertDialog;
import android.content.Context;

@SuppressWarnings("deprecation")
class HelpDialog extends AlertDialog {
	/**
	 * 対象
	 */
	final HelpActivity activity;
	HelpDialog(HelpActivity activity, Context context, int style){
		super(context, style);
		this.activity = activity;
	}
}
