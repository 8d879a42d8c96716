/*
 * Message handler that cancels the board view's current selection on any message, running on the
 * handler's looper thread.
 */
package yuki11401.yonmoku;

import android.os.Handler;
import android.os.Message;

class ViewRedrawHandler extends Handler {
	/**
	 * 対象 ↓
	 */
	final StackBoardView view;

	ViewRedrawHandler(StackBoardView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		view.cancelSelection();
	}
	
}
