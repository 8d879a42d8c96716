package yuki11401.yonmoku;

import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders;

/**
 * On confirmation, logs a Menu / NewGame_Yes analytics event and then resets the board through the
 * activity.
 */
class NewGameConfirmListener implements DialogInterface.OnClickListener
{
    final StackBoardActivity activity;

    public void onClick(DialogInterface dialog, int which)
    {
        activity.analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("NewGame_Yes").build());
        // Runs after the event is sent, so the event goes out before any reset work.
        activity.resetBoard();
    }

    NewGameConfirmListener(StackBoardActivity activity)
    {
        this.activity = activity;
    }
}
