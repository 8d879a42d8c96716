package yuki11401.yonmoku;

import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders;

class NewGameConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final StackBoardActivity activity;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Records the confirmation before the board is reset.
        activity.analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("NewGame_Yes").build());
        activity.resetBoard();
    }

    NewGameConfirmListener(StackBoardActivity stackboardactivity)
    {
        activity = stackboardactivity;
    }
}
