package yuki11401.yonmoku;

import android.content.DialogInterface;

class NewGameConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final StackBoardActivity activity;

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Records the confirmation before the board is reset.
        activity.analyticsTracker.a((new com.google.android.gms.analytics.l()).a("Menu").b("NewGame_Yes").a());
        activity.resetBoard();
    }

    NewGameConfirmListener(StackBoardActivity stackboardactivity)
    {
        activity = stackboardactivity;
    }
}
