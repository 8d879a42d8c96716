/*
 * Rebuilds PlayingSettingItems from a Parcel through its Parcel constructor, and makes typed
 * arrays of them, for Android's Parcelable mechanism.
 */
package yuki11401.yonmoku;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayingSettingItemsCreator implements Parcelable.Creator {
    @Override
    public PlayingSettingItems createFromParcel(final Parcel source) {
        return new PlayingSettingItems(source);
    }

    @Override
    public PlayingSettingItems[] newArray(final int size) {
        return new PlayingSettingItems[size];
    }
}
