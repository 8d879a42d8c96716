/*
 * Runnable that sends START_INTRO to its owner's handler, which begins the startup stages.
 */
package yuki11401.sweets.util;

/**
 * 最初のハンドラ {@link EntranceHandler} 呼び出し用。
 */
class EntranceStarter implements Runnable {
	final Entrance owner;

	EntranceStarter(Entrance owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(Entrance.START_INTRO);
	}
}
