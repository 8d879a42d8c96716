/*
 * Listener interface the board uses to report game over, a win as a BoardEvent, and the DropInfo
 * of a move at several stages.
 */
package yuki11401.yonmoku;

import java.util.EventListener;

public interface BoardViewListener extends EventListener {

	void onGameOver();

	void onWin(BoardEvent win);

	void onMoveDropped(DropInfo info);

	void onMoveSettled(DropInfo info);

	void onMoveCancelled(DropInfo info);

}
