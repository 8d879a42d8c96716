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
   * Each instance starts from its own copy of the empty board's row list, so rows that are read in
   * belong to this instance alone.
   */
  private int[][] board = emptyBoard.clone();

  StackBoardState(Parcel source) {
    for (int i = 0; i < 6; i++)
      board[i] = source.createIntArray();
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    for (int i = 0; i < 6; i++)
      dest.writeIntArray(board[i]);
  }
}
