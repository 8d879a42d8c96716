/*
 * Dispatches startup message codes to the owning Entrance on the thread whose Looper the handler
 * was built on. Each case compares owner.state with its code, so a message for a stage already
 * reached is ignored. The intro, wait and run cases record the new stage before calling out.
 */
package yuki11401.sweets.util;

import android.os.Handler;
import android.os.Message;

/**
 * 初期処理を行うためのハンドラ。
 */
class EntranceHandler extends Handler {
	final Entrance owner;

	EntranceHandler(Entrance owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case Entrance.START_INTRO:
				if (owner.state < Entrance.START_INTRO) {
					owner.state = Entrance.START_INTRO;
					owner.onIntro();
				}
				break;
			case Entrance.START_WAIT:
				if (owner.state < Entrance.START_WAIT) {
					owner.state = Entrance.START_WAIT;
					if (owner.deferred) {
						owner.handler.sendEmptyMessage(Entrance.START_BACK);
					} else {
						owner.onDeferredStart();
					}
				}
				break;
			case Entrance.START_RUN:
				if (owner.state < Entrance.START_RUN) {
					owner.state = Entrance.START_RUN;
					if (owner.deferred) {
						owner.handler.sendEmptyMessage(Entrance.START_BACK);
					} else {
						owner.checkVersion();
					}
				}
				break;
			// State is left unchanged here, so this check passes after any earlier stage.
			case Entrance.START_BACK:
				if (owner.state < Entrance.START_BACK) {
					owner.finishSoon();
				}
				break;
			case Entrance.STATE_FINISH:
				if (owner.state < Entrance.STATE_FINISH) {
					owner.onFinish();
				}
				break;
		}
	}
}
