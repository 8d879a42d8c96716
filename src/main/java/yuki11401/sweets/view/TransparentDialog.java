/*
 * Runs as a translucent activity whose only content is an AlertDialog, built from intent extras
 * and ended with an activity result. onCreate reads each text extra first as a string resource ID
 * and, when that gives 0, as a plain string. onResume builds and shows a new dialog, and onPause
 * dismisses it. The listeners set RESULT_OK or RESULT_CANCELED and finish the activity; the
 * positive one first starts the service named by "pac".
 */
package yuki11401.sweets.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

/**
 * <b>透過Dialog</b>
 * <p>
 * 透過テーマのActivity上にAlertDialogを表示する。<br>
 * Positiveボタン押下時は指定されたサービスを指定のactionで起動する。<br>
 * <br>
 * 〔Intentのextra〕<br>
 * "tit" : タイトル（文字列のリソースID または 文字列）<br>
 * "pbt" : Positiveボタン（文字列のリソースID または 文字列）<br>
 * "nbt" : Negativeボタン（文字列のリソースID または 文字列）<br>
 * "msg" : メッセージ（文字列のリソースID または 文字列）<br>
 * "pat" : サービスへ渡すaction名（文字列のリソースID または 文字列）<br>
 * "pac" : 呼び出し先サービスの完全パスのクラス名<br>
 */
public class TransparentDialog extends Activity {

    /** ダイアログのタイトル */
    private String title = null;
    /** メッセージ */
    private String message = null;
    /** はいボタン */
    private String positiveText = null;
    /** 取消ボタンDisplay */
    private String negativeText = null;
    /** Positive押下時にサービスへ渡すアクション */
    String action = null;
    /** 呼び出し先サービスクラス */
    Class serviceClass = null;
    /** 表示中のダイアログ */
    private AlertDialog alert = null;

    /**
     * このクラスが呼ばれて戻るときの処理。<br>
     * 自身のクラスを終了させる。<br>
     *
     * @param requestCode リクエストコード
     * @param resultCode 結果コード
     * @param data 戻りのIntent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result returned to this activity ends it.
        super.finish();
    }

    /**
     * Dialogの情報をIntentから読み取っておく。<br>
     *
     * @param savedInstance 保存状態
     */
    @Override
    public void onCreate(Bundle savedInstance) {

        // 従属型のテーマ設定
        // テーマの設定はsetContetViewなどViewの処理前に実行しないと適用されない
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(StyleIds.TranslucentDialog);
        super.onCreate(savedInstance);

        Resources res = this.getResources();

        // タイトル
        int resId = getIntent().getIntExtra("tit", 0);
        // Reading a String extra with getIntExtra gives the default 0, so both forms of each extra
        // share one key.
        if (resId == 0) {
            title = getIntent().getStringExtra("tit");
        } else {
            title = res.getString(resId);
        }

        // Positive
        resId = getIntent().getIntExtra("pbt", 0);
        if (resId == 0) {
            positiveText = getIntent().getStringExtra("pbt");
        } else {
            positiveText = res.getString(resId);
        }
        // Without a "pbt" extra, the label falls back to the platform's OK string.
        if (positiveText == null) {
            positiveText = res.getString(android.R.string.ok);
        }

        // サービスへ渡すaction名
        resId = getIntent().getIntExtra("pat", 0);
        if (resId == 0) {
            action = getIntent().getStringExtra("pat");
        } else {
            action = res.getString(resId);
        }

        // Positive Button押下時の処理
        // 呼び出し先クラス名
        try {
            // If the class cannot be found, the stack trace is printed and serviceClass stays
            // null, so the positive button only closes.
            serviceClass = Class.forName(getIntent().getStringExtra("pac"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Negative
        resId = getIntent().getIntExtra("nbt", 0);
        if (resId == 0) {
            negativeText = getIntent().getStringExtra("nbt");
        } else {
            negativeText = res.getString(resId);
        }
        // From here on negativeText is never null, so onResume always adds a negative button, with
        // an empty label when no "nbt" extra was given.
        if (negativeText == null) {
            negativeText = "";
        }

        // メッセージ
        resId = getIntent().getIntExtra("msg", 0);
        if (resId == 0) {
            message = getIntent().getStringExtra("msg");
        } else {
            message = res.getString(resId);
        }
        if (message == null) {
            message = "";
        }
    }

    /**
     * Dialogを表示する<br>
     */
    @Override
    public void onResume() {
        Log.d(this.getClass().getName(), "onResume()");
        super.onResume();

        // ローカルダイアログの設定
        AlertDialog.Builder dlg = new AlertDialog.Builder(TransparentDialog.this);

        // The title is optional, while the positive button is always added.
        if (title != null) {
            dlg.setTitle(title);
        }
        dlg.setPositiveButton(positiveText, new PositiveClickListener(TransparentDialog.this));

        if (negativeText != null) {
            dlg.setNegativeButton(negativeText, new NegativeClickListener(TransparentDialog.this));
        }

        dlg.setOnCancelListener(new CancelListener(TransparentDialog.this));

        dlg.setMessage(message);
        // A fresh dialog is created on every resume, because onPause dismissed the previous one.
        alert = dlg.create();
        alert.show();
    }

    /**
     * Dialogを閉じる。onResumeで作り直す。<br>
     */
    @Override
    public void onPause() {
        // Dismissing here keeps the dialog window from staying attached while the activity is
        // paused or being destroyed.
        alert.dismiss();
        super.onPause();
    }
}
