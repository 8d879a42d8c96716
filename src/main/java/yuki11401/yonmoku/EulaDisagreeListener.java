/*
 * Click listener for the disagree button that finishes the entrance activity without storing
 * agreement, so the dialog appears again next launch.
 */
package yuki11401.yonmoku;

import android.content.DialogInterface;

class EulaDisagreeListener implements DialogInterface.OnClickListener{
	/**
	 * 対象
	 */
	final EntranceHandler handler;
	EulaDisagreeListener(EntranceHandler handler){
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.entrance.finish();
	}
}
