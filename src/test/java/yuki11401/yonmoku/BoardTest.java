/*
 * Plain unit tests of Board with no Android runtime: drops through placePiece, lines through
 * findLines, and raw grids through getBoard and setBoard. The drop helper feeds {column, coin}
 * pairs and returns the last landing row. The line helper turns the first reported line into
 * space-separated row-column digit pairs.
 */
package yuki11401.yonmoku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.junit.Test;

/** The board's rules: lines, full columns and the cell codes that setBoard accepts. */
public class BoardTest {

    /** Drops the coins as {column, coin} pairs and returns the row of the last one. */
    private static int drop(Board board, int... moves) {
        // With no moves the result stays -1.
        int row = -1;
        for (int i = 0; i < moves.length; i += 2) {
            row = board.placePiece(moves[i], moves[i + 1]);
        }
        return row;
    }

    /** The four cells of the reported line, walked as StackBoardView highlights them. */
    private static String line(ArrayList lines) {
        // toArray gives the line's end cells as {row, column, row, column}. Dividing each
        // difference by 3 gives the unit step. Ends (3,2) and (0,2) step row by -1 and column by
        // 0, giving "32 22 12 02".
        int[] ends = ((PlayerLayout) lines.get(0)).toArray();
        StringBuilder cells = new StringBuilder();
        for (int i = 0, row = ends[0], col = ends[1]; i < 4; i++) {
            cells.append(row).append(col).append(' ');
            row += (ends[2] - ends[0]) / 3;
            col += (ends[3] - ends[1]) / 3;
        }
        return cells.toString().trim();
    }

    private static String lineAfter(int column, int... moves) {
        Board board = new Board();
        int row = drop(board, moves);
        ArrayList lines = new ArrayList();
        // The search starts from the last drop's column and row, which must lie on a line of four.
        assertTrue(board.findLines(column, row, lines));
        return line(lines);
    }

    @Test
    public void findsFourInEveryDirection() {
        assertEquals("32 22 12 02", lineAfter(2, 2, 3, 2, 3, 2, 3, 2, 3));
        assertEquals("01 02 03 04", lineAfter(4, 1, 4, 2, 4, 3, 4, 4, 4));
        // Orange (4) coins raise columns 1 to 3 so the lemon (3) coins end on the rising diagonal
        // from (0,0) to (3,3).
        assertEquals("00 11 22 33", lineAfter(3, 0, 3, 1, 4, 1, 3, 2, 4, 2, 4, 2, 3,
                3, 4, 3, 4, 3, 4, 3, 3));
        assertEquals("30 21 12 03", lineAfter(0, 3, 3, 2, 4, 2, 3, 1, 4, 1, 4, 1, 3,
                0, 4, 0, 4, 0, 4, 0, 3));

        Board three = new Board();
        int row = drop(three, 0, 3, 1, 3, 2, 3, 4, 3);
        // Coins of 3 lie in columns 0, 1, 2 and 4 with 3 empty, so no four touch and findLines
        // returns false even with a null list.
        assertFalse(three.findLines(4, row, null));
    }

    @Test
    public void fullColumnRefusesTheDropAndTellsTheListener() {
        Board board = new Board();
        final int[] ended = {0, 0};
        board.setMoveListener(new BoardEventListener() {
            public void onMoveStarted(DropInfo info) {
            }

            public void onMoveEnded(DropInfo info) {
                ended[0] = info.getColumn();
                ended[1] = info.getRow();
            }
        });
        // Six alternating drops fill column 6 from row 0, so the sixth lands on row 5.
        assertEquals(5, drop(board, 6, 3, 6, 4, 6, 3, 6, 4, 6, 3, 6, 4));
        assertEquals(-1, board.placePiece(6, 3));
        // A refused drop still calls onMoveEnded, with the column and row -1.
        assertArrayEquals(new int[] {6, -1}, ended);
        // Only the full column 6 reports 0.
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1, 0}, board.getAvailableColumns());
        // One full column does not make the board full.
        assertFalse(board.isFull());
        assertEquals(-1, board.findEmptyRow(6));
    }

    @Test
    public void setBoardTakesColumnsOfCoinsFloorAndEmptyCells() throws Exception {
        Board board = new Board();
        // A fresh board's own grid must be accepted as is.
        board.setBoard(new Board().getBoard());
        Board played = new Board();
        drop(played, 3, 4, 3, 3, 0, 4);
        board.setBoard(played.getBoard());
        // Coin 3 was the second drop into column 3, so it sits on row 1.
        assertEquals(3, board.getBoard()[1][3]);

        // Starting from a fresh grid: code 2 in a landing cell leaves the column with none, a 1 on
        // row 1 gives column 2 two, and 5 is no cell code.
        int[][] noFloor = new Board().getBoard();
        noFloor[0][2] = 2;
        int[][] twoFloors = new Board().getBoard();
        twoFloors[1][2] = 1;
        int[][] badValue = new Board().getBoard();
        badValue[0][2] = 5;
        for (int[][] cells : new int[][][] {noFloor, twoFloors, badValue}) {
            try {
                board.setBoard(cells);
                fail();
            } catch (BoardException expected) {
                // The exception points back to the board whose setBoard refused the grid.
                assertEquals(board, expected.board);
            }
        }
    }
}
