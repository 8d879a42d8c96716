package yuki11401.yonmoku;

import android.os.Handler;
import android.os.Message;

/**
 * After a line of four, clears the selection and reports the winning coin to the listener.
 */
class WinHandler extends Handler {
	/**
	 * 対象
	 */
	final StackBoardView view;

	WinHandler(StackBoardView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears the selection before the redraw, so the full board shows no highlighted
            // column.
            view.selectedColumn = StackBoardView.NO_SELECTION;
            view.drawFullBoard();
            // The listener is optional; with none set, the win is only drawn.
            if (view.listener != null)
                view.listener.onWin(new BoardEvent(this, view.coin));
	}

}
