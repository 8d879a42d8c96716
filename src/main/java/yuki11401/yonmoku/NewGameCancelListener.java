package yuki11401.yonmoku;

import android.content.DialogInterface;

class NewGameCancelListener implements android.content.DialogInterface.OnCancelListener
{
    final StackBoardActivity activity;

    public void onCancel(DialogInterface dialoginterface)
    {
        // Records that the new-game dialog was dismissed.
        activity.analyticsTracker.a((new com.google.android.gms.analytics.l()).a("Menu").b("NewGame_Cancel").a());
    }

    NewGameCancelListener(StackBoardActivity stackboardactivity)
    {
        activity = stackboardactivity;
    }
}
