/*
 * Runs the start-up sequence as a state machine keyed by message codes, with each step posting the
 * next code to entrance.handler. Code 0 shows the license dialog unless agreement is stored, 1
 * shows a summary dialog, 11 shows an operation help dialog, 2 updates stored preferences, and 99
 * starts StackBoardActivity and finishes the entrance. Dialog listeners post the follow-up codes,
 * so a first agreement goes 0, 1, 11, 99, while an earlier agreement goes 0, 2, 99.
 */
package yuki11401.yonmoku;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import yuki11401.sweets.view.PageFlipDialog;

class EntranceHandler extends Handler {

	/**
	 * 対象
	 */
	final Entrance entrance;

	EntranceHandler(Entrance entrance) {
		super();
		this.entrance = entrance;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(entrance);

		switch (msg.what) {
		case 0:
			// Create a dialog to show EULA
			if (!sp.getBoolean("iea", false)) {
				// Not agree yet
				Resources res = entrance.getResources();
				// From API level 11 the builder dialog is used. Older versions fall back to
				// LegacyEulaDialog with its own listener classes. Disagree sits on the positive
				// button in both cases, and agree sits on the neutral button (builder) or the
				// negative button (legacy).
				if (Build.VERSION.SDK_INT >= 11) {
					// Use modern dialog
					new AlertDialog.Builder(entrance)
							.setMessage(res.getString(R.string.eula))
							.setPositiveButton(
									res.getString(R.string.eula_disagree),
									new EulaDisagreeListener(
											EntranceHandler.this))
							.setNeutralButton(
									res.getString(R.string.eula_agree),
									new EulaAgreeListener(
											EntranceHandler.this, sp)).setCancelable(false)
							.show();
				} else {
					// Use deprecated dialog
					AlertDialog dlg = new LegacyEulaDialog(
							EntranceHandler.this, entrance, R.style.alertDialog);
					dlg.setMessage(res.getString(R.string.eula));
					dlg.setButton(Dialog.BUTTON_POSITIVE, res
							.getString(R.string.eula_disagree),
							new LegacyEulaDisagreeListener(
									EntranceHandler.this));
					dlg.setButton(Dialog.BUTTON_NEGATIVE, res
							.getString(R.string.eula_agree),
							new LegacyEulaAgreeListener(
									EntranceHandler.this, sp));
					dlg.setCancelable(false);
					dlg.show();
				}
				// Breaking here waits for a button: the agree listeners store agreement and post
				// code 1, and the disagree listeners finish the entrance.
				break;
			} // end if
				// If user has been agreed in the past, go next phase.
			entrance.handler.sendEmptyMessage(2);
			break;

		case 1:
			// Show summary
			PageFlipDialog dlg2 = HelpActivity.buildSummaryDialog(entrance);
			dlg2.setOkListener(new HelpRequestListener(EntranceHandler.this));
			dlg2.setOkButtonText(android.R.string.ok);
			// The dialog cannot be cancelled, so the only way on is the OK button, whose listener
			// posts code 11.
			dlg2.setCancelable(false);
			dlg2.show();
			break;

		case 2:
            // lsv is a stored settings version with default 0; any value other than 7 is rewritten
            // to 7. Versions at 5 or below, including none stored, also get the four play settings
            // reset. For example, a stored 6 only gets lsv updated, while a missing value gets all
            // five keys written.
            int lastVer = sp.getInt("lsv", 0);
			if(lastVer != 7){
                // Renew the preference data
                entrance.getResources();
                SharedPreferences.Editor ed = sp.edit();
                ed.putInt("lsv", 7);
                if(lastVer <= 5){
                    ed.putString("opm", "1");
                    ed.putString("flq", "1");
                    ed.putString("cds", "1");
                    ed.putBoolean("dik", false);
                }
                // commit writes synchronously, so the new values are stored before code 99 opens
                // the game.
                ed.commit();
			}
			entrance.handler.sendEmptyMessage(99);
			break;

		case 11:
			PageFlipDialog dlg3 = HelpActivity.buildOperationDialog(entrance, "1");
			dlg3.setOkListener(new StartGameListener(EntranceHandler.this));
			dlg3.setOkButtonText(android.R.string.ok);
			// The dialog cannot be cancelled, so OK is the only exit, and StartGameListener posts
			// code 99 from it.
			dlg3.setCancelable(false);
			dlg3.show();
			break;

		case 99:
			Intent intent = new Intent(entrance, StackBoardActivity.class);
			entrance.startActivity(intent);
			// Finishing takes the entrance off the back stack, so leaving the game does not return
			// to this screen.
			entrance.finish();
			break;
		}
	}
}
