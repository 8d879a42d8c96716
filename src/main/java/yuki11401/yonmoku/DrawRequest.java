/*
 * Mutable bundle of drawing parameters, namely paint, colors, sweep colors, horizontal center and
 * the target SurfaceHolder, that DrawHandler reads from a message's obj.
 */
package yuki11401.yonmoku;

import android.graphics.Paint;
import android.view.SurfaceHolder;

/**
 * 要求クラス
 *
 */
class DrawRequest {
	public Paint paint;
	public float centerX;
	public int color;
	public int startColor, endColor;
	public SurfaceHolder surfaceHolder;
	public int[] sweepColors;
	
	/**
	 * 対象 ↓
	 */
	final StackBoardView view;
	
	DrawRequest(StackBoardView view){
		this.view = view;
		this.surfaceHolder = null;
	}
}
