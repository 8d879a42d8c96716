package yuki11401.yonmoku;

/**
 * モードと起点の座標から、もう一方の端の座標を求めて保持するクラスです。
 */
public final class PlayerLayout {
    /**
     * Boxed fields: for a mode outside 1 to 4 the offsets stay null, and toArray then throws a
     * NullPointerException when unboxing them.
     */
    private Integer mode;
    private Integer size;
    private Integer count;
    private Integer offsetX;
    private Integer offsetY;

    /**
     * PlayerLayoutを構築します。
     * モードが1～4以外の場合、offsetXとoffsetYは設定されません。
     * @param mode モードです(1～4)。
     * @param size 起点の座標1の値です。
     * @param count 起点の座標2の値です。
     */
    public PlayerLayout(final int mode, final int size, final int count) {
        this.mode = mode;
        this.size = size;
        this.count = count;
        // The far end always lies 3 away on at least one axis; for example mode 2 with size 5 and
        // count 2 gives offsetX 2 and offsetY 5.
        switch (mode) {
            case 1:
                offsetX = size - 3;
                offsetY = count;
                break;
            case 2:
                offsetX = size - 3;
                offsetY = count + 3;
                break;
            case 3:
                offsetX = size;
                offsetY = count + 3;
                break;
            case 4:
                offsetX = size + 3;
                offsetY = count + 3;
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
     * サイズを取得します。
     * @return size
     */
    public int getSize() {
        return size;
    }

    /**
     * カウントを取得します。
     * @return count
     */
    public int getCount() {
        return count;
    }

    /**
     *
     * @return {size, count, offsetX, offsetY}
     */
    public int[] toArray() {
        return new int[]{size, count, offsetX, offsetY};
    }
}
