package yuki11401.yonmoku;

/**
 * モードと起点の座標から、もう一方の端の座標を求めて保持するクラスです。
 */
public final class PlayerLayout {
    /**
     * Boxed fields: for a mode outside 1 to 4 the end cell stays null, and toArray then throws a
     * NullPointerException when unboxing them.
     */
    private Integer mode;
    private Integer row;
    private Integer column;
    private Integer endRow;
    private Integer endColumn;

    /**
     * PlayerLayoutを構築します。
     * モードが1～4以外の場合、endRowとendColumnは設定されません。
     * @param mode モードです(1～4)。
     * @param row 起点の行です。
     * @param column 起点の列です。
     */
    public PlayerLayout(final int mode, final int row, final int column) {
        this.mode = mode;
        this.row = row;
        this.column = column;
        // The far end always lies 3 away on at least one axis; for example mode 2 with row 5 and
        // column 2 gives endRow 2 and endColumn 5.
        switch (mode) {
            case 1:
                endRow = row - 3;
                endColumn = column;
                break;
            case 2:
                endRow = row - 3;
                endColumn = column + 3;
                break;
            case 3:
                endRow = row;
                endColumn = column + 3;
                break;
            case 4:
                endRow = row + 3;
                endColumn = column + 3;
                break;
            default:
                break;
        }
    }

    /**
     * モードを取得します。
     * @return mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * 起点の行を取得します。
     * @return row
     */
    public int getRow() {
        return row;
    }

    /**
     * 起点の列を取得します。
     * @return column
     */
    public int getColumn() {
        return column;
    }

    /**
     *
     * @return {row, column, endRow, endColumn}
     */
    public int[] toArray() {
        return new int[]{row, column, endRow, endColumn};
    }
}
