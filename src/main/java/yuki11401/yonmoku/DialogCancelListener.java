package yuki11401.yonmoku;

import android.content.DialogInterface;

class DialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    final StackBoardActivity activity;

    /**
     * Cancels the dialog, which also triggers any cancel listener attached to it.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }

    DialogCancelListener(StackBoardActivity stackboardactivity)
    {
        activity = stackboardactivity;
    }
}
