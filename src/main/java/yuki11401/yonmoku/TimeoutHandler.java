package yuki11401.yonmoku;

import android.os.Handler;
import android.os.Message;

/**
 * When the move time runs out, clears the selection and reports the current coin to the listener.
 */
class TimeoutHandler extends Handler {
	/**
	 * 対象
	 */
	final StackBoardView view;

	TimeoutHandler(StackBoardView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // -10 is used as the "no column selected" value.
            view.selectedColumn = -10;
            view.drawFullBoard();
            if (view.listener != null)
                view.listener.onTimeout(new BoardEvent(this, view.coin));
	}

}
