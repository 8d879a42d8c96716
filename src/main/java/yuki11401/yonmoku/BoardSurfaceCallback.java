/*
 * Surface lifecycle callback that repaints the whole board through StackBoardView.drawFullBoard
 * when the surface is created and whenever its format or size changes; destruction does nothing
 * here.
 */
package yuki11401.yonmoku;

import android.view.SurfaceHolder;

class BoardSurfaceCallback implements SurfaceHolder.Callback {
	/**
	 * 対象 ↓
	 */
	final StackBoardView view;

	BoardSurfaceCallback(StackBoardView view) {
		this.view = view;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		view.drawFullBoard();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		view.drawFullBoard();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
	
}
