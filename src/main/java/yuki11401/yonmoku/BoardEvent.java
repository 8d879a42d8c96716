/*
 * Event object that carries one int index along with its source, read back through getIndex.
 */
package yuki11401.yonmoku;

import java.util.EventObject;

/**
 * BoardViewListener に渡されるイベント
 *
 */
public class BoardEvent extends EventObject {

	private int index;

	public BoardEvent(Object source, int index) {
		super(source);
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

}
