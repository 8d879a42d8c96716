/*
 * When the dialog's button is clicked, sends an empty message with code 0 to the activity's reset
 * handler, reached through the stored GameHandler.
 */
package yuki11401.yonmoku;

import android.content.DialogInterface;

class MessageSendClickListener
    implements DialogInterface.OnClickListener
{
    final  GameHandler handler;

    public void onClick(DialogInterface dialog, int which)
    {
        handler.activity.resetHandler.sendEmptyMessage(0);
    }

    MessageSendClickListener(GameHandler handler)
    {
        this.handler = handler;
    }
}
