package yuki11401.yonmoku;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

class GameHandler extends Handler
{
    final StackBoardActivity activity;

    public void handleMessage(Message message)
    {
        // Shows the settings dialog unless hard level was just unlocked and its notice is not yet
        // shown. In that case it shows the one-time notice instead.
        if(!activity.hardLevelUnlocked || activity.hardLevelNoticeShown)
        {
            int playerCount;
            int difficulty;
            int turnOrder;
            int coinColor = 4;
            if(activity.playingSettings == null)
            {
                // Defaults used when no settings have been chosen yet: one player, difficulty 64,
                // turn order 0 and coin color 4.
                playerCount = 1;
                difficulty = 64;
                turnOrder = 0;
            } else
            {
                playerCount = activity.playingSettings.getPlayerCount();
                difficulty = activity.playingSettings.getDifficulty();
                turnOrder = activity.playingSettings.getTurnOrder();
                coinColor = activity.playingSettings.getCoinColor();
            }
            PlayingSettingDialog dialog = new PlayingSettingDialog(activity);
            dialog.setPlayerCount(playerCount);
            dialog.setLevel3Enabled(activity.hardLevelUnlocked);
            dialog.setDifficulty(difficulty);
            dialog.setTurnOrder(turnOrder);
            dialog.setCoinColor(coinColor);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener(new PlayingSettingListener(this));
            // Showing a dialog on an activity that is finishing would fail, so it is skipped.
            if(!activity.isFinishing())
                dialog.show();
        } else
        {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            // Stores the "fph" flag and marks the notice shown, so it is not shown again on the
            // next message.
            editor.putBoolean("fph", true);
            editor.commit();
            activity.hardLevelNoticeShown = true;
            new AlertDialog.Builder(activity).setMessage(R.string.option_alert_possible_hard_level).setPositiveButton(android.R.string.ok, new MessageSendClickListener(this)).create().show();
        }
    }

    GameHandler(StackBoardActivity activity)
    {
        this.activity = activity;
    }
}
