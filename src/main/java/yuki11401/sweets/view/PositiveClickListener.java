/*
 * Handles the positive button of TransparentDialog. It records RESULT_OK and closes the
 * AlertDialog, starts the service class given by the "pac" extra with the "pat" action when that
 * class was found, then finishes the activity.
 */
package yuki11401.sweets.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

/**
 * <b>Positive押下時の処理</b>
 *
 */
class PositiveClickListener implements DialogInterface.OnClickListener {

    /** 本体 */
    final TransparentDialog dialog;

    /**
     * <b>対象のActivityを保持する</b>
     *
     * @param dialog {@link TransparentDialog}
     *
     */
    PositiveClickListener(final TransparentDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * <b>Positive押下後の処理</b>
     * <p>
     * 結果を設定し、指定のサービスを起動して終了する。
     * </p>
     *
     * @param dlg
     * @param withId
     *
     */
    @Override
    public void onClick(DialogInterface dlg, int withId) {
        Log.d(this.getClass().getName(), "PositiveButton押下時処理");
        this.dialog.setResult(Activity.RESULT_OK);
        dlg.dismiss();
        // serviceClass stays null when Class.forName failed; in that case only the result is set
        // and the activity ends.
        if (this.dialog.serviceClass != null) {
            Intent intent = new Intent(this.dialog, this.dialog.serviceClass);
            intent.setAction(this.dialog.action);
            this.dialog.startService(intent);
        }
        this.dialog.finish();
    }

}
