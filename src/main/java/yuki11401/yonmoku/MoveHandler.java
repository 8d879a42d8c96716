/*
 * Handles the message for a dropped coin, whose DropInfo arrives in obj. Input is switched off at
 * the start and turned back on only when the game goes on without a completed line, so a winning
 * drop leaves input disabled while winHandler fires.
 */
package yuki11401.yonmoku;

import android.os.Handler;
import android.os.Message;

/**
 * Finishes a drop: tells the listener, redraws, then either reports a win or passes the turn.
 */
class MoveHandler extends Handler {
	/**
	 * 対象
	 */
	final StackBoardView view;

	MoveHandler(StackBoardView view) {
		super();
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Turn switch
            view.inputEnabled = false;
            DropInfo info = (DropInfo) msg.obj;
            if (view.listener != null)
                view.listener.onMoveDropped(info);
            view.redrawColumn(info.getColumn());
            // Drawing
            view.drawFullBoard();
            // findLines looks at the lines through the newly filled cell and collects them in
            // view.winningLines. On true, winHandler gets an empty message after 300 ms and the
            // turn does not pass.
            if (view.stackBoard.findLines(info.getColumn(), info.getRow(), view.winningLines)) {
                // あふれる
                view.winHandler.sendEmptyMessageDelayed(0, 300);
            } else {
                // あふれない
                view.coin = view.stackBoard.opponentOf(view.coin);

                // The coin has already switched to the opponent here. A full board is reported as
                // game over; otherwise the move is reported as settled.
                if (view.listener != null) {
                    if (view.stackBoard.isFull()) {
                        view.listener.onGameOver();
                    } else {
                        view.listener.onMoveSettled(info);
                    }
                }
                // This is the only path that re-enables input.
                view.inputEnabled = true;
            }
	}

}
