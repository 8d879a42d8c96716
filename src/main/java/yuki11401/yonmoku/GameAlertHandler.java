/*
 * Message handler that marks its GameAlertActivity as removable on any message, ignoring the
 * message's contents.
 */
package yuki11401.yonmoku;

import android.os.Handler;
import android.os.Message;

class GameAlertHandler extends Handler {
    final GameAlertActivity activity;
    GameAlertHandler(GameAlertActivity activity){
        super();
        this.activity = activity;
    }
    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
        activity.removable = true;
    }
}
