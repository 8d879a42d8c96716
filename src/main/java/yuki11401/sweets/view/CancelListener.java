/*
 * Runs when TransparentDialog's AlertDialog is cancelled, for example by the back key or by
 * NegativeClickListener calling cancel(). It sets the activity result to RESULT_CANCELED and then
 * finishes the activity.
 */
package yuki11401.sweets.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * <b>キャンセル時の処理</b>
 *
 */
class CancelListener implements DialogInterface.OnCancelListener {
    /** 本体 */
    final TransparentDialog dialog;

    /**
     * <b>対象のActivityを保持する</b>
     *
     * @param dialog {@link TransparentDialog}
     *
     */
    CancelListener(final TransparentDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * <b>キャンセル結果を設定して終了する</b>
     *
     * @param dialog
     *
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.setResult(Activity.RESULT_CANCELED);
        this.dialog.finish();
    }

}
