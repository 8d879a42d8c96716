/*
 * Click listener for the operation help dialog's OK button that posts code 99, so the entrance
 * handler launches the game.
 */
package yuki11401.yonmoku;

import android.content.DialogInterface;

class StartGameListener implements DialogInterface.OnClickListener{
	/**
	 * 対象
	 */
	final EntranceHandler handler;
	StartGameListener(EntranceHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.entrance.handler.sendEmptyMessage(99);
	}
}
