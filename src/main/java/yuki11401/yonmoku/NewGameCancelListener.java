package yuki11401.yonmoku;

import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Reports a Menu / NewGame_Cancel event to the activity's analytics tracker when the new-game
 * dialog is cancelled; the board is left untouched.
 */
class NewGameCancelListener implements DialogInterface.OnCancelListener
{
    final StackBoardActivity activity;

    public void onCancel(DialogInterface dialog)
    {
        activity.analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("NewGame_Cancel").build());
    }

    NewGameCancelListener(StackBoardActivity activity)
    {
        this.activity = activity;
    }
}
