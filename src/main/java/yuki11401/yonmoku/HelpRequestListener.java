/*
 * Click listener for the summary dialog's OK button that posts code 11, so the entrance handler
 * shows the operation help dialog next.
 */
package yuki11401.yonmoku;

import android.content.DialogInterface;

class HelpRequestListener implements DialogInterface.OnClickListener{
	/**
	 * 対象
	 */
	final EntranceHandler handler;
	HelpRequestListener(EntranceHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		handler.entrance.handler.sendEmptyMessage(11);
	}
}
