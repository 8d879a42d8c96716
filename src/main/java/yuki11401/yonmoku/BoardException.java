package yuki11401.yonmoku;

/**
 * The message adds a size diagnosis, or else dumps every row. After the first one, every row is
 * labelled " 1->".
 */
public class BoardException extends Exception
{
    public BoardException(Board board1, String s, int cells[][])
    {
        super((new StringBuilder()).append(s).append("\n").append(cells != null ? cells.length < 6 ? (new StringBuilder()).append("ボードのサイズが小さい: size=").append(cells.length).toString() : cells[0].length < 7 ? (new StringBuilder()).append("ボードの長さが短い[0]: length=").append(cells[0].length).toString() : cells[1].length < 7 ? (new StringBuilder()).append("ボードの長さが短い[1]: length=").append(cells[1].length).toString() : cells[2].length < 7 ? (new StringBuilder()).append("ボードの長さが短い[2]: length=").append(cells[2].length).toString() : cells[3].length < 7 ? (new StringBuilder()).append("ボードの長さが短い[3]: length=").append(cells[3].length).toString() : cells[4].length < 7 ? (new StringBuilder()).append("ボードの長さが短い[4]: length=").append(cells[4].length).toString() : cells[5].length < 7 ? (new StringBuilder()).append("ボードの長さが短い[5]: length=").append(cells[5].length).toString() : (new StringBuilder()).append(" 0->").append(cells[0][0]).append(cells[0][1]).append(cells[0][2]).append(cells[0][3]).append(cells[0][4]).append(cells[0][5]).append(cells[0][6]).append(" 1->").append(cells[1][0]).append(cells[1][1]).append(cells[1][2]).append(cells[1][3]).append(cells[1][4]).append(cells[1][5]).append(cells[1][6]).append(" 1->").append(cells[2][0]).append(cells[2][1]).append(cells[2][2]).append(cells[2][3]).append(cells[2][4]).append(cells[2][5]).append(cells[2][6]).append(" 1->").append(cells[3][0]).append(cells[3][1]).append(cells[3][2]).append(cells[3][3]).append(cells[3][4]).append(cells[3][5]).append(cells[3][6]).append(" 1->").append(cells[4][0]).append(cells[4][1]).append(cells[4][2]).append(cells[4][3]).append(cells[4][4]).append(cells[4][5]).append(cells[4][6]).append(" 1->").append(cells[5][0]).append(cells[5][1]).append(cells[5][2]).append(cells[5][3]).append(cells[5][4]).append(cells[5][5]).append(cells[5][6]).toString() : "ボードは空").toString());
        board = board1;
    }

    final Board board;
}
