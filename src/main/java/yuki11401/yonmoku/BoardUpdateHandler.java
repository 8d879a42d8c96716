package yuki11401.yonmoku;

import android.os.Handler;
import android.os.Message;

/**
 * Apply the result of AI algorithm (Attached to a StackBoardActivity)
 *
 */
class BoardUpdateHandler extends Handler {

	final StackBoardActivity activity;

	BoardUpdateHandler(StackBoardActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The move is searched on the current board and dropped with cpuPlayerId as the CPU's coin.
		activity.boardView.applyMove(
				activity.moveSelector.selectColumn(activity.boardView.getStackBoard()),
				activity.cpuPlayerId);
	}
	
}
