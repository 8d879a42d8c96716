/*
 * Receives the outcome of the interstitial ad dialog for StackBoardActivity. Cancelling or
 * pressing the positive button resets the board for another game, while the negative button
 * finishes the activity. Each callback also writes a debug log line.
 */
package yuki11401.yonmoku;

import android.util.Log;

import com.ad_stir.interstitial.AdstirInterstitial;

class InterstitialListener implements AdstirInterstitial.AdstirInterstitialDialogListener{
	/**
	 * 対象
	 */
	final StackBoardActivity activity;

	InterstitialListener(StackBoardActivity activity){
		this.activity = activity;
	}

	@Override
	/**
	 * インタースティシャルのキャンセルボタンを押したときのコールバック処理です。
	 */
	public void onCancel() {
		Log.d("SBA#Interstitial", "Cancel");
		activity.resetBoard();
	}

	@Override
	/**
	 * インタースティシャルの負ボタンが押されたときの処理です。
	 */
	public void onNegativeButtonClick() {
		Log.d("SBA#Interstitial", "NegBtnClk");
		activity.finish();
	}

	@Override
	/**
	 * インタースティシャルの正ボタンが押されたときの処理です。
	 */
	public void onPositiveButtonClick() {
		Log.d("SBA#Interstitial", "PosBtnClk");
		activity.resetBoard();
	}
};
