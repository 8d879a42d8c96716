/*
 * Listener interface with two callbacks, each given the DropInfo of a move.
 */
package yuki11401.yonmoku;

import java.util.EventListener;

public interface BoardEventListener extends EventListener {

	void onMoveStarted(DropInfo info);

	void onMoveEnded(DropInfo info);

}
