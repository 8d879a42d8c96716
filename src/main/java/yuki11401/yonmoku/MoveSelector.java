/*
 * Picks the column for the computer's next drop on a grid whose cells hold single digits, with 1
 * for open and 3 or 4 for the two players. selectColumn must run first. It loads the grid, the
 * last column and the column table from a Board, then hands off by mode to one of three choosers.
 * Each chooser looks for a four it can finish, then a four the rival could finish. After that it
 * scores every column with pattern counters that read runs of cells as decimal codes and compare
 * them with the constant tables. Ties among the top scores are broken with the shared Random.
 */
package yuki11401.yonmoku;

import android.os.SystemClock;
import android.util.Log;

import java.util.List;
import java.util.Random;

import yuki11401.sweets.util.IntArrays;

public final class MoveSelector {

	/**
	 * Board symbol for each player index: index 0 is 3 and index 1 is 4. countPatternsD builds
	 * some expected codes from it, e.g. 3 * 1000 + 200 + 33 = 3233 for index 0.
	 */
	private static final int[] playerSymbols = { 3, 4 };

	/**
	 * Read as board[y][x]. The loops reach y = 5 and x = 6, so it needs at least 6 rows of 7
	 * cells. It is null until selectColumn sets it, and every chooser and counter reads it.
	 */
	private int[][] board;
	/**
	 * Always 2, the entry of each winPatterns row whose code is made only of 1 (open) cells.
	 */
	private int openIndex = 2;
	/**
	 * Index 0 or 1 into the second dimension of the pattern tables and into playerSymbols.
	 * setPlayer sets this and rivalPlayer to opposite values, and the defaults differ too.
	 */
	private int ownPlayer = 0;
	private int rivalPlayer = 1;

	/**
	 * Score added per open column by countPatternsF. Column 3 adds 3, its neighbours 2 and the
	 * outer four 1, so central cells gain most there.
	 */
	private static final int[] columnWeights = { 1, 1, 2, 3, 2, 1, 1 }; // weight values
	/** Reusable collection of pattern constants. */
	private static final int winPatterns[][] = { { 33, 44, 11 }, { 333, 444, 111 }, { 3333, 4444, 1111 } };
	/**
	 * Codes for the two cells of a four-cell window that are not the player's pair: 12 has the
	 * first cell open and the second holding 2, 21 is the reverse, and 11 has both open.
	 */
	private static final int [] pairPatterns = { 12, 21, 11 };
	/**
	 * For k = 0, 1, 2, threatPatterns[k][p] lists each code of k + 2 cells with exactly one open
	 * cell (digit 1) and the rest holding player p's symbol. The entries are ordered by where the
	 * open cell sits, so threatPatterns[2][0][2] is 3313, open at the third cell.
	 */
	private static final int [][][] threatPatterns = { 
		{ { 13, 31 }, { 14, 41 } }, 
		{ { 133, 313, 331 }, { 144, 414, 441 } },
		{ { 1333, 3133, 3313, 3331 }, { 1444, 4144, 4414, 4441 } } 
	};
	/**
	 * Five-cell codes per player: two stones and three open cells. Filling the open cell beside
	 * the pair (place 1 of 11331, place 3 of 13311) gives 13331, a run of three with both ends
	 * open.
	 */
	private static final int [][] blockPatterns = { { 11331, 13311 }, { 11441, 14411 } };

	/**
	 * Chooser used by selectColumn: 32 fast, 64 normal, 128 hard, 129 hard with difficult set. 64
	 * is the default, and any other value also runs the normal level.
	 */
	private int mode = 64;
	/**
	 * One generator shared by every instance, seeded from uptime. It is used for coin flips and
	 * for picking among tied columns.
	 */
	private static final Random random = new Random(SystemClock.uptimeMillis());

	/**
	 * Last column reported by Board. It may lie outside 0..6, so each use as an array index is
	 * guarded by a range check first.
	 */
	private int preferredColumn = 0;
	/**
	 * Scratch rows of seven column scores. Row 0 holds the rival threat scores and rows 1 and 2
	 * other pattern scores; the choosers assign counter results to these rows.
	 */
	private int[][] candidates = new int[5][7];
	/**
	 * Set by selectColumn: [0] is Board.getAvailableColumns() and [1] is IntArrays.invert of it.
	 * Choosers combine scores with [1] and fall back to the top entries of [0].
	 */
	private int[][] scoreTables = new int[2][];

	/**
	 * Constructor
	 */
	public MoveSelector() {
		// nothing to do
	}

	// Level1: fast AI
	//
	// [Features]
	// * 勝てる場合は勝ちに行く
	// * 阻止できる脅威を阻止する
	private int chooseFastColumn() {

		// Fast level: win, else block the rival's four, else score with coin flips. Each of two
		// flips may run one stage: own open-three chances (countPatternsE), then the rival's
		// two-stone windows (countPatternsF). Each stage is combined with the rival threat row and
		// scoreTables[1]. When neither stage picks, the inverted threat row is tried, then the top
		// of scoreTables[0].
		IntArrays.clear(candidates[0]);
		IntArrays.clear(candidates[1]);
		IntArrays.clear(candidates[2]);
		IntArrays.clear(candidates[3]);
		IntArrays.clear(candidates[4]);

		for (int i = 0; i < board.length; i++) {
			;
		}

		// ########################################
		// 1 回ずつ自陣リーチをチェック.
		// リーチできる場合はドロップし、勝負を終了する
		// ########################################

		int move = findImmediateWin(ownPlayer); // 1st search
		// findImmediateWin gives -1 when no four is ready, otherwise a column 0..6.
		if (move > -1) {
			return move;
		}

		// ########################################
		// 2 回ずつ敵陣リーチをチェック.
		// リーチされていない場合は以後の判断処理に従う
		// ########################################

		move = findImmediateWin(rivalPlayer); // 2nd Search
		// The rival search uses the same scan with no last-move bonus. From here on move is -1,
		// which the later move == -1 tests rely on.
		if (move > -1) {
			return move;
		} else {
			// Rival threat scores: countPatternsA plus countPatternsC, column by column.
			candidates[0] = collectThreats(rivalPlayer); // 3rd search
			// nextBoolean skips this stage on about half the calls.
			if (random.nextBoolean()) {
				candidates[2] = countPatternsE(ownPlayer); // 4th search
				// Own open-three scores are combined with the threat row, then with
				// scoreTables[1], before looking for a non-zero entry.
				int[] pending_hands = IntArrays.select(candidates[2], candidates[0]);
				pending_hands = IntArrays.select(pending_hands, scoreTables[1]);
				if (IntArrays.anyNonZero(pending_hands)) {
					// Picks uniformly among the indexes that indexesOfMax returns.
					List<Integer> list = IntArrays.indexesOfMax(pending_hands);
					move = list.get(random.nextInt(list.size()));
				}
			}
			if (move == -1) {
				if (random.nextBoolean()) {
					// Second coin flip: the rival's two-stone windows from countPatternsF,
					// combined the same way.
					candidates[2] = countPatternsF(rivalPlayer);
					int[] pending_hands = IntArrays.select(candidates[2], candidates[0]);
					pending_hands = IntArrays.select(pending_hands, scoreTables[1]);
					if (IntArrays.anyNonZero(pending_hands)) {
						List<Integer> list = IntArrays.indexesOfMax(pending_hands);
						move = list.get(random.nextInt(list.size()));
					}
				}
			}

			if (move == -1) {
				// Last resort: invert the threat row and combine it with scoreTables[1].
				int[] pending_hands = IntArrays.invert(candidates[0]);
				pending_hands = IntArrays.select(pending_hands, scoreTables[1]);
				if (IntArrays.anyNonZero(pending_hands)) {
					List<Integer> list = IntArrays.indexesOfMax(pending_hands);
					move = list.get(random.nextInt(list.size()));
					// When the chosen column's scoreTables[1] entry is 1, the pick is dropped and
					// redrawn from the top entries of scoreTables[0].
					if (scoreTables[1][move] == 1) {
						list = IntArrays.indexesOfMax(scoreTables[0]);
						move = list.get(random.nextInt(list.size()));
					}
				} else {
					List<Integer> list = IntArrays.indexesOfMax(scoreTables[0]);
					move = list.get(random.nextInt(list.size()));
				}
			}
		}

		return move;
	}

	/**
	 * Scores each column by how many four-cell windows of player's stones have their one open cell
	 * in that column. Horizontal and vertical windows add 2 and diagonals add 1, plus one more
	 * when the column equals lastMove. Returns a random column among the highest scores, or -1
	 * when no window matches.
	 */
	private int findWinningColumn(final int player, final int lastMove) {
		int[] counters = new int[7];

		// x runs 0..3 so x + 3 stays within the seven columns.
		for (int x = 0; x <= 3; x++) {
			for (int y = 0; y < 6; y++) {
				int patt1 = encodeCells4(
					x + 0, y, 
					x + 1, y,
					x + 2, y,
					x + 3, y);
				// Place i of a matched code is the open cell's place in the window, so x + i is
				// its column. E.g. row cells 3,3,1,3 from x = 2 match 3313 (i = 2) for player 0
				// and add 2 to counters[4], or 3 if lastMove is 4.
				int elapsed_1 = threatPatterns[2][player].length;
				for (int i = 0; i < elapsed_1; i++) {
					if (patt1 == threatPatterns[2][player][i]) {
						counters[x + i] += (lastMove == (x + i)) ? 3 : 2;
					}
				}
			}

			// y runs 0..2 so y + 3 stays on the grid. patt1 falls from (x, y+3) to (x+3, y) and
			// patt2 rises from (x, y) to (x+3, y+3). Both feed column x + i, and when both match
			// for the same i they still add once.
			for (int y = 0; y <= 2; y++) {
				int patt1 = encodeCells4(
					x + 0, y + 3,
					x + 1, y + 2,
					x + 2, y + 1,
					x + 3, y);
				int patt2 = encodeCells4(
					x + 0, y,
					x + 1, y + 1,
					x + 2, y + 2,
					x + 3, y + 3);
				int elapsed_1 = threatPatterns[2][player].length;
				for (int i = 0; i < elapsed_1; i++) {
					if (patt1 == threatPatterns[2][player][i] || patt2 == threatPatterns[2][player][i]) {
						counters[x + i] += (lastMove == (x + i)) ? 2 : 1;
					}
				}
			}
		}
		// Vertical windows only match place 3 (3331 or 4441): stones at y..y+2 and the open cell
		// at y+3.
		for (int y = 0; y <= 2; y++) {
			for (int x = 0; x < 7; x++) {
				int patt1 = encodeCells4(
					x, y + 0,
					x, y + 1,
					x, y + 2,
					x, y + 3);
				if (patt1 == threatPatterns[2][player][3]) {
					// As in the horizontal and diagonal checks, the last move's own column gets more.
					counters[x] += (lastMove == x) ? 3 : 2;
				}
			}
		}

		// -1 tells callers no such window exists for this player.
		if (IntArrays.isAllZero(counters)) {
			return -1;
		} else {
			List<Integer> list = IntArrays.indexesOfMax(counters);
			if (list.size() == 1) {
				return list.get(0);
			} else if (list.size() > 1) {
				return list.get(random.nextInt(list.size()));
			}
		}

		return -1;
	}

	/**
	 * Packs two cells into a decimal code with the first cell as the tens digit, so cells 3 and 1
	 * give 31. Codes match the tables only while each cell holds one digit.
	 */
	private int encodeCells2(int x1, int y1, int x2, int y2) {
		return (board[y1][x1] * 10) + (board[y2][x2] * 1);
	}

	/**
	 * Three cells with the first as hundreds: 1, 3, 3 gives 133.
	 */
	private int encodeCells3(int x1, int y1, int x2, int y2, int x3, int y3) {
		return (board[y1][x1] * 100) + (board[y2][x2] * 10) + (board[y3][x3] * 1);
	}

	/**
	 * Four cells with the first as thousands: 3, 3, 1, 3 gives 3313. Arguments come as (x, y)
	 * pairs although the grid is indexed [y][x].
	 */
	private int encodeCells4(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
		return (board[y1][x1] * 1000) + (board[y2][x2] * 100) + (board[y3][x3] * 10) + (board[y4][x4]);
	}

	/**
	 * Five cells with the first as ten-thousands: 1, 1, 3, 3, 1 gives 11331, a blockPatterns code.
	 */
	private int encodeCells5(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int x5, int y5) {
		return (board[y1][x1] * 10000) + (board[y2][x2] * 1000) + (board[y3][x3] * 100) + (board[y4][x4] * 10)	+ (board[y5][x5]);
	}

	/**
	 * Choose firmly MOVE.
	 * @param difficult when true, the last move's column is only favoured as a final fallback.
	 * @return randomly a selected Column number
	 */
	private int chooseHardColumn(final boolean difficult) {

		// Hard level: win, else block the rival's four with a bonus for the last column, else
		// score. Only rows 0 to 2 are cleared here, and each step is logged at debug level. There
		// are no early returns; each branch sets move and the one return logs it.
		IntArrays.clear(candidates[0]);
		IntArrays.clear(candidates[1]);
		IntArrays.clear(candidates[2]);

		int move = -1;

		for (int y = 0; y < board.length; y++) {
			// Dumps every board row before any decision.
			logIntArray("PF::dropHard()", "sBoard[" + y + "]\t", board[y]);
		}

		// ########################################
		// 1 回ずつ自陣リーチをチェック.
		// リーチできる場合はドロップし、勝負を終了する
		// ########################################

		move = findImmediateWin(ownPlayer); // 1st search
		if (move > -1) { // 勝てる場合はブッ込む
			Log.i("PF::dropHard()", "isReach１ " + move);
		} else {
			// ########################################
			// 2 回ずつ敵陣リーチをチェック.
			// リーチされていない場合は以後の判断処理に従う
			// ########################################

			move = findWinningColumn(rivalPlayer, preferredColumn);
			// Passing preferredColumn gives that column one extra point per matching window, so
			// ties between blocking columns lean toward the last column played.
			if (move > -1) { // ブロックできる場合ブロックす
				Log.i("PF::dropHard()", "isReach２ " + move);
			} else {
				// ########################################
				// 以後の判断処理（難易度：おとなの大人）
				// ########################################

				// 敵陣大ピンチチェック
				candidates[0] = IntArrays.sum(new int[][] { collectThreats(rivalPlayer), countPatternsB(rivalPlayer) });
				// This threat row also adds countPatternsB, a term the normal and fast levels
				// leave out.
				logIntArray("PF::dropHard()", "３VERY_BAD\t", candidates[0]);

				// パターンごとに自陣最良チェック
				candidates[2] = countPatternsE(ownPlayer);
				logIntArray("PF::dropHard()", "４GOOD\t", candidates[2]);
				// Own open-three chances are combined with the threat row, then with
				// scoreTables[1].
				int pat4 [] = IntArrays.select(candidates[2], candidates[0]);
				logIntArray("PF::dropDifficult()", "５GOOD1\t", pat4);
				pat4 = IntArrays.select(pat4, scoreTables[1]);
				logIntArray("PF::dropDifficult()", "５GOOD2\t", pat4);
				if (IntArrays.anyNonZero(pat4)) { // 自陣最良パターンが見つかった
										// : 攻める
					if (preferredColumn < 0 || preferredColumn >= 7 || pat4[preferredColumn] <= 0) {
						// Reached when preferredColumn is outside 0..6 or scores zero. Otherwise
						// the last column is kept even if another column scores higher.
						List<Integer> moves = IntArrays.indexesOfMax(pat4);
						move = moves.get(random.nextInt(moves.size()));
					} else {
						move = preferredColumn;
					}
				} else { // とりあえず何か守る

					// Defensive scoring: candidates[2] starts as the rival's open-three chances
					// and candidates[1] becomes the rival's countPatternsD. Own countPatternsD and
					// own countPatternsF are then added into candidates[2].
					candidates[2] = countPatternsE(rivalPlayer);
					logIntArray("PF::dropHard()", "６GOOD\t", candidates[2]);

					candidates[1] = countPatternsD(rivalPlayer);
					logIntArray("PF::dropHard()", "７SO_GOOD\t", candidates[1]);

					candidates[2] = IntArrays.sum(new int[][] { countPatternsD(ownPlayer), candidates[2] });
					logIntArray("PF::dropHard()", "８GOOD\t", candidates[2]);

					candidates[2] = IntArrays.sum(new int[][] { countPatternsF(ownPlayer), candidates[2] });
					logIntArray("PF::dropHard()", "９GOOD\t", candidates[2]);

					// pat5 sums all four terms, and srout combines it with scoreTables[1] and then
					// with the threat row.
					final int [] pat5 = IntArrays.sum(new int[][] { candidates[2], candidates[1] });
					logIntArray("PF::dropHard()", "９GOOD1\t", pat5);
					int[] srout = IntArrays.select(IntArrays.select(pat5, scoreTables[1]), candidates[0]);

					logIntArray("PF::dropHard()", "９GOOD2\t", srout);
					// difficult only changes how preferredColumn is used. When true, the top
					// entries of srout and of the inverted threat row are drawn at random, and the
					// last column is favoured only among the top entries of scoreTables[0]. When
					// false, it is kept at every stage where it scores above zero.
					if (difficult) {
						if (IntArrays.anyNonZero(srout)) {
							List<Integer> moves = IntArrays.indexesOfMax(srout);
							move = moves.get(random.nextInt(moves.size()));
						} else {
							// Nothing scored: try columns outside the threat row, combined with
							// scoreTables[1].
							srout = IntArrays.select(IntArrays.invert(candidates[0]), scoreTables[1]);
							if (IntArrays.anyNonZero(srout)) {
								logIntArray("PF::dropHard()", "10GOOD_NotAllZero1\t", srout);
								List<Integer> moves = IntArrays.indexesOfMax(srout);
								logIntegerArray("PF::dropHard()", "10GOOD_NotAllZero2\t", moves.toArray(new Integer[0]));
								move = moves.get(random.nextInt(moves.size()));
							} else {
								logIntArray("PF::dropHard()", "10GOOD_AllZero\t", srout); // All
																					// zero
								List<Integer> moves = IntArrays.indexesOfMax(scoreTables[0]);
								// Keeps the last column only when it is among the top entries of
								// scoreTables[0].
								if (preferredColumn < 0 || preferredColumn >= 7 || !moves.contains(preferredColumn)) {
									move = moves.get(random.nextInt(moves.size()));
								} else {
									move = preferredColumn;
								}
							}
						}
					} else {
						if (IntArrays.anyNonZero(srout)) {
							if (preferredColumn < 0 || preferredColumn >= 7 || srout[preferredColumn] <= 0) {
								List<Integer> moves = IntArrays.indexesOfMax(srout);
								move = moves.get(random.nextInt(moves.size()));
							} else {
								move = preferredColumn;
							}
						} else {
							srout = IntArrays.select(IntArrays.invert(candidates[0]), scoreTables[1]);
							if (IntArrays.anyNonZero(srout)) {
								logIntArray("PF::dropHard()", "10GOOD_NotAllZero1\t", srout);
								if (preferredColumn < 0 || preferredColumn >= 7 || srout[preferredColumn] <= 0) {
									List<Integer> moves = IntArrays.indexesOfMax(srout);
									logIntegerArray("PF::dropHard()", "10GOOD_NotAllZero2\t", moves.toArray(new Integer[0]));
									move = moves.get(random.nextInt(moves.size()));
								} else {
									move = preferredColumn;
								}
							} else {
								logIntArray("PF::dropHard()", "10GOOD_AllZero\t", srout); // All
																					// zero
								List<Integer> moves = IntArrays.indexesOfMax(scoreTables[0]);
								if (preferredColumn < 0 || preferredColumn >= 7 || !moves.contains(preferredColumn)) {
									move = moves.get(random.nextInt(moves.size()));
								} else {
									move = preferredColumn;
								}
							}
						}
					}
				}
			}
		}

		// Single exit for every branch, so each result reaches this log line.
		Log.i("PF::dropHard()", "result = " + move);
		return move;
	}

	/**
	 * Logs message and values at debug level, or ':nothing' for null or empty input. Cutting the
	 * last character drops only the trailing space, so {1, 2} logs as ':{1, 2,}'.
	 */
	private void logIntArray(final String tag, final String message, final int[] objects) {
		if (objects == null || objects.length == 0) {
			Log.d(tag, message + ":nothing");
		} else {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < objects.length; i++) {
				sb.append(objects[i]);
				sb.append(", ");
			}
			Log.d(tag, message + ":{" + sb.substring(0, sb.length() - 1) + "}");
		}
	}

	/**
	 * Same output as logIntArray for boxed values, used for the index lists from indexesOfMax. A
	 * null element appends as the text null.
	 */
	private void logIntegerArray(final String tag, final String message, final Integer[] objects) {
		if (objects == null || objects.length == 0) {
			Log.d(tag, message + ":nothing");
		} else {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < objects.length; i++) {
				sb.append(objects[i]);
				sb.append(", ");
			}
			Log.d(tag, message + ":{" + sb.substring(0, sb.length() - 1) + "}");
		}
	}

	/**
	 * Normal level, in order: win, block with the last-column bonus, own open-three chances,
	 * blocking the rival's two-stone windows, a blend of pattern scores, columns outside the
	 * threat row, then the top of scoreTables[0]. At the open-three and rival-pair stages the last
	 * column is kept when it scores above zero.
	 */
	private int chooseNormalColumn() {

		IntArrays.clear(candidates[0]);
		IntArrays.clear(candidates[1]);
		IntArrays.clear(candidates[2]);
		IntArrays.clear(candidates[3]);
		IntArrays.clear(candidates[4]);

		for (int i = 0; i < board.length; i++) {
			;
		}

		int move = -1;

		// ########################################
		// １ 自陣リーチをチェック.
		// ########################################

		move = findImmediateWin(ownPlayer);
		if (move > -1) {
			return move;
		}

		// ########################################
		// ２ 敵陣リーチをチェック.
		// ########################################

		move = findWinningColumn(rivalPlayer, preferredColumn);
		if (move > -1) {
			return move;
		} else {
			// ########################################
			// 以後の判断処理（難易度：おとなの大人）
			// ########################################

			// 敵陣大ピンチチェック
			candidates[0] = collectThreats(rivalPlayer);
			// The threat row here is collectThreats alone, without the countPatternsB term the
			// hard level adds.
			logIntArray("PF::dropNormal()", "３VERY_BAD\t", candidates[0]);

			// パターンごとに自陣最良チェック
			candidates[2] = countPatternsE(ownPlayer);
			logIntArray("PF::dropNormal()", "４GOOD\t", candidates[2]);
			int pat4 [] = IntArrays.select(candidates[2], candidates[0]);
			logIntArray("PF::dropNormal()", "５GOOD1\t", pat4);
			pat4 = IntArrays.select(pat4, scoreTables[1]);
			logIntArray("PF::dropNormal()", "５GOOD2\t", pat4);
			// A non-zero entry means some column would give an own run of three with both ends
			// open.
			if (IntArrays.anyNonZero(pat4)) { // 自陣最良パターンが見つかった
										// : 攻める
				if (preferredColumn < 0 || preferredColumn >= 7 || pat4[preferredColumn] <= 0) {
					List<Integer> moves = IntArrays.indexesOfMax(pat4);
					move = moves.get(random.nextInt(moves.size()));
				} else {
					move = preferredColumn;
				}
			} else {
				// ########################################
				// ３以後の判断処理
				// ########################################

				// 敵陣良パターンチェック
				int[] patX = IntArrays.select(countPatternsF(rivalPlayer), candidates[0]);
				logIntArray("PF::dropNormal()", "６GOOD\t", patX);

				// Blocks the rival's best two-stone window, combined with the threat row. The last
				// column wins whenever it scores above zero.
				if (IntArrays.anyNonZero(patX)) { // 阻止する
					if (preferredColumn < 0 || preferredColumn >= 7 || patX[preferredColumn] <= 0) {
						List<Integer> moves = IntArrays.indexesOfMax(patX);
						move = moves.get(random.nextInt(moves.size()));
					} else {
						move = preferredColumn;
					}
				} else {

					// Blend stage: the rival's countPatternsD goes to candidates[1] and own
					// countPatternsF ends up in candidates[2]. Their sum is then combined with
					// scoreTables[1] and the threat row.
					candidates[1] = countPatternsD(rivalPlayer);
					logIntArray("PF::dropNormal()", "７SO_GOOD\t", candidates[1]);

					candidates[2] = IntArrays.sum(new int[][] { countPatternsD(ownPlayer), candidates[1] });
					logIntArray("PF::dropNormal()", "８GOOD\t", candidates[2]);
					candidates[2] = countPatternsF(ownPlayer);
					logIntArray("PF::dropNormal()", "９GOOD\t", candidates[2]);

					final int [] pat5 = IntArrays.sum(new int[][] { candidates[2], candidates[1] });
					logIntArray("PF::dropNormal()", "９GOOD1\t", pat5);
					int [] srout = IntArrays.select(IntArrays.select(pat5, scoreTables[1]), candidates[0]);

					logIntArray("PF::dropNormal()", "９GOOD2\t", srout);
					if (IntArrays.anyNonZero(srout)) {
						List<Integer> moves = IntArrays.indexesOfMax(srout);
						move = moves.get(random.nextInt(moves.size()));
					} else {
						// Nothing scored: take the best columns outside the threat row, combined
						// with scoreTables[1]. If none remain, take the top entries of
						// scoreTables[0].
						srout = IntArrays.select(IntArrays.invert(candidates[0]), scoreTables[1]);
						logIntArray("PF::dropNormal()", "10GOOD\t", srout);
						if (IntArrays.anyNonZero(srout)) {
							logIntArray("PF::dropNormal()", "10GOOD_NotAllZero1\t", srout);
							List<Integer> moves = IntArrays.indexesOfMax(srout);
							logIntegerArray("PF::dropNormal()", "10GOOD_NotAllZero2\t", moves.toArray(new Integer[0]));
							move = moves.get(random.nextInt(moves.size()));
						} else {
							logIntArray("PF::dropNormal()", "10GOOD_AllZero\t", srout);
							List<Integer> moves = IntArrays.indexesOfMax(scoreTables[0]);
							move = moves.get(random.nextInt(moves.size()));
						}
					}
				}
			}
		}

		return move;
	}

	private int columnValue(int x, int y) {
		// Digit used in countPatternsD for a cell whose owner does not matter: 7 for a value of 3
		// or more (a stone of either player), 6 otherwise.
		return (board[y][x] >= 3) ? 7 : 6;
	}

	/**
	 * リーチをチェック：四つ目を置ける列があればそれを返す（なければ -1）。
	 */
	private int findImmediateWin(final int player) {
		// A lastMove of -1 equals no column, so no window gets the bonus and only the counts
		// decide.
		return findWinningColumn(player, -1);
	}

	/**
	 * 相手リーチされている！:mark
	 */
	private int[] collectThreats(final int opponent) {
		// Sums the rival shapes from countPatternsA and countPatternsC column by column.
		int [] rv = IntArrays.sum(new int[][] { countPatternsA(opponent), countPatternsC(opponent) });
		return rv;
	}

	// 負けそうな中盤-1
	private int[] countPatternsA(final int opponent) {
		// 1XX1
		// 1x21
		// １xxx
		// ２XXXX

		int[] counters = new int[7];

		// Each loop reads cells on row y+1 of a four-column window starting at x, plus one cell on
		// row y, and adds one to the column the matched branch names. x stops at 3 and y at 4, so
		// x + 3 and y + 1 stay on the grid.
		for (int x = 0; x <= 3; x++) {
			for (int y2 = 0; y2 <= 4; y2++) {
				// Stones at (x+2, y+1) and (x+3, y+1). Code 13 means (x, y) is open with a stone
				// at (x+1, y+1), crediting x. Code 31 means a stone at (x, y+1) with (x+1, y)
				// open, crediting x + 1.
				if (encodeCells2(x + 2, y2 + 1, x + 3, y2 + 1) == winPatterns[0][opponent]) {
					if (encodeCells2(x, y2, x + 1, y2 + 1) == threatPatterns[0][opponent][0]) {
						counters[x]++;
					} else if (encodeCells2(x, y2 + 1, x + 1, y2) == threatPatterns[0][opponent][1]) {
						counters[x + 1]++;
					}
				}
			}
			// Mirror case: stones at x and x+1 on row y+1, and the open row-y cell is in column
			// x+2 or x+3.
			for (int y3 = 0; y3 <= 4; y3++) {
				if (encodeCells2(x, y3 + 1, x + 1, y3 + 1) == winPatterns[0][opponent]) {
					if (encodeCells2(x + 2, y3, x + 3, y3 + 1) == threatPatterns[0][opponent][0]) {
						counters[x + 2]++;
					} else if (encodeCells2(x + 2, y3 + 1, x + 3, y3) == threatPatterns[0][opponent][1]) {
						counters[x + 3]++;
					}
				}
			}
			// Stones in the two middle columns of row y+1. The outer cells must both be open (code
			// 11), one of them on row y, and that lower cell's column is credited.
			for (int y0 = 0; y0 <= 4; y0++) {
				if (encodeCells2(x + 1, y0 + 1, x + 2, y0 + 1) == winPatterns[0][opponent]) {
					if (encodeCells2(x, y0, x + 3, y0 + 1) == winPatterns[0][openIndex]) {
						counters[x + 0]++;
					} else if (encodeCells2(x, y0 + 1, x + 3, y0) == winPatterns[0][openIndex]) {
						counters[x + 3]++;
					}
				}
			}
		}

		return counters;
	}

	// 負けそうな中盤-2
	private int[] countPatternsB(final int opponent) {
		// 1XX1
		// XX31
		// --41

		int[] counters = new int[7];

		// Windows here span five columns x..x+4, so x stops at 2. y stops at 4 because row y+1 is
		// read. Each hit adds one to a column fixed by its branch.
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y <= 4; y++) {
				// Open cell at (x, y+1) with a stone at (x+1, y+1). The three-cell code over
				// columns x+2..x+4 then picks which branch, if any, adds one.
				if (encodeCells2(x + 0, y + 1, x + 1, y + 1) == threatPatterns[0][opponent][0]) {
					if (encodeCells3(x + 2, y + 0, x + 3, y + 1, x + 4, y + 1) == threatPatterns[1][opponent][0]) {
						counters[x + 2]++;
					} else if (encodeCells3(x + 2, y + 1, x + 3, y + 0, x + 4, y + 1) == threatPatterns[1][opponent][1]) {
						counters[x + 0]++;
					} else if (encodeCells3(x + 2, y + 1, x + 3, y + 1, x + 4, y + 0) == threatPatterns[1][opponent][2]) {
						counters[x + 1]++;
					}
				}
				// Second shape: stones at (x, y+1) and (x+3, y+1) with (x+4, y+1) open. Columns
				// x+1 and x+2 then split between rows y and y+1.
				if (encodeCells3(x + 0, y + 1, x + 3, y + 1, x + 4, y + 1) == threatPatterns[1][opponent][2]) {
					if (encodeCells2(x + 1, y + 0, x + 2, y + 1) == threatPatterns[0][opponent][0]) {
						counters[x + 2]++;
					} else if (encodeCells2(x + 1, y + 1, x + 2, y + 0) == threatPatterns[0][opponent][1]) {
						counters[x + 0]++;
					}
				}
			}
		}

		return counters;
	}

	// 負けそうな中盤（連続）
	private int[] countPatternsC(final int opponent) {
		// xxX1
		// xX21
		// -1xx
		// --31
		// ---2

		int[] counters = new int[7];

		// Diagonal shapes over four-column windows. In the first loop y stops at 2 so y + 3 stays
		// on the grid; the second loop reads y + 4 and stops at 1.
		for (int x = 0; x <= 3; x++) {
			for (int y = 0; y <= 2; y++) {
				if (encodeCells2(x + 2, y + 1, x + 3, y + 0) == winPatterns[0][opponent]) {
					if (encodeCells2(x, y + 2, x + 1, y + 2) == threatPatterns[0][opponent][0]) {
						counters[x]++;
					} else if (encodeCells2(x, y + 3, x + 1, y + 1) == threatPatterns[0][opponent][1]) {
						counters[x + 1]++;
					}
				}
				if (encodeCells2(x, y + 0, x + 1, y + 1) == winPatterns[0][opponent]) {
					if (encodeCells2(x + 2, y + 1, x + 3, y + 3) == threatPatterns[0][opponent][0]) {
						counters[x + 2]++;
					} else if (encodeCells2(x + 2, y + 2, x + 3, y + 2) == threatPatterns[0][opponent][1]) {
						counters[x + 3]++;
					}
				}
				// A four-cell code with one open cell at place 2 (3313 or 4414) credits x+2, the
				// open cell's column. The test below credits x+1 for place 1 in the same way.
				if (encodeCells4(x, y + 3, x + 1, y + 2, x + 2, y + 0, x + 3, y + 0) == threatPatterns[2][opponent][2]) {
					counters[x + 2]++;
				}
				if (encodeCells4(x, y + 0, x + 1, y + 0, x + 2, y + 2, x + 3, y + 3) == threatPatterns[2][opponent][1]) {
					counters[x + 1]++;
				}
				// Two stones on the middle pair with both outer cells open (code 11) credits
				// column x. The next test does the same on the mirrored slope.
				if (encodeCells2(x + 1, y + 2, x + 2, y + 1) == winPatterns[0][opponent] && encodeCells2(x, y + 2, x + 3, y + 0) == winPatterns[0][openIndex]) {
					counters[x]++;
				}
				if (encodeCells2(x + 1, y + 1, x + 2, y + 2) == winPatterns[0][opponent] && encodeCells2(x, y + 0, x + 3, y + 2) == winPatterns[0][openIndex]) {
					counters[x]++;
				}
			}
			for (int y = 0; y <= 1; y++) {
				// Place 3 puts the open cell at (x+3, y), crediting x+3. Place 0 on the rising
				// cells puts it at (x, y), crediting x.
				if (encodeCells4(x, y + 4, x + 1, y + 3, x + 2, y + 2, x + 3, y + 0) == threatPatterns[2][opponent][3]) {
					counters[x + 3]++;
				} else if (encodeCells4(x, y + 0, x + 1, y + 2, x + 2, y + 3, x + 3, y + 4) == threatPatterns[2][opponent][0]) {
					counters[x]++;
				}
				if (encodeCells2(x + 1, y + 3, x + 2, y + 2) == winPatterns[0][opponent] && encodeCells2(x, y + 4, x + 3, y + 0) == winPatterns[0][openIndex]) {
					counters[x + 3]++;
				}
				if (encodeCells2(x + 1, y + 1, x + 2, y + 2) == winPatterns[0][opponent] && encodeCells2(x, y + 0, x + 3, y + 4) == winPatterns[0][openIndex]) {
					counters[x + 3]++;
				}
			}
		}

		return counters;
	}

	// 勝てそうな中盤３
	private int[] countPatternsD(final int cell1) {
		// 2222
		// .1.1
		// ..12
		// ..12

		int[] counters = new int[7];

		// 222Xの２ヶ所チェック（4ヶ所目が潜在的に2）
		for (int x = 0; x <= 3; x++) {
			// cell1 is a player index. Each test first matches a code built from cells,
			// playerSymbols and columnValue digits, e.g. winPatterns[1][0] + 2000 = 2333. A second
			// three-cell code with one open cell then uses j, the open cell's place, to pick the
			// column. y0 runs 1..3 and row y0 + 1 is read.
			for (int y0 = 1; y0 <= 3; y0++) {
				int patt1 = encodeCells4(x + 0, y0, x + 1, y0, x + 2, y0, x + 3, y0);
				if (patt1 == (winPatterns[1][cell1] + 2000)) {
					int patt2 = encodeCells3(x + 1, y0 + 1, x + 2, y0 + 1, x + 3, y0 + 1);
					// Cells x+1..x+3 are consecutive, so the credited column is x + 1 + j.
					for (int j = 0; j <= 2; j++) {
						if (patt2 == threatPatterns[1][cell1][j]) {
							counters[x + 1 + j]++;
							break;
						}
					}
				}
				if (patt1 == ((playerSymbols[cell1] * 1000) + 200 + winPatterns[0][cell1])) {
					int patt2 = encodeCells3(x + 0, y0 + 1, x + 2, y0 + 1, x + 3, y0 + 1);
					for (int j = 0; j <= 2; j++) {
						if (patt2 == threatPatterns[1][cell1][j]) {
							// The checked cells are columns x, x+2 and x+3, skipping x+1. So j = 0
							// maps to x, and j = 1 or 2 maps to x + 1 + j; e.g. 313 for player 0
							// has j = 1 and credits x + 2.
							switch (j) {
							case 0:
								counters[x + j]++;
								break;
							case 1:
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				if (patt1 == (winPatterns[0][cell1] * 100 + 20 + playerSymbols[cell1])) {
					int patt2 = encodeCells3(x + 0, y0 + 1, x + 1, y0 + 1, x + 3, y0 + 1);
					for (int j = 0; j <= 2; j++) {
						if (patt2 == threatPatterns[1][cell1][j]) {
							// Column x+2 is skipped here: j = 0 or 1 maps to x + j, and j = 2 maps
							// to x + 3.
							switch (j) {
							case 0:
							case 1:
								counters[x + j]++;
								break;
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				// Same first code as the first test, but here cells x..x+2 on the row above are
				// checked, so the column is x + j.
				if (patt1 == (winPatterns[1][cell1] + 2000)) {
					int patt2 = encodeCells3(x + 0, y0 + 1, x + 1, y0 + 1, x + 2, y0 + 1);
					for (int j = 0; j <= 2; j++) {
						if (patt2 == threatPatterns[1][cell1][j]) {
							counters[x + j]++;
							break;
						}
					}
				}
			}

			// y2 runs 0..2. The highest row read below is y2 + 3.
			for (int y2 = 0; y2 <= 2; y2++) {
				// .1.1 パターンで キー・プレイスを指定
				if (((board[y2 + 2][x] * 1000) + (columnValue(x + 1, y2 + 1) * 100) + encodeCells2(x + 2, y2 + 1, x + 3, y2)) == (winPatterns[0][cell1] + 2700)) {
					int patt3 = encodeCells3(x + 1, y2 + 2, x + 2, y2 + 2, x + 3, y2 + 2);
					for (int j = 0; j <= 2; j++) {
						if (patt3 == threatPatterns[1][cell1][j]) {
							counters[x + 1 + j]++;
							break;
						}
					}
				}

				// ..12
				if ((encodeCells2(x + 2, y2 + 1, x + 3, y2) * 100 + (columnValue(x + 2, y2) * 10) + board[y2][x + 3]) == (playerSymbols[cell1] * 1000 + 200 + 70 + playerSymbols[cell1])) {
					int patt3 = encodeCells3(x + 0, y2 + 3, x + 2, y2 + 1, x + 3, y2 + 1);
					for (int j = 0; j <= 2; j++) {
						if (patt3 == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
								counters[x + j]++;
								break;
							case 1:
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				// For player 0 this expects 7233: any stone at (x, y2+2), a 2 at (x+1, y2+2), and
				// stones at (x+2, y2+1) and (x+3, y2).
				if ((columnValue(x, y2 + 2) * 1000 + encodeCells3(x + 1, y2 + 2, x + 2, y2 + 1, x + 3, y2 + 0)) == winPatterns[0][cell1] + 7200) {
					int patt3 = encodeCells3(x + 0, y2 + 3, x + 2, y2 + 3, x + 3, y2 + 3);
					for (int j = 0; j <= 2; j++) {
						if (patt3 == threatPatterns[1][cell1][j]) {
							switch (j) {
								case 0:
									counters[x + j]++;
									break;
								case 1:
								case 2:
									counters[x + 1 + j]++;
									break;
							}
							break;
						}
					}
				}
				// For player 0 this expects 7723: stones of either side at (x, y2+1) and (x+1,
				// y2+1), a 2 at (x+2, y2+1) and a 3 at (x+3, y2).
				if ((columnValue(x, y2 + 1) * 1000 + (columnValue(x + 1, y2 + 1) * 100) + encodeCells2(x + 2, y2 + 1, x + 3, y2 + 0)) == (playerSymbols[cell1] + 7720)) {
					int patt3 = encodeCells3(x + 0, y2 + 3, x + 2, y2 + 2, x + 3, y2 + 2);
					for (int j = 0; j <= 2; j++) {
						if (patt3 == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
							case 1:
								counters[x + j]++;
								break;
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				if ((encodeCells2(x + 0, y2 + 0, x + 1, y2 + 1) * 100 + (columnValue(x + 2, y2 + 1) * 10) + board[y2 + 2][x + 3]) == (playerSymbols[cell1] * 1000 + 200 + 70 + playerSymbols[cell1])) {
					int patt7 = encodeCells3(x + 0, y2 + 2, x + 2, y2 + 2, x + 3, y2 + 3);
					for (int j = 0; j <= 2; j++) {
						if (patt7 == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
								counters[x + j]++;
								break;
							case 1:
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				if ((board[y2 + 0][x + 0] * 1000) + (columnValue(x + 1, y2 + 0) * 100) + encodeCells2(x + 2, y2 + 1, x + 3, y2 + 1) == (playerSymbols[cell1] * 1000 + 200 + 70 + playerSymbols[cell1])) {
					int patt8A = encodeCells3(x + 0, y2 + 1, x + 1, y2 + 1, x + 3, y2 + 3);
					for (int j = 0; j <= 2; j++) {
						if (patt8A == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
							case 1:
								counters[x + j]++;
								break;
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				// For player 0 this expects 3327: stones at (x, y2) and (x+1, y2+1), a 2 at (x+2,
				// y2+2) and any stone at (x+3, y2+2).
				if (encodeCells3(x + 0, y2 + 0, x + 1, y2 + 1, x + 2, y2 + 2) * 10 + columnValue(x + 3, y2 + 2) == (winPatterns[0][cell1] * 100 + 20 + 7)) {
					int patt9A = encodeCells3(x + 0, y2 + 3, x + 1, y2 + 3, x + 3, y2 + 3);
					for (int j = 0; j <= 2; j++) {
						if (patt9A == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
							case 1:
								counters[x + j]++;
								break;
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				if ((encodeCells2(x + 0, y2 + 0, x + 1, y2 + 1) * 100 + (columnValue(x + 3, y2 + 2) * 10) + board[y2 + 2][x + 3]) == (winPatterns[0][cell1] * 100 + 20 + 7)) {
					int patt10 = encodeCells3(x + 0, y2 + 2, x + 1, y2 + 2, x + 2, y2 + 2);
					for (int j = 0; j <= 2; j++) {
						if (patt10 == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
							case 1:
								counters[x + j]++;
								break;
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				// patt11 reads (x, y2), (x+1, y2+1), (x+2, y2+1), (x+3, y2), and two expected
				// codes are tested against it.
				int patt11 = encodeCells4(x + 0, y2 + 0, x + 1, y2 + 1, x + 2, y2 + 1, x + 3, y2 + 0);
				if (patt11 == (playerSymbols[cell1] * 1000 + 200 + winPatterns[0][cell1])) {
					int patt12 = encodeCells3(x + 0, y2 + 3, x + 2, y2 + 2, x + 3, y2 + 3);
					for (int j = 0; j <= 2; j++) {
						if (patt12 == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
								counters[x + j]++;
								break;
							case 1:
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				if (patt11 == (winPatterns[0][cell1] * 100 + playerSymbols[cell1] * 10 + 2)) {
					int patt13 = encodeCells3(x + 0, y2 + 3, x + 1, y2 + 2, x + 3, y2 + 3);
					for (int j = 0; j <= 2; j++) {
						if (patt13 == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
							case 1:
								counters[x + j]++;
								break;
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				if (encodeCells3(x + 2, y2 + 0, x + 2, y2 + 1, x + 3, y2 + 0) == winPatterns[1][cell1]) {
					if (encodeCells3(x + 0, y2 + 0, x + 1, y2 + 0, x + 1, y2 + 2) == threatPatterns[1][cell1][0]) {
						counters[x]++;
					} else if (encodeCells3(x + 0, y2 + 0, x + 0, y2 + 3, x + 1, y2 + 0) == threatPatterns[1][cell1][2]) {
						counters[x + 1]++;
					}
				}
				// For player 0 the five cells must read 33332. Column x+2 is credited when (x+2,
				// y2) is open, or when it holds a stone with (x+2, y2+1) open (code 31).
				if (encodeCells5(x + 0, y2 + 0, x + 0, y2 + 3, x + 1, y2 + 0, x + 1, y2 + 2, x + 3, y2 + 0) == winPatterns[2][cell1] * 10 + 2) {
					if (board[y2][x + 2] == 1) {
						counters[x + 2]++;
					} else if (encodeCells2(x + 2, y2 + 0, x + 2, y2 + 1) == threatPatterns[0][cell1][1]) {
						counters[x + 2]++;
					}
				}
				if (encodeCells3(x + 0, y2 + 0, x + 1, y2 + 0, x + 1, y2 + 1) == winPatterns[1][cell1]) {
					if (encodeCells3(x + 2, y2 + 0, x + 3, y2 + 0, x + 3, y2 + 3) == threatPatterns[1][cell1][0]) {
						counters[x + 2]++;
					} else if (encodeCells3(x + 2, y2 + 0, x + 2, y2 + 2, x + 3, y2 + 0) == threatPatterns[1][cell1][2]) {
						counters[x + 3]++;
					}
				}
				// For player 0 this expects 23333: a 2 at (x, y2) and stones in the other four
				// cells. Column x+1 is credited by the same two tests.
				if (encodeCells5(x + 0, y2 + 0, x + 2, y2 + 0, x + 2, y2 + 2, x + 3, y2 + 0, x + 3, y2 + 3) == winPatterns[2][cell1] + 20000) {
					if (board[y2][x + 1] == 1) {
						counters[x + 1]++;
					} else if (encodeCells2(x + 1, y2 + 0, x + 1, y2 + 1) == threatPatterns[0][cell1][1]) {
						counters[x + 1]++;
					}
				}
			}

			// y1 runs 0..1 because these tests read row y1 + 4.
			for (int y1 = 0; y1 <= 1; y1++) {
				if (encodeCells4(x + 0, y1 + 3, x + 1, y1 + 2, x + 2, y1 + 1, x + 3, y1 + 0) == (winPatterns[1][cell1] + 2000)) {
					int patt14 = encodeCells3(x + 1, y1 + 4, x + 2, y1 + 4, x + 3, y1 + 4);
					for (int j = 0; j <= 2; j++) {
						if (patt14 == threatPatterns[1][cell1][j]) {
							counters[x + 1 + j]++;
							break;
						}
					}
				}
				if (encodeCells3(x + 0, y1 + 1, x + 1, y1 + 1, x + 2, y1 + 1) * 10 + columnValue(x + 3, y1 + 0) == (winPatterns[0][cell1] * 100 + 20 + 7)) {
					int patt15 = encodeCells3(x + 0, y1 + 4, x + 1, y1 + 3, x + 3, y1 + 1);
					for (int j = 0; j <= 2; j++) {
						if (patt15 == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
							case 1:
								counters[x + j]++;
								break;
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				if ((encodeCells2(x + 0, y1 + 2, x + 1, y1 + 2) * 100 + (columnValue(x + 3, y1 + 1) * 10) + board[y1 + 1][x + 3]) == (winPatterns[0][cell1] * 100 + 70 + 2)) {
					int patt16 = encodeCells3(x + 0, y1 + 4, x + 1, y1 + 3, x + 2, y1 + 2);
					for (int j = 0; j <= 2; j++) {
						if (patt16 == threatPatterns[1][cell1][j]) {
							counters[x + j]++;
							break;
						}
					}
				}
				if (((board[y1 + 1][x] * 1000) + (columnValue(x + 1, y1 + 1) * 100) + encodeCells2(x + 2, y1 + 2, x + 3, y1 + 2)) == (winPatterns[0][cell1] + 2700)) {
					int patt17 = encodeCells3(x + 0, y1 + 4, x + 1, y1 + 3, x + 2, y1 + 2);
					for (int j = 0; j <= 2; j++) {
						if (patt17 == threatPatterns[1][cell1][j]) {
							counters[x + 1 + j]++;
							break;
						}
					}
				}
				if ((columnValue(x, y1 + 0) * 1000 + encodeCells3(x + 1, y1 + 1, x + 2, y1 + 1, x + 3, y1 + 1)) == winPatterns[0][cell1] + 7200) {
					int patt18 = encodeCells3(x + 0, y1 + 1, x + 2, y1 + 3, x + 3, y1 + 4);
					for (int j = 0; j <= 2; j++) {
						if (patt18 == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
								counters[x + j]++;
								break;
							case 1:
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				// For player 0 this expects 3332: three stones rising from (x, y1) and a 2 at
				// (x+3, y1+3).
				if (encodeCells4(x + 0, y1 + 0, x + 1, y1 + 1, x + 2, y1 + 2, x + 3, y1 + 3) == winPatterns[1][cell1] * 10 + 2) {
					int patt19 = encodeCells3(x + 0, y1 + 4, x + 1, y1 + 3, x + 2, y1 + 2);
					for (int j = 0; j <= 2; j++) {
						if (patt19 == threatPatterns[1][cell1][j]) {
							counters[x + j]++;
							break;
						}
					}
				}
			}

			// A single pass with y = 0. The tests read up to row 5.
			for (int y = 0; y <= 0; y++) {
				if (encodeCells4(x + 0, y + 1, x + 1, y + 1, x + 2, y + 1, x + 3, y + 1) == winPatterns[1][cell1] * 10 + 2) {
					int patt20 = encodeCells3(x + 0, y + 5, x + 1, y + 4, x + 2, y + 3);
					for (int j = 0; j <= 2; j++) {
						if (patt20 == threatPatterns[1][cell1][j]) {
							counters[x + j]++;
							break;
						}
					}
				}
				if (encodeCells4(x + 0, y + 1, x + 1, y + 1, x + 2, y + 1, x + 3, y + 1) == (winPatterns[1][cell1] + 2000)) {
					int patt21 = encodeCells3(x + 1, y + 3, x + 2, y + 4, x + 3, y + 5);
					for (int j = 0; j <= 2; j++) {
						if (patt21 == threatPatterns[1][cell1][j]) {
							counters[x + 1 + j]++;
							break;
						}
					}
				}
				int patt22 = encodeCells4(x + 0, y + 2, x + 1, y + 2, x + 2, y + 1, x + 3, y + 0);
				if (patt22 == (winPatterns[1][cell1] + 2000)) {
					int patt23 = encodeCells3(x + 1, y + 3, x + 2, y + 4, x + 3, y + 5);
					for (int j = 0; j <= 2; j++) {
						if (patt23 == threatPatterns[1][cell1][j]) {
							counters[x + 1 + j]++;
							break;
						}
					}
				}
				if (patt22 == ((playerSymbols[cell1] * 1000) + 200 + winPatterns[0][cell1])) {
					int patt24 = encodeCells3(x + 0, y + 2, x + 2, y + 4, x + 3, y + 5);
					for (int j = 0; j <= 2; j++) {
						if (patt24 == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
								counters[x + j]++;
								break;
							case 1:
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				if (patt22 == (winPatterns[0][cell1] * 100 + 20 + playerSymbols[cell1])) {
					int patt25 = encodeCells3(x + 0, y + 5, x + 1, y + 4, x + 3, y + 3);
					for (int j = 0; j <= 2; j++) {
						if (patt25 == threatPatterns[1][cell1][j]) {
							switch (j) {
							case 0:
							case 1:
								counters[x + j]++;
								break;
							case 2:
								counters[x + 1 + j]++;
								break;
							}
							break;
						}
					}
				}
				if (patt22 == winPatterns[1][cell1] * 10 + 2) {
					int patt26 = encodeCells3(x + 0, y + 5, x + 1, y + 4, x + 2, y + 3);
					for (int j = 0; j <= 2; j++) {
						if (patt26 == threatPatterns[1][cell1][j]) {
							counters[x + j]++;
							break;
						}
					}
				}
			}
		}

		return counters;
	}

	// 勝てそうな中盤４
	private int[] countPatternsE(final int player) {
		// 123s

		int[] counters = new int[7];
		// pending_hands holds the codes of the current windows. Windows span five columns, so x1
		// stops at 2.
		int[] pending_hands = new int[2];
		for (int x1 = 0; x1 < 3; x1++) {
			for (int y0 = 0; y0 < 6; y0++) {
				pending_hands[0] = encodeCells5(x1 + 0, y0, x1 + 1, y0, x1 + 2, y0, x1 + 3, y0, x1 + 4, y0);
				// Matching 11331 (i = 0) credits x1 + 1 and 13311 (i = 1) credits x1 + 3, the open
				// cell beside the pair. E.g. row 1,1,3,3,1 from x1 = 2 adds one to column 3.
				for (int i = 0; i < blockPatterns[player].length; i++) {
					if (blockPatterns[player][i] == pending_hands[0]) {
						counters[x1 + 1 + (i * 2)]++;
					}
				}
			}
			// Five-cell diagonals need rows y2..y2+4, so y2 stops at 1. A pattern matching both
			// diagonals still adds once, with the same column rule.
			for (int y2 = 0; y2 <= 1; y2++) {
				pending_hands[0] = encodeCells5(x1 + 0, y2 + 4, x1 + 1, y2 + 3, x1 + 2, y2 + 2, x1 + 3, y2 + 1, x1 + 4, y2 + 0);
				pending_hands[1] = encodeCells5(x1 + 0, y2 + 0, x1 + 1, y2 + 1, x1 + 2, y2 + 2, x1 + 3, y2 + 3, x1 + 4, y2 + 4);
				for (int i = 0; i < blockPatterns[player].length; i++) {
						if (blockPatterns[player][i] == pending_hands[0] || blockPatterns[player][i] == pending_hands[1]) {
							counters[x1 + 1 + (i * 2)]++;
						}
				}
			}
		}

		return counters;
	}

	// Two stones of the side within a span of four; weight the open columns among the other two cells.
	private int[] countPatternsF(final int player) {
		// 0 1 2 3
		final int[] base = new int[4];
		// base holds columns d0..d0+3. For every pair of places in the window holding two of the
		// player's stones, the other two cells are read as a code, and open ones earn their column
		// weight. Code 12 credits the first, 21 the second, and 11 credits one or both depending
		// on the branch.
		int[] counters = new int[7];

		for (int d0 = 0; d0 <= 3; d0++) { // column numbers
			base[0] = d0;
			base[1] = base[0] + 1;
			base[2] = base[1] + 1;
			base[3] = base[2] + 1;

			for (int y = 0; y < 6; y++) {

				// E.g. row 3,3,1,1 from d0 = 2 gives code 11 on columns 4 and 5 and adds
				// columnWeights[4] = 2 to counters[4].
				if (encodeCells2(base[0], y, base[1], y) == winPatterns[0][player]) {
					int patt10A = encodeCells2(base[2], y, base[3], y);
					if (patt10A == pairPatterns[0]) {
						counters[base[2]] += columnWeights[base[2]];
					} else if (patt10A == pairPatterns[1]) {
						counters[base[3]] += columnWeights[base[3]];
					} else if (patt10A == pairPatterns[2]) {
						counters[base[2]] += columnWeights[base[2]];
					}
				}

				if (encodeCells2(base[0], y, base[2], y) == winPatterns[0][player]) {
					int patt10A = encodeCells2(base[1], y, base[3], y);
					if (patt10A == pairPatterns[0]) {
						counters[base[1]] += columnWeights[base[1]];
					} else if (patt10A == pairPatterns[1]) {
						counters[base[3]] += columnWeights[base[3]];
					} else if (patt10A == pairPatterns[2]) {
						counters[base[1]] += columnWeights[base[1]];
					}
				}

				if (encodeCells2(base[0], y, base[3], y) == winPatterns[0][player]) {
					int patt10A = encodeCells2(base[1], y, base[2], y);
					if (patt10A == pairPatterns[0]) {
						counters[base[1]] += columnWeights[base[1]];
					} else if (patt10A == pairPatterns[1]) {
						counters[base[2]] += columnWeights[base[2]];
					} else if (patt10A == pairPatterns[2]) {
						counters[base[1]] += columnWeights[base[1]];
						counters[base[2]] += columnWeights[base[2]];
					}
				}

				// A middle pair with both ends open credits both ends: row 1,3,3,1 from d0 = 1
				// adds 1 to counters[1] and 2 to counters[4].
				if (encodeCells2(base[1], y, base[2], y) == winPatterns[0][player]) {
					int patt10A = encodeCells2(base[0], y, base[3], y);
					if (patt10A == pairPatterns[0]) {
						counters[base[0]] += columnWeights[base[0]];
					} else if (patt10A == pairPatterns[1]) {
						counters[base[3]] += columnWeights[base[3]];
					} else if (patt10A == pairPatterns[2]) {
						counters[base[0]] += columnWeights[base[0]];
						counters[base[3]] += columnWeights[base[3]];
					}
				}

				if (encodeCells2(base[1], y, base[3], y) == winPatterns[0][player]) {
					int patt10A = encodeCells2(base[0], y, base[2], y);
					if (patt10A == pairPatterns[0]) {
						counters[base[0]] += columnWeights[base[0]];
					} else if (patt10A == pairPatterns[1]) {
						counters[base[2]] += columnWeights[base[2]];
					} else if (patt10A == pairPatterns[2]) {
						counters[base[2]] += columnWeights[base[2]];
					}
				}

				if (encodeCells2(base[2], y, base[3], y) == winPatterns[0][player]) {
					int patt10A = encodeCells2(base[0], y, base[1], y);
					if (patt10A == pairPatterns[0]) {
						counters[base[0]] += columnWeights[base[0]];
					} else if (patt10A == pairPatterns[1]) {
						counters[base[1]] += columnWeights[base[1]];
					} else if (patt10A == pairPatterns[2]) {
						counters[base[1]] += columnWeights[base[1]];
					}
				}
			}

			// Diagonal windows with y 0..2, so y + 3 stays on the grid. The first six tests follow
			// (d0, y+3) down to (d0+3, y), and the rest follow (d0, y) up to (d0+3, y+3).
			for (int y = 0; y <= 2; y++) {

				if (encodeCells2(base[0], y + 3, base[1], y + 2) == winPatterns[0][player]) {
					int patt13 = encodeCells2(d0 + 2, y + 1, d0 + 3, y + 0);

					if (patt13 == pairPatterns[0]) {
						counters[base[2]] += columnWeights[base[2]];
					} else if (patt13 == pairPatterns[1]) {
						counters[base[3]] += columnWeights[base[3]];
					} else if (patt13 == pairPatterns[2]) {
						counters[base[2]] += columnWeights[base[2]];
						counters[base[3]] += columnWeights[base[3]];
					}
				}

				if (encodeCells2(base[0], y + 3, base[2], y + 1) == winPatterns[0][player]) {
					int patt9 = encodeCells2(base[1], y + 2, base[3], y + 0);
					if (patt9 == pairPatterns[0]) {
						counters[base[1]] += columnWeights[base[1]];
					} else if (patt9 == pairPatterns[1]) {
						counters[base[3]] += columnWeights[base[3]];
					} else if (patt9 == pairPatterns[2]) {
						counters[base[1]] += columnWeights[base[1]];
						counters[base[3]] += columnWeights[base[3]];
					}
				}

				if (encodeCells2(base[0], y + 3, base[3], y + 0) == winPatterns[0][player]) {
					int patt13 = encodeCells2(base[1], y + 2, base[2], y + 1);

					if (patt13 == pairPatterns[0]) {
						counters[base[1]] += columnWeights[base[1]];
					} else if (patt13 == pairPatterns[1]) {
						counters[base[2]] += columnWeights[base[2]];
					} else if (patt13 == pairPatterns[2]) {
						counters[base[1]] += columnWeights[base[1]];
						counters[base[2]] += columnWeights[base[2]];
					}
				}

				if (encodeCells2(base[1], y + 2, base[2], y + 1) == winPatterns[0][player]) {
					int patt12 = encodeCells2(base[0], y + 3, base[3], y + 0);

					if (patt12 == pairPatterns[0]) {
						counters[base[0]] += columnWeights[base[0]];
					} else if (patt12 == pairPatterns[1]) {
						counters[base[3]] += columnWeights[base[3]];
					} else if (patt12 == pairPatterns[2]) {
						counters[base[0]] += columnWeights[base[0]];
						counters[base[3]] += columnWeights[base[3]];
					}
				}

				if (encodeCells2(base[1], y + 2, base[3], y + 0) == winPatterns[0][player]) {
					int patt10 = encodeCells2(base[0], y + 3, base[2], y + 1);

					if (patt10 == pairPatterns[0]) {
						counters[base[0]] += columnWeights[base[0]];
					} else if (patt10 == pairPatterns[1]) {
						counters[base[2]] += columnWeights[base[2]];
					} else if (patt10 == pairPatterns[2]) {
						counters[base[0]] += columnWeights[base[0]];
						counters[base[2]] += columnWeights[base[2]];
					}
				}

				// In this test and the rising-diagonal tests below, only codes 12 and 21 add
				// weight.
				if (encodeCells2(base[2], y + 1, base[3], y + 0) == winPatterns[0][player]) {
					int patt7 = encodeCells2(base[0], y + 3, base[1], y + 2);
					if (patt7 == pairPatterns[0]) {
						counters[base[0]] += columnWeights[base[0]];
					} else if (patt7 == pairPatterns[1]) {
						counters[base[1]] += columnWeights[base[1]];
					}
				}

				if (encodeCells2(base[0], y + 0, base[1], y + 1) == winPatterns[0][player]) {
					int patt5 = encodeCells2(base[2], y + 2, base[3], y + 3);
					if (patt5 == pairPatterns[0]) {
						counters[base[2]] += columnWeights[base[2]];
					} else if (patt5 == pairPatterns[1]) {
						counters[base[3]] += columnWeights[base[3]];
					}
				}
				if (encodeCells2(base[1], y + 1, base[3], y + 3) == winPatterns[0][player]) {
					int patt4 = encodeCells2(base[0], y + 0, base[2], y + 2);
					if (patt4 == pairPatterns[0]) {
						counters[base[0]] += columnWeights[base[0]];
					} else if (patt4 == pairPatterns[1]) {
						counters[base[2]] += columnWeights[base[2]];
					}
				}
				if (encodeCells2(base[0], y + 0, base[3], y + 3) == winPatterns[0][player]) {
					int patt3 = encodeCells2(base[1], y + 1, base[2], y + 2);
					if (patt3 == pairPatterns[0]) {
						counters[base[1]] += columnWeights[base[1]];
					} else if (patt3 == pairPatterns[1]) {
						counters[base[2]] += columnWeights[base[2]];
					}
				}
				if (encodeCells2(base[1], y + 1, base[2], y + 2) == winPatterns[0][player]) {
					int patt2 = encodeCells2(base[0], y + 0, base[3], y + 3);
					if (patt2 == pairPatterns[0]) {
						counters[base[0]] += columnWeights[base[0]];
					} else if (patt2 == pairPatterns[1]) {
						counters[base[3]] += columnWeights[base[3]];
					}
				}
				if (encodeCells2(base[0], y + 0, base[2], y + 2) == winPatterns[0][player]) {
					int patt6 = encodeCells2(base[1], y + 1, base[3], y + 3);
					if (patt6 == pairPatterns[0]) {
						counters[base[1]] += columnWeights[base[1]];
					} else if (patt6 == pairPatterns[1]) {
						counters[base[3]] += columnWeights[base[3]];
					}
				}
				if (encodeCells2(base[2], y + 2, base[3], y + 3) == winPatterns[0][player]) {
					int patt1 = encodeCells2(base[0], y + 0, base[1], y + 1);
					if (patt1 == pairPatterns[0]) {
						counters[base[0]] += columnWeights[base[0]];
					} else if (patt1 == pairPatterns[1]) {
						counters[base[1]] += columnWeights[base[1]];
					}
				}
			}
		}

		return counters;
	}

	/**
	 * Entry point: loads the grid, last column and column table from board into fields, runs the
	 * chooser for mode, and returns its column. The fields keep these references until the next
	 * call.
	 */
	public int selectColumn(final Board board) {
		this.board = board.getBoard();
		this.preferredColumn = board.getLastColumn();
		scoreTables[0] = board.getAvailableColumns();
		// scoreTables[1] is derived from the newly set [0], so the two lines must stay in this
		// order.
		scoreTables[1] = IntArrays.invert(scoreTables[0]);

		switch (mode) {
		case 32:
			return chooseFastColumn();
		case 64:
			return chooseNormalColumn();
		case 128:
			return chooseHardColumn(false);
		case 129:
			return chooseHardColumn(true);
		}

		// Any other mode value uses the normal level.
		return chooseNormalColumn();
	}

	/**
	 * Takes effect on the next selectColumn. No range check is done, because unknown values fall
	 * through to the normal level.
	 */
	public void setMode(final int mode) {
		this.mode = mode;
	}

	public void setPlayer(final int player) {
		// Maps a board symbol to pattern-table indices: 3 makes this side index 0 and 4 makes it
		// index 1. Any other value leaves both indices unchanged.
		switch (player) {
		case 3: // １番の番人
				ownPlayer = 0;
				rivalPlayer = 1;
				break;
		case 4: // ２番の番人
				ownPlayer = 1;
				rivalPlayer = 0;
				break;
		}
	}

}
