/*
 * Holds the column, row and coin of one drop, plus the object that raised it, and exposes them
 * only through getters.
 */
package yuki11401.yonmoku;

import java.util.EventObject;

/**
 * BoardEventListener に渡される、コインを落とした列・行・コインのイベント
 *
 */
public class DropInfo extends EventObject {

	private int column;
	private int row;
	private int coin;

	public DropInfo(Object source, int column, int row, int coin) {
		super(source);
		this.column = column;
		this.row = row;
		this.coin = coin;
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public int getCoin() {
		return coin;
	}

}
