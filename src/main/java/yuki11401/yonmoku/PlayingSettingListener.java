/*
 * Applies the choices from the setup dialog to StackBoardActivity through the owning GameHandler:
 * cancel finishes the activity, and confirm starts a new game. On confirm it resets the board and
 * locks input, picks the CPU level, records the settings and assigns the two coin ids. It then
 * either schedules the CPU's first move or hands input to the human.
 */
package yuki11401.yonmoku;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class PlayingSettingListener implements PlayingSettingCallback {
	final GameHandler owner;
	PlayingSettingListener(GameHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(PlayingSettingDialog sender) {
		owner.activity.finish();
	}

	@Override
	public void onConfirm(PlayingSettingDialog sender, PlayingSettingItems args) {
		owner.activity.boardView.resetBoard();
		owner.activity.boardView.setIsOperationEnable(false);
		// Obtain settings
		int plNum = args.getPlayerCount(), level = args.getDifficulty(), turn = args.getTurnOrder(), coin = args.getCoinColor();

		if (plNum == 1) {
			if (level == 128) {
				// Level 3 switches to 129 when "nwh" is greater than 2
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(owner.activity);
				int n = sp.getInt("nwh", 0);
				// nwh is the same stored count that SettingsLoader reads into hardWinCount. For
				// example, a stored 3 turns level 128 into 129, while a stored 2 keeps 128.
				if (n > 2) level = 129;
			}
			// moveSelector must already exist here; SettingsLoader creates it.
			owner.activity.moveSelector.setMode(level);
			owner.activity.difficulty = level;
		} else {
			// Two-player games keep difficulty at -1, so nothing here calls moveSelector.setMode for
			// them.
			owner.activity.difficulty = -1;
		}

		owner.activity.playingSettings = args;

		// Counts every confirmed setup, for one or two players.
		owner.activity.gamesPlayed++;
		owner.activity.playerCount = plNum;
		if (plNum == 1) {
			// Colors 3 and 4 are paired: the human takes the chosen color and cpuPlayerId holds the
			// other one.
			if (coin == 4) {
				owner.activity.cpuPlayerId = 3;
				owner.activity.humanPlayerId = 4;
			} else {
				owner.activity.cpuPlayerId = 4;
				owner.activity.humanPlayerId = 3;
			}
			// Turn 1 means the CPU starts: the board and next-coin view get the CPU's coin, input
			// stays disabled, and nextTurnHandler runs 200 ms later.
			if (turn == 1) {
				// CPU first
				owner.activity.isDropping = true;
				owner.activity.moveSelector.setPlayer(owner.activity.cpuPlayerId);
				owner.activity.boardView.setCoin(owner.activity.cpuPlayerId);
				owner.activity.nextCoinView.setFace(owner.activity.cpuPlayerId);
				owner.activity.nextCoinView.setVisibility(View.VISIBLE);
				owner.activity.isPlaying = true;
				owner.activity.nextTurnHandler.sendEmptyMessageDelayed(0, 200);
			} else {
				// Player first
				owner.activity.isDropping = false;
				// The selector always plays cpuPlayerId, whichever side starts.
				owner.activity.moveSelector.setPlayer(owner.activity.cpuPlayerId);
				owner.activity.boardView.setCoin(owner.activity.humanPlayerId);
				owner.activity.nextCoinView.setFace(owner.activity.humanPlayerId);
				owner.activity.nextCoinView.setVisibility(View.VISIBLE);
				owner.activity.isPlaying = true;
				owner.activity.boardView.setIsOperationEnable(true);
			}
		} else {
			// Two-player games reuse the same color pairing: humanPlayerId holds the chosen first
			// coin, and both the board and the next-coin view start with it.
			if (coin == 4) {
				owner.activity.cpuPlayerId = 3;
				owner.activity.humanPlayerId = 4;
			} else {
				owner.activity.cpuPlayerId = 4;
				owner.activity.humanPlayerId = 3;
			}
			owner.activity.boardView.setCoin(owner.activity.humanPlayerId);
			owner.activity.nextCoinView.setFace(owner.activity.humanPlayerId);
			owner.activity.isDropping = true;
			owner.activity.nextCoinView.setVisibility(View.VISIBLE);
			owner.activity.isPlaying = true;
			owner.activity.boardView.setIsOperationEnable(true);
		}
	}
}
