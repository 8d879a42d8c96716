/*
 * Handles the three buttons of PageFlipDialog by view ID. Next and previous set the slide
 * animation pair, flip the ViewFlipper, then call the matching page move so the slot ring stays in
 * step with the flipper. OK calls the optional listener and then cancels the dialog.
 */
package yuki11401.sweets.view;

import android.content.DialogInterface;
import android.view.View;

class PageNavClickListener implements View.OnClickListener {
    /* 本体 */
    final PageFlipDialog dialog;

    /**
     * 対象のダイアログを保持する<br>
     *
     * @param dialog {@link PageFlipDialog}
     */
    PageNavClickListener(final PageFlipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.next_button) {
            this.dialog.flipper.setInAnimation(this.dialog.inRightAnim);
            this.dialog.flipper.setOutAnimation(this.dialog.outLeftAnim);
            this.dialog.flipper.showNext();
            dialog.goNextPage();
        } else if (view.getId() == ViewIds.previous_button) {
            this.dialog.flipper.setInAnimation(this.dialog.inLeftAnim);
            this.dialog.flipper.setOutAnimation(this.dialog.outRightAnim);
            this.dialog.flipper.showPrevious();
            dialog.goPreviousPage();
        } else if (view.getId() == ViewIds.ok_button) {
            if (dialog.okListener != null) {
                // The OK press is reported as BUTTON_NEUTRAL, and the listener runs before
                // cancel().
                dialog.okListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
            }
            dialog.cancel();
        }
    }
}
