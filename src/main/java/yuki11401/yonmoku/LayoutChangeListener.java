package yuki11401.yonmoku;

import android.view.View;

/**
 * Restores board and coin drawing on the content frame's next layout change after the first BACK
 * press paused it, then removes itself.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {
	/**
	 * 対象
	 */
	final StackBoardActivity activity;

	LayoutChangeListener(StackBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
			int oldTop, int oldRight, int oldBottom) {
		// Runs once per registration and then removes itself, so later layout changes leave
		// drawing as it is.
		activity.nextCoinView.resume();
		activity.boardView.resumeDrawing();
		v.removeOnLayoutChangeListener(this);
	}
}
