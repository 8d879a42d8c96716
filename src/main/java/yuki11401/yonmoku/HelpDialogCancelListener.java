/*
 * Click listener that cancels the clicked dialog, so any cancel listener on that dialog runs just
 * as it would for a back press.
 */
package yuki11401.yonmoku;

import android.content.DialogInterface;

class HelpDialogCancelListener implements DialogInterface.OnClickListener{
	/**
	 * 対象
	 */
	final HelpActivity activity;
	
	HelpDialogCancelListener(HelpActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which){
		dialog.cancel();
	}
}
