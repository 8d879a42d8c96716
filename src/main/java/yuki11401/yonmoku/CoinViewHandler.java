/*
 * Message handler that redraws its CoinView for every message, whatever its what code or payload;
 * drawing runs on the looper thread the handler was created on.
 */
package yuki11401.yonmoku;

import android.os.Handler;
import android.os.Message;

/**
 * CoinView を再描画する (Message Handler)
 *
 */
class CoinViewHandler extends Handler {

	final CoinView coinView;
	
	CoinViewHandler(CoinView coinView) {
		super();
		this.coinView = coinView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		coinView.draw();
	}
	
}
