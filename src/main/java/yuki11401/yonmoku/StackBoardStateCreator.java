/*
 * Parcelable creator that rebuilds a StackBoardState from a Parcel through its Parcel constructor
 * and allocates typed arrays for unparceling.
 */
package yuki11401.yonmoku;

import android.os.Parcel;
import android.os.Parcelable;

final class StackBoardStateCreator implements Parcelable.Creator<StackBoardState> {
	
	@Override
	public StackBoardState createFromParcel(Parcel source) {
		return new StackBoardState(source);
	}

	@Override
	public StackBoardState[] newArray(int size) {
		return new StackBoardState[size];
	}
	
}
