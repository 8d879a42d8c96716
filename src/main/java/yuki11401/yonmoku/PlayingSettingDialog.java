/*
 * Game setup dialog for player count, difficulty, turn order and coin color. Callers set the
 * initial values and the callback before showing it. onCreate then copies those fields into the
 * radio buttons, and passes a start click or a cancel to the PlayingSettingCallback. The start and
 * player-count listeners are created with this dialog as their argument.
 */
package yuki11401.yonmoku;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public final class PlayingSettingDialog extends Dialog implements
		DialogInterface.OnCancelListener {

	// Variables
	int playerCount = 1;
	/**
	 * Coin color code: 3 checks the lemon button, and any other value checks the orange one. The
	 * default is 4.
	 */
	int coinColor = 4;
	/**
	 * Difficulty codes 32, 64 and 128 map to levels 1 to 3; any other value falls back to level 2.
	 */
	int difficulty = 64;
	/**
	 * A value of 1 checks the second-turn button; any other value checks the first-turn button.
	 */
	int turnOrder = 0;
	/**
	 * Must be set before the dialog can be cancelled, since onCancel calls it directly.
	 */
	PlayingSettingCallback listener;
	RadioButton onePlayerButton, twoPlayerButton;
	RadioButton level1Button, level2Button, level3Button;
	private RadioButton firstTurnButton;
	RadioButton secondTurnButton;
	private RadioButton orangeButton;
	RadioButton lemonButton;
	/**
	 * Kept so that setLevel3Enabled can be called before onCreate, which applies the value once
	 * the button exists.
	 */
	private boolean level3Enabled = false;
	private View startButton;
	View difficultyLayout, turnLayout;
	TextView coinsTitle;

	// Listeners
	private View.OnClickListener startClickListener = new PlayingSettingConfirmListener(this);
	private RadioGroup.OnCheckedChangeListener checkedListener = new PlayerNumCheckedListener(this);

	// Constructors
	public PlayingSettingDialog(Context context) {
        super(context, R.style.alertDialog);
    }

	/**
	 * The plain setters only store values, and onCreate reads them once when the dialog is first
	 * shown, so they must be called before that.
	 */
	public void setPlayerCount(int val) {
		playerCount = val;
	}

	public void setListener(PlayingSettingCallback cb) {
		listener = cb;
	}

	/**
	 * Unlike the other setters, this also updates the button when the layout already exists. When
	 * disabled, the button is hidden entirely with GONE.
	 */
	public void setLevel3Enabled(boolean val) {
		level3Enabled = val;
		if (level3Button != null) {
			level3Button.setEnabled(val);
			level3Button.setVisibility(val ? View.VISIBLE : View.GONE);
		}
	}

	public void setDifficulty(int val) {
		difficulty = val;
	}

	public void setTurnOrder(int val) {
		turnOrder = val;
	}

	public void setCoinColor(int val) {
		coinColor = val;
	}

	// Event handlers
	@Override
	public void onCancel(DialogInterface dialog) {
		listener.onCancel(this);
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playing_setting);

		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// FILL_PARENT below API 8 and MATCH_PARENT from then on share the same value, so the
		// dialog spans the window width while its height wraps its content.
		if (Build.VERSION.SDK_INT < 8) {
			attr.width = WindowManager.LayoutParams.FILL_PARENT;
		} else {
			attr.width = WindowManager.LayoutParams.MATCH_PARENT;
		}
		attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(attr);

		onePlayerButton = (RadioButton) findViewById(R.id.playing_setting__player_num_one);
		twoPlayerButton = (RadioButton) findViewById(R.id.playing_setting__player_num_two);
		// Player count 1 or 2 checks the matching button; any other value falls back to one
		// player.
		switch (playerCount) {
		case 1:
			onePlayerButton.setChecked(true);
			break;
		case 2:
			twoPlayerButton.setChecked(true);
			break;
		default:
			onePlayerButton.setChecked(true);
			break;
		}

		level1Button = (RadioButton) findViewById(R.id.playing_setting__level_1);
		level2Button = (RadioButton) findViewById(R.id.playing_setting__level_2);
		level3Button = (RadioButton) findViewById(R.id.playing_setting__level_3);
		level3Button.setEnabled(level3Enabled);
		level3Button.setVisibility(level3Enabled ? View.VISIBLE : View.GONE);
		switch (difficulty) {
		case 32:
			level1Button.setChecked(true);
			break;
		case 64:
			level2Button.setChecked(true);
			break;
		case 128:
			level3Button.setChecked(true);
			break;
		default:
			level2Button.setChecked(true);
			break;
		}

		firstTurnButton = (RadioButton) findViewById(R.id.playing_setting__turn_first);
		secondTurnButton = (RadioButton) findViewById(R.id.playing_setting__turn_second);
		if (turnOrder == 1) {
			secondTurnButton.setChecked(true);
		} else {
			firstTurnButton.setChecked(true);
		}

		orangeButton = (RadioButton) findViewById(R.id.playing_setting__coin_color_first_orange);
		lemonButton = (RadioButton) findViewById(R.id.playing_setting__coin_color_first_lemon);
		if (coinColor == 3) {
			lemonButton.setChecked(true);
		} else {
			orangeButton.setChecked(true);
		}

		coinsTitle = (TextView) findViewById(R.id.playing_setting__title_player_coins);

		startButton = findViewById(R.id.playing_setting__start_button);
		startButton.setOnClickListener(startClickListener);
		// The dialog listens to its own cancel event and forwards it to listener.onCancel.
		setOnCancelListener(this);

		// With one player, the coin title names the player's coins and the difficulty and turn
		// sections are shown. With two players, the title names the first player's coin and both
		// sections are hidden.
		coinsTitle.setText(playerCount == 1 ? R.string.option_coin_color_player_coins
				: R.string.option_coin_color_first_coin);
		difficultyLayout = findViewById(R.id.playing_setting__layout_difficulty);
		difficultyLayout.setVisibility(playerCount == 1 ? View.VISIBLE
				: View.GONE);
		turnLayout = findViewById(R.id.playing_setting__layout_player_turn);
		turnLayout.setVisibility(playerCount == 1 ? View.VISIBLE : View.GONE);
		RadioGroup rg = (RadioGroup) findViewById(R.id.playing_setting__radiogroup_player_num);
		// The player-count listener is attached last, after the initial button was checked, so
		// that initial selection does not trigger it.
		rg.setOnCheckedChangeListener(checkedListener);
	}

}
