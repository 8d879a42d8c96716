package yuki11401.yonmoku;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The CPU at every level takes its own win first, else blocks the player's open four. */
@RunWith(RobolectricTestRunner.class)
public class MoveSelectorTest {

    /**
     * Moves come as pairs, each passed to placePiece in order: board(0, 4, 5, 3) makes two calls.
     */
    private static Board board(int... moves) {
        Board board = new Board();
        for (int i = 0; i < moves.length; i += 2) {
            board.placePiece(moves[i], moves[i + 1]);
        }
        return board;
    }

    @Test
    public void everyLevelWinsOrBlocks() {
        for (int level : new int[] {32, 64, 128, 129}) {
            MoveSelector cpu = new MoveSelector();
            cpu.setMode(level);
            cpu.setPlayer(3);
            // The player (4) has three along the bottom; the CPU (3) has three up column 5.
            assertEquals("level " + level, 5,
                    cpu.selectColumn(board(0, 4, 5, 3, 1, 4, 5, 3, 2, 4, 5, 3)));
            // The CPU has no four here, so column 3 can only be the block.
            assertEquals("level " + level, 3,
                    cpu.selectColumn(board(0, 4, 0, 3, 1, 4, 1, 3, 2, 4, 6, 3)));
            // As 4, the CPU owns the bottom three, so column 3 wins.
            cpu.setPlayer(4);
            assertEquals("level " + level, 3,
                    cpu.selectColumn(board(0, 4, 6, 3, 1, 4, 6, 3, 2, 4, 6, 3)));
        }
    }
}
