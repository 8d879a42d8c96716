package yuki11401.yonmoku;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper for a 6x7 grid. It writes and reads six rows in order, so both sides must use
 * the same count.
 */
public class StackBoardState implements Parcelable
{
  private static final int[][] emptyBoard = new int[6][7];
  public static final Parcelable.Creator CREATOR = new StackBoardStateCreator();
  /**
   * This starts out pointing at the shared static array. Rows that are read in go into that array,
   * so they are visible to every instance.
   */
  private int[][] board = emptyBoard;

  StackBoardState(Parcel paramParcel) {
    for (int i = 0; i < 6; i++)
      board[i] = paramParcel.createIntArray();
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    for (int i = 0; i < 6; i++)
      paramParcel.writeIntArray(board[i]);
  }
}
