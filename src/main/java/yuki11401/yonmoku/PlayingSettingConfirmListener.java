/*
 * On a confirm click, reads the dialog's checked buttons into numeric settings, stores them on the
 * dialog, packs them into a PlayingSettingItems for the dialog's listener, and then dismisses the
 * dialog.
 */
package yuki11401.yonmoku;

import android.view.View;

class PlayingSettingConfirmListener implements View.OnClickListener {

            private final PlayingSettingDialog dialog;

            PlayingSettingConfirmListener(PlayingSettingDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(final View v) {
                if (dialog.onePlayerButton.isChecked()) {
                    dialog.playerCount = 1;
                } else if (dialog.twoPlayerButton.isChecked()) {
                    dialog.playerCount = 2;
                } else {
                    dialog.playerCount = 1;     // 一応、デフォルトでこっちにしておくか。
                }

                // Levels 1 to 3 map to 32, 64 and 128; with no level checked the value falls back
                // to 64, the same as level 2.
                if (dialog.level1Button.isChecked()) {
                    dialog.difficulty = 32;
                } else if (dialog.level2Button.isChecked()) {
                    dialog.difficulty = 64;
                } else if (dialog.level3Button.isChecked()) {
                    dialog.difficulty = 128;
                } else {
                    dialog.difficulty = 64;
                }

                // Turn order is 1 only when the second-turn button is checked, else 0.
                if (dialog.secondTurnButton.isChecked()) {
                    dialog.turnOrder = 1;
                } else {
                    dialog.turnOrder = 0;
                }
                // Coin colour is 3 when the lemon button is checked and 4 otherwise.
                if (dialog.lemonButton.isChecked()) {
                    dialog.coinColor = 3;
                } else {
                    dialog.coinColor = 4;
                }

                final PlayingSettingItems items = new PlayingSettingItems(
                        dialog.playerCount,
                        dialog.difficulty,
                        dialog.turnOrder,
                        dialog.coinColor
                );
                // The listener runs before dismiss, while the dialog is still open.
                dialog.listener.onConfirm(dialog, items);
                dialog.dismiss();
            }
        }
