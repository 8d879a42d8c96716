package yuki11401.yonmoku;

import android.graphics.Paint;
import android.view.SurfaceHolder;

/**
 * 要求クラス
 *
 */
class DrawRequest {
	public Paint paint;
	public float radius;
	public int color;
	public int width, height;
	public SurfaceHolder surfaceHolder;
	public int[] points;
	
	/**
	 * 対象 ↓
	 */
	final StackBoardView view;
	
	DrawRequest(StackBoardView view){
		this.view = view;
		// surfaceHolder must be set before the request is sent, since DrawHandler locks it.
		this.surfaceHolder = null;
	}
}
