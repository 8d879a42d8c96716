/*
 * Action bar menu listener that pauses the next-coin view and clears the board surfaces while the
 * menu is open, and resumes both when it closes.
 */
package yuki11401.yonmoku;

import android.app.ActionBar;

class MenuVisibilityListener implements ActionBar.OnMenuVisibilityListener {
	/**
	 * 対象
	 */
	final StackBoardActivity activity;

	MenuVisibilityListener(StackBoardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuVisibilityChanged(boolean isVisible) {
		// Pause drawing view
		if (isVisible) {
			activity.nextCoinView.pause();
			activity.boardView.clearSurfaces();
		} else {
			activity.nextCoinView.resume();
			activity.boardView.resumeDrawing();
		}
	}
};
