/*
 * Checked exception for a rejected grid that keeps the Board that raised it and builds its message
 * from the reason plus a description of the grid.
 */
package yuki11401.yonmoku;

public class BoardException extends Exception
{
    public BoardException(Board board1, String s, int cells[][])
    {
        // The second line of the message has one of three forms: a fixed note for a null grid, the
        // first size problem found (fewer than six rows, or a row among the first six shorter than
        // seven cells), or otherwise all 42 cell values concatenated row by row.
        super(s + "\n" + (cells != null ? cells.length < 6 ? "ボードのサイズが小さい: size=" + cells.length : cells[0].length < 7 ? "ボードの長さが短い[0]: length=" + cells[0].length : cells[1].length < 7 ? "ボードの長さが短い[1]: length=" + cells[1].length : cells[2].length < 7 ? "ボードの長さが短い[2]: length=" + cells[2].length : cells[3].length < 7 ? "ボードの長さが短い[3]: length=" + cells[3].length : cells[4].length < 7 ? "ボードの長さが短い[4]: length=" + cells[4].length : cells[5].length < 7 ? "ボードの長さが短い[5]: length=" + cells[5].length : " 0->" + cells[0][0] + cells[0][1] + cells[0][2] + cells[0][3] + cells[0][4] + cells[0][5] + cells[0][6] + " 1->" + cells[1][0] + cells[1][1] + cells[1][2] + cells[1][3] + cells[1][4] + cells[1][5] + cells[1][6] + " 1->" + cells[2][0] + cells[2][1] + cells[2][2] + cells[2][3] + cells[2][4] + cells[2][5] + cells[2][6] + " 1->" + cells[3][0] + cells[3][1] + cells[3][2] + cells[3][3] + cells[3][4] + cells[3][5] + cells[3][6] + " 1->" + cells[4][0] + cells[4][1] + cells[4][2] + cells[4][3] + cells[4][4] + cells[4][5] + cells[4][6] + " 1->" + cells[5][0] + cells[5][1] + cells[5][2] + cells[5][3] + cells[5][4] + cells[5][5] + cells[5][6] : "ボードは空"));
        board = board1;
    }

    final Board board;
}
