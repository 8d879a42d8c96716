/*
 * Cancels the dialog whose button was clicked, so that dialog's cancel handling runs; the activity
 * reference is only stored.
 */
package yuki11401.yonmoku;

import android.content.DialogInterface;

class DialogCancelListener
    implements DialogInterface.OnClickListener
{
    final StackBoardActivity activity;

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }

    DialogCancelListener(StackBoardActivity activity)
    {
        this.activity = activity;
    }
}
