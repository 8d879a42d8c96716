/*
 * Clears a surface and draws one coin on it for each message, which carries a DrawRequest in obj
 * and, in arg1, the coordinate passed to CoinRenderer after req.centerX. The coin is drawn only
 * while the board view's surface is active; otherwise the cleared canvas is posted empty.
 */
package yuki11401.yonmoku;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;

/**
 * 描画 (Message Handler)
 *  drawメソッド
 *
 */
class DrawHandler extends Handler{
	/**
	 * 対象 ↓
	 */
	final StackBoardView boardView;
				
	DrawHandler(StackBoardView view){
		super();
		this.boardView = view;
	}
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		DrawRequest req = (DrawRequest)msg.obj;
		Canvas mCanvas = req.surfaceHolder.lockCanvas();
		// lockCanvas returns null when the surface is not available, so the frame is skipped and
		// nothing is unlocked.
		if(mCanvas != null){
			// 透明
			mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			if(boardView.surfaceActive)
                CoinRenderer.drawCoin(mCanvas, req.paint,
                        req.centerX, msg.arg1, boardView.ballRadius, req.color,
                        req.startColor, req.endColor, req.sweepColors,
                        req.sweepColors);
			req.surfaceHolder.unlockCanvasAndPost(mCanvas);
		}
	}
};
