/*
 * Holds the four choices from the playing-setting dialog and carries them through a Parcel. The
 * four ints are written in one fixed order, and the Parcel constructor reads them back in that
 * same order.
 */
package yuki11401.yonmoku;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * プレイング設定ダイアログで選ばれた設定内容。
 */
public final class PlayingSettingItems implements Parcelable {
    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new PlayingSettingItemsCreator();

    private final int playerCount;
    private final int difficulty;
    private final int turnOrder;
    private final int coinColor;

    public PlayingSettingItems(final int playerCount, final int difficulty, final int turnOrder,
            final int coinColor) {
        this.playerCount = playerCount;
        this.difficulty = difficulty;
        this.turnOrder = turnOrder;
        this.coinColor = coinColor;
    }

    /**
     * Java evaluates constructor arguments left to right, so the reads run in the order
     * writeToParcel wrote them. Reordering either side would swap values, for example difficulty
     * with turnOrder.
     */
    PlayingSettingItems(final Parcel source) {
        this(source.readInt(), source.readInt(), source.readInt(), source.readInt());
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getTurnOrder() {
        return turnOrder;
    }

    public int getCoinColor() {
        return coinColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(playerCount);
        dest.writeInt(difficulty);
        dest.writeInt(turnOrder);
        dest.writeInt(coinColor);
    }
}
