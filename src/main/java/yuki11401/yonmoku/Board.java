/*
 * Holds a six-row, seven-column grid for a four-in-a-row drop game. Row 0 is the bottom, and each
 * cell is 1 for its column's next landing cell, 2 for an empty cell above that, or 3 or 4 for a
 * player's piece. placePiece drops a piece through dropInto, which moves the column's 1 up a row
 * and reports to the optional listener. findLines then looks for four matching pieces through
 * scanLines. setBoard validates and swaps in a new grid, and reset restores the starting layout in
 * place; every method works on the one grid and its move counters.
 */
package yuki11401.yonmoku;

import java.util.ArrayList;

public class Board
{
    /**
     * Indexed [row][column]. The constructor and reset put 1 across row 0 and 2 everywhere else.
     */
    private int[][] board;
    private int lastColumn;
    private int lastPlayer;
    private int turnNumber;
    private int placeCount;
    private BoardEventListener moveListener;

    public Board()
    {
        lastColumn = -1;
        lastPlayer = -1;
        turnNumber = 1;
        placeCount = 0;
        board = (new int[][] {
            {   1, 1, 1, 1, 1, 1, 1    },
            {   2, 2, 2, 2, 2, 2, 2    },
            {   2, 2, 2, 2, 2, 2, 2    },
            {   2, 2, 2, 2, 2, 2, 2    },
            {   2, 2, 2, 2, 2, 2, 2    },
            {   2, 2, 2, 2, 2, 2, 2    }
        });
    }

    /**
     * Builds every window of four cells that could form a line and reads each as a four-digit
     * decimal number, comparing it with the piece at (row, column) repeated four times. The
     * windows are the vertical run from row down to row-3 (only when row >= 3), the four
     * horizontal windows in row, and all twelve diagonals in each direction anywhere on the grid,
     * not only those through the given cell. With lines null it returns true at the first match;
     * otherwise it appends each match as a new PlayerLayout and returns whether any matched.
     */
    private static boolean scanLines(int column, int row, int[][] cells, ArrayList lines)
    {
        ArrayList<PlayerLayout> candidates = new ArrayList<PlayerLayout>();
        if(row + 1 >= 4)
            candidates.add(new PlayerLayout(1, row, column));
        for(int col = 0; col <= 3; col++)
        {
            candidates.add(new PlayerLayout(3, row, col));
            for(int r = 0; r <= 2; r++)
            {
                // Mode 2 starts in rows 3 to 5 and moves to lower row indices as the column rises.
                // Mode 4 starts in rows 0 to 2 and moves to higher ones. With start columns 0 to
                // 3, both stay inside the 6x7 grid.
                candidates.add(new PlayerLayout(2, r + 4 - 1, col));
                candidates.add(new PlayerLayout(4, r, col));
            }
        }

        // four equal pieces read as a decimal number, e.g. 3333
        int piece = cells[row][column];
        int target = piece * 1000 + piece * 100 + piece * 10 + piece;
        boolean found = false;
        for(PlayerLayout playerlayout : candidates)
        {
            int r = playerlayout.getRow();
            int c = playerlayout.getColumn();
            int value;
            switch(playerlayout.getMode())
            {
            default:
                value = 0;
                break;

            case 3:
                value = 0;
                for(int k = 0; k < 4; k++)
                {
                    // Each step shifts the total one decimal place left and adds the next cell, so
                    // cells 3,3,3,4 give 3334. Cell values are single digits, so equal totals mean
                    // four equal cells.
                    value = cells[r][c] + value * 10;
                    c++;
                }

                break;

            case 2:
                value = 0;
                for(int l = 0; l < 4; l++)
                {
                    value = cells[r][c] + value * 10;
                    c++;
                    r--;
                }

                break;

            case 4:
                value = 0;
                for(int i1 = 0; i1 < 4; i1++)
                {
                    value = cells[r][c] + value * 10;
                    c++;
                    r++;
                }

                break;

            case 1:
                value = 0;
                for(int j1 = 0; j1 < 4; j1++)
                {
                    value = cells[r][c] + value * 10;
                    r--;
                }

                break;
            }
            if(value == target)
            {
                if(lines == null)
                    return true;
                lines.add(new PlayerLayout(playerlayout.getMode(), playerlayout.getRow(), playerlayout.getColumn()));
                found = true;
            }
        }

        return found;
    }

    /**
     * Row 5 is the top. A column counts as full only when its top cell holds a piece (above 2),
     * because a 1 or 2 there means a slot remains.
     */
    private static boolean isTopRowFull(int[][] cells)
    {
        for(int i = 0; i < 7; i++)
            if(cells[5][i] <= 2)
                return false;

        return true;
    }

    /**
     * Scans upward from row 0 for the landing cell (1). It returns -1 for a column outside 0..6 or
     * a column with no 1, which is the state once its top cell is filled.
     */
    public int findEmptyRow(int column)
    {
        if(column >= 0 && column < 7)
            for(int j = 0; j <= 5; j++)
                if(board[j][column] == 1)
                    return j;

        return -1;
    }

    /**
     * Returns the landing row, or -1 for a refused drop. Only successful drops count, and
     * turnNumber rises after every second one: placeCount 1 leaves turn 1, placeCount 2 makes it
     * turn 2.
     */
    public int placePiece(int column, int player)
    {
        int row = dropInto(column, player, board, moveListener);
        if(row != -1)
        {
            placeCount++;
            if(placeCount % 2 == 0)
                turnNumber++;
        }

        return row;
    }

    public void setMoveListener(BoardEventListener listener)
    {
        moveListener = listener;
    }

    /**
     * A null grid throws NullPointerException before any check. A failed check throws
     * BoardException and leaves the current grid in place, since the assignment comes after the
     * loop.
     */
    public void setBoard(int[][] cells) throws BoardException
    {
        if(cells == null)
            throw new NullPointerException("nullは、らめー");
        // Each column, read from the bottom, may hold at most one value of 1, and any 2 that comes
        // before it throws. The values 3 and 4 are always accepted.
        for(int i = 0; i < 7; i++)
        {
            // j stays 1 until the column's landing cell is met and is 2 afterwards; k walks the
            // rows from bottom to top.
            int j = 1;
            int k = 0;
            while(k < 6) 
            {
                if(cells[k][i] == 1)
                {
                    if(j != 1)
                        throw new BoardException(this, "Floorが複数ある", cells);
                    j = 2;
                } else
                if(cells[k][i] == 2)
                {
                    if(j != 2 && j == 1)
                        throw new BoardException(this, "Floorがない", cells);
                } else
                if(cells[k][i] != 4 && cells[k][i] != 3)
                    throw new BoardException(this, "不正な値が入っている", cells);
                k++;
            }
        }

        board = cells.clone();
    }

    /**
     * Checks the live grid; scanLines decides which windows count and how lines is filled.
     */
    public boolean findLines(int column, int row, ArrayList lines)
    {
        return scanLines(column, row, board, lines);
    }

    /**
     * Returns the grid array itself, so changes a caller makes to it change the board.
     */
    public int[][] getBoard()
    {
        return board;
    }

    public int getLastColumn()
    {
        return lastColumn;
    }

    /**
     * 3 and 4 are each other's opponent; any other value maps to 2.
     */
    public int opponentOf(int player)
    {
        switch(player)
        {
        case 3:
            return 4;

        case 4:
            return 3;
        }
        return 2;
    }

    /**
     * Puts player into the lowest cell marked 1 in column. A column outside 0..6, or with no 1 in
     * any row, is refused: the listener, if set, gets onMoveEnded with row -1, and -1 is returned.
     * On success the last column and player are recorded, the 1 moves up one cell, and the
     * listener gets onMoveStarted with the landing row.
     */
    private int dropInto(int column, int player, int[][] cells, BoardEventListener listener)
    {
        int row = 0;
        if(column < 0 || column >= 7) {
            if (listener == null) {
                return -1;
            }
            else {
                listener.onMoveEnded(new DropInfo(this, column, -1, player));
                return -1;
            }
        }

        // Example: a column holding 3,4,1,2,2,2 from the bottom stops at row 2.
        while(cells[row][column] != 1)
        {
            if(++row > 5)
                break;
        }

        if (row > 5) {
            if (listener == null) {
                return -1;
            }
            else {
                listener.onMoveEnded(new DropInfo(this, column, -1, player));
                return -1;
            }

        }

        int[] rowCells = cells[row];
        rowCells[column] = player;
        lastColumn = column;
        lastPlayer = player;
        // Row 5 has no cell above it, so the column is left with no 1, which findEmptyRow and
        // later drops treat as full.
        if(row < 5) {
            cells[row + 1][column] = 1;
        }

        if (listener == null) {
            return row;
        }
        else {
            listener.onMoveStarted(new DropInfo(this, column, row, player));
        }

        return row;
    }

    /**
     * Writes into the existing row arrays instead of allocating a new grid, and returns the last
     * move and counters to their constructor values.
     */
    public void reset()
    {
        for(int i = 0; i < 7; i++)
            board[0][i] = 1;

        for(int j = 1; j < 6; j++)
        {
            for(int k = 0; k < 7; k++)
                board[j][k] = 2;

        }

        lastColumn = -1;
        lastPlayer = -1;
        placeCount = 0;
        turnNumber = 1;
    }

    /**
     * Returns seven flags: 1 where the column's top cell is still 1 or 2 (a piece fits) and 0
     * where it holds a piece.
     */
    public int[] getAvailableColumns()
    {
        int[] columns = new int[7];
        for(int i = 0; i < 7; i++)
            if(board[5][i] <= 2)
                columns[i] = 1;
            else
                columns[i] = 0;

        return columns;
    }

    public boolean isFull()
    {
        return isTopRowFull(board);
    }
}
