package yuki11401.yonmoku;

/**
 * プレイング設定ダイアログから戻ってきたときのコールバックメソッド。
 */
public interface PlayingSettingCallback {
    /**
     * チェックされている設定内容とともに呼び出される
     * @param dialog A reference to the dialog.
     * @param items Setting items.
     */
    public void onConfirm(PlayingSettingDialog dialog, PlayingSettingItems items);
    /**
     * 設定内容なしで呼び出される。
     * @param dialog A reference to the dialog.
     */
    public void onCancel(PlayingSettingDialog dialog);
}
