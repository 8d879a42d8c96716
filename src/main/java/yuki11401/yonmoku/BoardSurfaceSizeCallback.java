/*
 * Surface lifecycle callback that reacts only to format or size changes, asking StackBoardView to
 * redraw its overlay; creation and destruction do nothing here.
 */
package yuki11401.yonmoku;

import android.view.SurfaceHolder;

class BoardSurfaceSizeCallback implements SurfaceHolder.Callback {
	/**
	 * 対象 ↓
	 */
	final StackBoardView view;
		
	BoardSurfaceSizeCallback(StackBoardView view){
		this.view = view;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
		view.redrawOverlay();
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder){
		
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder){
		
	}
	
}
