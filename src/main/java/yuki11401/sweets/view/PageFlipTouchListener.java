/*
 * Passes every touch on the dialog's main layout to PageFlipDialog.handleSwipe, whose result is
 * always true, so every event is consumed and the gesture's ACTION_UP arrives.
 */
package yuki11401.sweets.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * ページ送りダイアログのタッチリスナー<br>
 *
 */
class PageFlipTouchListener implements View.OnTouchListener {

    /* 本体 */
    final PageFlipDialog dialog;

    /**
     * 対象のダイアログを保持する<br>
     *
     * @param dialog {@link PageFlipDialog}
     */
    PageFlipTouchListener(final PageFlipDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * タッチされた際の動作<br>
     * スワイプ処理をダイアログへ委譲する<br>
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return this.dialog.handleSwipe(v, e);
    }

}
