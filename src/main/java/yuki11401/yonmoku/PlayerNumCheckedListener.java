/*
 * Reacts to the player-count radio buttons in the playing-setting dialog by showing or hiding its
 * difficulty and turn sections and retitling the coin-colour heading. With one player both
 * sections slide in from the bottom and the heading names the player's coins. With two players
 * they are hidden at once, with no animation, and the heading names the first coin.
 */
package yuki11401.yonmoku;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;

class PlayerNumCheckedListener implements RadioGroup.OnCheckedChangeListener {

            private final PlayingSettingDialog dialog;

            PlayerNumCheckedListener(PlayingSettingDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // Check changes that arrive while the dialog is not showing are skipped, leaving
                // the layouts as they are.
                if (dialog.isShowing()) {
                    // Any other button id falls to the default branch and changes nothing.
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.playing_setting__player_num_one:
                            dialog.difficultyLayout.setAnimation(
                                    AnimationUtils.makeInChildBottomAnimation(dialog.getContext()));
                            dialog.turnLayout.setAnimation(
                                    AnimationUtils.makeInChildBottomAnimation(dialog.getContext()));
                            dialog.difficultyLayout.setVisibility(View.VISIBLE);
                            dialog.turnLayout.setVisibility(View.VISIBLE);
                            dialog.coinsTitle.setText(R.string.option_coin_color_player_coins);
                            break;
                        case R.id.playing_setting__player_num_two:
                            dialog.difficultyLayout.setVisibility(View.GONE);
                            dialog.turnLayout.setVisibility(View.GONE);
                            dialog.coinsTitle.setText(R.string.option_coin_color_first_coin);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
