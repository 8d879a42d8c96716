/*
 * Surface callback that draws the CoinView when the surface is created or changed, and on
 * destruction removes itself from the holder so no later surface events reach this instance.
 */
package yuki11401.yonmoku;

import android.view.SurfaceHolder;

/**
 * CoinView のサーフェス処理
 *
 */
class CoinViewSurfaceCallback implements SurfaceHolder.Callback {
	/**
	 * 対象 ↓
	 */
	final CoinView coinView;
	
	CoinViewSurfaceCallback(CoinView coinView) {
		this.coinView = coinView;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		coinView.draw();
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		coinView.draw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		arg0.removeCallback(this);
	}

}
