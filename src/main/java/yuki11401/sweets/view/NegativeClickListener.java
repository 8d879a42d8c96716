/*
 * Handles the negative button of TransparentDialog. It sets RESULT_CANCELED, cancels the dialog
 * and finishes the activity.
 */
package yuki11401.sweets.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * <b>Negative押下時の処理</b>
 *
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

    /** 本体 */
    final TransparentDialog dialog;

    /**
     * <b>対象のActivityを保持する</b>
     *
     * @param dialog {@link TransparentDialog}
     *
     */
    NegativeClickListener(final TransparentDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * <b>Negative押下後の処理</b>
     *
     * @param dlg
     * @param withId
     *
     */
    @Override
    public void onClick(DialogInterface dlg, int withId) {
        this.dialog.setResult(Activity.RESULT_CANCELED);
        // cancel() also fires the CancelListener that TransparentDialog registers, which sets the
        // same result and finishes too.
        dlg.cancel();
        this.dialog.finish();
    }
}
