/*
 * Draws a seven-column, six-row drop-piece board and turns touches into moves. It is a FrameLayout
 * holding two translucent SurfaceViews: the first one added gets the whole board from
 * drawFullBoard, and the second gets only the selection overlay from drawSelected. onTouchEvent
 * passes each touch to a slide handler or a tap handler. Both pick a column from columnEdges,
 * track dragDistance and, on release, call placePiece on the Board with the current coin. The view
 * registers itself as the board's move listener: onMoveStarted queues timed drop-animation frames
 * through Handlers, and onMoveEnded re-enables input. Every coordinate array stays null until
 * computeLayout, called from onLayout, fills it, and surfaceActive gates all surface drawing.
 */
package yuki11401.yonmoku;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;

public final class StackBoardView extends FrameLayout implements BoardEventListener {
    /**
     * Sits outside 0..6, so the neighbour tests selectedColumn - 1 and + 1 (-11 and -9) never
     * match a real column while nothing is selected.
     */
    static final int NO_SELECTION = -10;
    /**
     * Role indexes into colorTable, following on from the CELL_* roles 0 to 3. NORMAL_COLOR also
     * doubles as the starting coin value 4, which the coin switches treat as the second (index 1)
     * colour set.
     */
    private static final int NORMAL_COLOR = 4;
    private static final int FLAME_COLOR = 5;
    private static final int SHADOW_COLOR = 6;
    private static final int INDICATOR_COLOR = 7;
    /**
     * Same value that setDropSpeed gives for index 1, so animation is on with the larger step
     * until another speed is chosen.
     */
    private static final int DEFAULT_DROP_SPEED = 450;
    private static final int CELL_BRIGHTNESS_NORMAL = 0;
    private static final int CELL_INNER_NORMAL = 1;
    private static final int CELL_OUTER_NORMAL = 2;
    private static final int CELL_BASE = 3;
    /**
     * colorTable is allocated as [CELL_TABLE_COLS][CELL_TABLE_ROWS], that is [8][2]: the first
     * index is the colour role 0 to 7 and the second is the slot in the pair.
     */
    private static final int CELL_TABLE_ROWS = 2;
    private static final int CELL_TABLE_COLS = 8;
    /**
     * Taken off the radius after the cell size is fixed, so each coin is one pixel smaller than
     * half a cell and neighbouring coins do not touch.
     */
    private static final float BALL_RADIUS_OFFSET = 1.0f;
    /**
     * Added to ballRadius to get dirtyHalfWidth, so a column strip repaint also covers the
     * antialiased edge of the coin.
     */
    private static final float REDRAW_PADDING = 4.0f;
    /**
     * Delay for message 0 on idleHandler; each touch step removes the pending one before posting a
     * new one, so it only arrives after this long without touch activity.
     */
    private static final int TOUCH_TIMEOUT_MS = 4000;
    /**
     * For roles 0 to 3, 6 and 7, slot 0 is used with coin 3 and slot 1 with coin 4, except that
     * role 7 holds the start and end of the drop-mark gradient.
     */
    private int[][] colorTable = null;
    /**
     * Set in slide mode when the finger jumps two or more columns from the selection. While set,
     * drawSelected draws nothing, further moves are ignored and release cannot drop; ACTION_UP
     * clears it.
     */
    private boolean busy = false;
    private int emptyColor;
    private int[] lemonColors;
    private int[] orangeColors;
    private int whiteColor;
    /**
     * Column 0..6 whose indicator the overlay shows, or NO_SELECTION.
     */
    int selectedColumn = NO_SELECTION;
    private float touchStartX = 0.0f;
    /**
     * Slide mode only: on release, dragDistance must be at least this for a drop. It is set from
     * ballRadius by computeLayout and setFlickQuantity.
     */
    private float flickThreshold;
    /**
     * Upper clamp for dragDistance in slide mode; always 0.4 radius above flickThreshold.
     */
    private float flickMax;
    /** The flick setting last given to setFlickQuantity, applied again on each layout change. */
    private int flickQuantity = -1;
    /**
     * Third gate in onTouchEvent next to operationEnable and inputEnabled; initViews and
     * resetBoard set it to false.
     */
    private boolean locked;
    /**
     * Holds PlayerLayout entries; drawFullBoard overlays a highlight on the four cells of each
     * one.
     */
    ArrayList winningLines = null;
    private SurfaceView bottomSurface = null;
    private SurfaceView topSurface = null;
    BoardViewListener listener = null;
    /**
     * Half the width of the strip redrawColumn locks, centred on a column centre.
     */
    private float dirtyHalfWidth = 0.0f;
    float ballRadius;
    /**
     * x centre of each of the seven columns, used for drawing; hit testing uses columnEdges
     * instead.
     */
    private float[] columnCenters;
    private float[] columnEdges;
    /**
     * y centre of each row. Index 5 is the top row and index 0 the bottom, because computeLayout
     * fills 5 first and adds one cell per lower index.
     */
    private float[] rowCenters;

    /**
     * Only its comparisons matter: 0 skips the animation, 600 halves the frame step, and any other
     * value animates with the larger step.
     */
    private int dropSpeed = DEFAULT_DROP_SPEED;
    /**
     * 0 is slide-and-flick and 1 is tap; setOperationMethod accepts no other value.
     */
    private int operationMethod = 1;
    private float shapeWidth;
    /**
     * Left x of the indicator triangle for each column, so each triangle spans shapeLefts[c] to
     * shapeLefts[c] + shapeWidth.
     */
    private float shapeLefts[];
    /**
     * topY is the flat top edge of the indicator triangle and tipY its downward point; both sit
     * above the top row.
     */
    private float topY;
    private float tipY;
    /**
     * Slide mode uses the clamped downward drag; tap mode uses the Manhattan distance from
     * touch-down. drawSelected reads it to choose the filled "drop" look.
     */
    private float dragDistance;
    Board stackBoard;
    /**
     * Colour of the player's next piece; only 3 and 4 are drawn.
     */
    int coin;
    /**
     * Checked by every drawing path; clearSurfaces sets it to false and resumeDrawing sets it back
     * to true.
     */
    boolean surfaceActive = true;
    /**
     * Outer gate for touch input, exposed through setIsOperationEnable and getOperationEnable.
     */
    private boolean operationEnable;
    /**
     * Cleared as soon as a touch places a piece and set again by onMoveEnded, so no second move
     * can start during a drop.
     */
    boolean inputEnabled;
    /**
     * Reference y for drag measurement. The clamps in slide mode move it so that the distance
     * stays inside 0..flickMax.
     */
    private float touchStartY;

    /**
     * Message 0 is the inactivity timer; animationHandler gets the drop frames, and dropHandler
     * gets the DropInfo after the last frame.
     */
    private Handler idleHandler = new ViewRedrawHandler(this);
    private Handler animationHandler = new DrawHandler(this);
    private Handler dropHandler = new MoveHandler(this);
    Handler winHandler = new WinHandler(this);

    /**
     * Registered on the bottom and top surfaces in initViews.
     */
    private SurfaceHolder.Callback bottomCallback = new BoardSurfaceCallback(this);
    private SurfaceHolder.Callback topCallback = new BoardSurfaceSizeCallback(this);

    /**
     * Every constructor ends in initViews, so the board, colours and surfaces exist before the
     * first layout.
     */
    public StackBoardView(Context context) {
        super(context);
        initViews();
    }

    public StackBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StackBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Repaints only the overlay strip around one column, which is cheaper than redrawOverlay's
     * full lock. drawSelected first clears the strip, so calling this for a column that just lost
     * its selection erases its indicator.
     */
    void redrawColumn(int column) {
        if (!surfaceActive)
            return;

        SurfaceHolder holder = topSurface.getHolder();
        // Example: centre 74 and dirtyHalfWidth 53 lock Rect(21, 0, 127, height), the whole height
        // of the view.
        Rect clipRect = new Rect((int) (columnCenters[column] - dirtyHalfWidth), 0, (int) (columnCenters[column] + dirtyHalfWidth), getHeight());
        Canvas canvas = holder.lockCanvas(clipRect);
        if (canvas != null) {
            drawSelected(canvas);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Paints the overlay for selectedColumn: a preview coin in the column's lowest empty cell, the
     * triangle above the board, and, when a release would drop, a ring at the landing cell.
     */
    private void drawSelected(Canvas canvas) {
        // Clearing comes first, so every early return below leaves an empty overlay instead of a
        // stale indicator.
        canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
        if (!surfaceActive || selectedColumn == NO_SELECTION) {
            return;
        }

        // -1 means the column is full; then nothing is drawn, in the same way as while busy is
        // set.
        int emptyRow = stackBoard.findEmptyRow(selectedColumn);
        if (emptyRow == -1 || busy) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0);
        paint.setStyle(Style.FILL_AND_STROKE);
        Path clipRim = new Path();
        Path clipStar = new Path();
        CoinRenderer renderer = new CoinRenderer();
        renderer.setRadius(ballRadius);

        // Same rim, clipUnion, star, clipExclude, shaded-circle order as drawFullBoard, but with
        // the FLAME_COLOR stops in place of NORMAL_COLOR. For coin 3 the rim's first colour is the
        // role 0 shadow where the board uses CELL_BASE.
        switch (coin) {
        case 3:
            renderer.drawCoinRim(canvas, paint, clipRim, columnCenters[selectedColumn], rowCenters[emptyRow], colorTable[CELL_BRIGHTNESS_NORMAL][0], colorTable[CELL_INNER_NORMAL][0], colorTable[CELL_OUTER_NORMAL][0], colorTable[FLAME_COLOR][0], colorTable[FLAME_COLOR][1], lemonColors);
            renderer.clipUnion(canvas, clipRim);
            renderer.drawStar(canvas, paint, clipStar, columnCenters[selectedColumn], rowCenters[emptyRow], colorTable[CELL_BASE][0], colorTable[FLAME_COLOR][0], colorTable[FLAME_COLOR][1]);
            renderer.clipExclude(canvas, clipStar);
            renderer.drawShadedCircle(canvas, paint, columnCenters[selectedColumn], rowCenters[emptyRow], colorTable[CELL_BASE][0], colorTable[FLAME_COLOR][0], colorTable[FLAME_COLOR][1]);
            break;
        case 4:
            renderer.drawCoinRim(canvas, paint, clipRim, columnCenters[selectedColumn], rowCenters[emptyRow], colorTable[CELL_BRIGHTNESS_NORMAL][1], colorTable[CELL_INNER_NORMAL][1], colorTable[CELL_OUTER_NORMAL][1], colorTable[FLAME_COLOR][0], colorTable[FLAME_COLOR][1], orangeColors);
            renderer.clipUnion(canvas, clipRim);
            renderer.drawStar(canvas, paint, clipStar, columnCenters[selectedColumn], rowCenters[emptyRow], colorTable[CELL_BASE][1], colorTable[FLAME_COLOR][0], colorTable[FLAME_COLOR][1]);
            renderer.clipExclude(canvas, clipStar);
            renderer.drawShadedCircle(canvas, paint, columnCenters[selectedColumn], rowCenters[emptyRow], colorTable[CELL_BASE][1], colorTable[FLAME_COLOR][0], colorTable[FLAME_COLOR][1]);
            break;
        }

        // Called after the coin clips and before the triangle is drawn.
        renderer.clipCanvasToBounds(canvas);

        // 下に向かって垂れる「TACK SHAPE」のドラッグインジケータ
        boolean drop = false;
        paint.reset();
        paint.setAntiAlias(true);
        // Mirrors the release test of each mode (slide needs at least flickThreshold, tap allows
        // at most 30), so the indicator shows the result a release at this moment would have.
        if((operationMethod == 0 && dragDistance >= flickThreshold)
                || (operationMethod == 1 && dragDistance <= 30)) {
            drop = true;
        }
        switch (coin) {
        case 3:
            if(drop)
                paint.setColor(colorTable[CELL_BASE][0]);
            else
                paint.setColor(colorTable[SHADOW_COLOR][0]);
            break;
        case 4:
            if(drop)
                paint.setColor(colorTable[CELL_BASE][1]);
            else
                paint.setColor(colorTable[SHADOW_COLOR][1]);
            break;
        }
        paint.setStrokeWidth(1);
        paint.setStyle(Style.FILL_AND_STROKE);
        // Traces a downward triangle: top centre, top right, tip, top left, then back to top
        // centre.
        Path shape = new Path();
        shape.moveTo(columnCenters[selectedColumn], topY);
        shape.lineTo(shapeLefts[selectedColumn] + shapeWidth, topY);
        shape.lineTo(columnCenters[selectedColumn], tipY);
        shape.lineTo(shapeLefts[selectedColumn], topY);
        shape.lineTo(columnCenters[selectedColumn], topY);
        canvas.drawPath(shape, paint);
        // 落下予測位置表示
        if(drop) {
            // The gradient radius equals the ring radius, centred on the landing cell.
            RadialGradient dropMark = new RadialGradient(columnCenters[selectedColumn], rowCenters[emptyRow], ballRadius, colorTable[INDICATOR_COLOR][0], colorTable[INDICATOR_COLOR][1], Shader.TileMode.MIRROR);

            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(whiteColor);
            paint.setShader(dropMark);
            canvas.drawCircle(columnCenters[selectedColumn], rowCenters[emptyRow], ballRadius, paint);
            paint.setStrokeWidth(3);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(shape, paint);
            // Faint dark outline inset by 2 px inside the white-stroked triangle.
            paint.setStrokeWidth(2);
            paint.setStyle(Style.STROKE);
            paint.setColor(Color.argb(32, 18, 18, 18));
            paint.setShader(null);
            Path border = new Path();
            border.moveTo(columnCenters[selectedColumn], topY + 2);
            border.lineTo(shapeLefts[selectedColumn] + shapeWidth - 2, topY + 2);
            border.lineTo(columnCenters[selectedColumn], tipY - 2);
            border.lineTo(shapeLefts[selectedColumn] + 2, topY + 2);
            border.lineTo(columnCenters[selectedColumn], topY + 2);
            canvas.drawPath(border, paint);
        }
    }

    // スライド式操作。ボードパネル上でドラッグして、カラムを選択する。
    private void handleSlideTouch(MotionEvent event) {
        // ACTION_DOWN resets the drag and falls through into ACTION_MOVE, so the first contact
        // already selects a column and starts the inactivity timer.
        int index = 0;

        switch (event.getAction()) {
        // 操作開始
        case MotionEvent.ACTION_DOWN:
            dragDistance = 0;
            // 無操作時間をリセット
        case MotionEvent.ACTION_MOVE:
            idleHandler.removeMessages(0);
            // 重複Actionにより、一応タッチ動作を無力化する
            if (busy) {
                return;
            }

            // 座標から、該当ボタンに関連したインデックスを割り出す
            int touchX = (int) event.getX();
            // Finds the last edge at or left of x. With edges 25, 125, 225, 325 and x 300, the
            // loop stops at 3, giving column 2; x below 25 gives -1. Anything at or right of edge
            // 6, even past the board, maps to column 6.
            for (index = 0; index < 7 && columnEdges[index] <= touchX; index++) {
            }
            index -= 1;

            // Outside the columns: drop the selection, erase its old strip and restart the timer.
            if (index < 0 || index > 6) {
                index = selectedColumn;
                selectedColumn = NO_SELECTION;
                if (index != NO_SELECTION) {
                    redrawColumn(index);
                }
                dragDistance = 0;
                idleHandler.sendEmptyMessageDelayed(0, TOUCH_TIMEOUT_MS);
                break;
            }

            // 座標が、現在選択しているカラムやその両脇であれば、ドラッグ距離を測り、インジケータを描画
            // そうでなければ選択項目を変更
            if (index == selectedColumn || index == selectedColumn - 1
                    || index == selectedColumn + 1) {
                // Only the selected column or a direct neighbour keeps measuring the drag, so a
                // little sideways wobble does not lose the selection.
                dragDistance += (event.getY() - touchStartY);
                // 合計移動ドラッグ距離が負値であることを弾く
                if (dragDistance < 0) {
                    // Upward drag cannot go below zero; touchStartY moves up to the finger so
                    // measurement starts again from here.
                    dragDistance = 0;
                    touchStartY = event.getY();
                }
                // 明らかな過剰距離を削る
                else if (dragDistance > flickMax) {
                    // Example: flickMax 78.4 and a drag of 90 move touchStartY down by 11.6 and
                    // hold the distance at 78.4, so dragging back up reduces it at once.
                    touchStartY += dragDistance - flickMax;
                    dragDistance = flickMax;
                }
            } else if (selectedColumn == NO_SELECTION) {
                // First column touched since nothing was selected: it becomes the selection and
                // the drag starts from this y.
                selectedColumn = index;
                dragDistance = 0;
                touchStartY = event.getY();
            } else {
                // Jumped two or more columns away: the gesture is treated as invalid until
                // release.
                busy = true;
            }

            // With busy set, this only clears the strip, which hides the indicator.
            redrawColumn(selectedColumn);
            idleHandler.sendEmptyMessageDelayed(0, TOUCH_TIMEOUT_MS);
            break;
        // 指を離した
        case MotionEvent.ACTION_UP:
            // 所定のフリック距離を満たしていれば手の投入動作へ
            if (dragDistance >= flickThreshold && selectedColumn != NO_SELECTION && !busy) {
                // Blocks further touches until onMoveEnded. The selection is cleared before
                // placePiece, so the overlay shows no indicator for the chosen column.
                inputEnabled = false;
                dragDistance = 0;
                index = selectedColumn;
                selectedColumn = NO_SELECTION;
                stackBoard.placePiece(index, coin);
                idleHandler.removeMessages(0);
                busy = false;
                break;
            }
            // 満たしていなければ選択解除
            cancelSelection();
            // Reset here so the next gesture starts fresh, whatever ended this one.
            busy = false;
            break;
        // ドラッグしたまま指を滑り動かし、ボードから離れてしまった。>MotionEvent.ACTION_MOVEで処理するハズ
        case MotionEvent.ACTION_OUTSIDE:
            // タッチキャンセル（電話等）
        case MotionEvent.ACTION_CANCEL:
            // ACTION_OUTSIDE falls through, so both cancel the selection.
            cancelSelection();
        }
    }

    // タップ動作。単純な座標の交差判定のみ
    private void handleTapTouch(MotionEvent event) {
        // ACTION_DOWN selects at once; a piece drops on ACTION_UP only if the finger stayed within
        // 30 px (Manhattan) of where it went down.
        int index = 0;

        switch (event.getAction()) {
        // 操作開始
        case MotionEvent.ACTION_DOWN:
            // ドラッグ距離をリセット
            dragDistance = 0;
            // Both coordinates are kept because tap mode measures drift on both axes.
            touchStartY = event.getY();
            touchStartX = event.getX();

            // 座標から、該当ボタンに関連したインデックスを割り出す
            for (index = 0; index < 7 && columnEdges[index] <= touchStartX; index++) {
            }
            index -= 1;

            // A touch outside the columns clears any earlier selection and its strip.
            if (index < 0 || index > 6) {
                index = selectedColumn;
                selectedColumn = NO_SELECTION;
                if (index != NO_SELECTION) {
                    redrawColumn(index);
                }
                break;
            }

            // カラムを選択
            selectedColumn = index;
            // インジケータ描画
            redrawColumn(selectedColumn);
            break;
        // 指を離した
        case MotionEvent.ACTION_UP:
            // ドラッグ距離が小さければ手の投入動作へ
            if (dragDistance <= 30 && selectedColumn != NO_SELECTION && !busy) {
                // No timer is posted here; input stays off until onMoveEnded.
                inputEnabled = false;
                dragDistance = 0;
                index = selectedColumn;
                selectedColumn = NO_SELECTION;
                stackBoard.placePiece(index, coin);
                idleHandler.removeMessages(0);
                busy = false;
                break;
                // 満たしていなければ選択解除
            } else {
                // Drift over 30 px or no selection cancels without placing a piece.
                cancelSelection();
                busy = false;
                break;
            }

            // ドラッグしたまま指を滑り動かし、ボードから離れてしまった。>MotionEvent.ACTION_MOVEで処理するハズ
        case MotionEvent.ACTION_OUTSIDE:
            // タッチキャンセル（電話等）
        case MotionEvent.ACTION_CANCEL:
            cancelSelection();
            break;
        // 指を滑らせた。カーソル移動は無効、しかし無操作時間を再計測
        case MotionEvent.ACTION_MOVE:
            // The pending inactivity message is removed on every move, but a new one is posted
            // only when a selection is live.
            idleHandler.removeMessages(0);
            // 操作中のカラム無し、あるいは重複Actionのため、一応タッチ動作を無力化する
            if (selectedColumn == NO_SELECTION || busy) {
                break;
            }
            // 合計ドライブ距離を測り、インジケータを再描画
            dragDistance = (int) (Math.abs(event.getX() - touchStartX) + Math.abs(event.getY() - touchStartY));
            // Example: drifting 20 px in x and 15 px in y gives 35, so the triangle switches to
            // the shadow look and release cancels.
            redrawColumn(selectedColumn);
            idleHandler.sendEmptyMessageDelayed(0, TOUCH_TIMEOUT_MS);
            break;
        }
    }

    /**
     * Builds the Board, loads every colour from resources and stacks the two surfaces. It does not
     * size anything; that waits for computeLayout.
     */
    private void initViews() {
        Resources res = getResources();
        stackBoard = new Board();
        // This view receives the board's move events, which drive onMoveStarted and onMoveEnded.
        stackBoard.setMoveListener(this);
        // Starts on value 4, which the coin switches draw with the slot 1 (orange) colours.
        coin = NORMAL_COLOR;
        operationEnable = true;
        inputEnabled = true;
        locked = false;

        colorTable = new int[CELL_TABLE_COLS][CELL_TABLE_ROWS];
        colorTable[CELL_BRIGHTNESS_NORMAL][0] = res.getColor(R.color.lemon_shadow);
        colorTable[CELL_BRIGHTNESS_NORMAL][1] = res.getColor(R.color.orange_shadow);
        colorTable[CELL_INNER_NORMAL][0] = res.getColor(R.color.lemon_outer_1);
        colorTable[CELL_INNER_NORMAL][1] = res.getColor(R.color.orange_outer_1);
        colorTable[CELL_OUTER_NORMAL][0] = res.getColor(R.color.lemon_outer_2);
        colorTable[CELL_OUTER_NORMAL][1] = res.getColor(R.color.orange_outer_2);
        colorTable[CELL_BASE][0] = res.getColor(R.color.lemon_base);
        colorTable[CELL_BASE][1] = res.getColor(R.color.orange_base);
        // Roles 4 and 5 each hold a pair of gradient stops, not a lemon/orange pair.
        colorTable[NORMAL_COLOR][0] = res.getColor(R.color.flame_normal_1);
        colorTable[NORMAL_COLOR][1] = res.getColor(R.color.flame_normal_2);
        colorTable[FLAME_COLOR][0] = res.getColor(R.color.flame_flash_1);
        colorTable[FLAME_COLOR][1] = res.getColor(R.color.flame_flash_2);
        colorTable[SHADOW_COLOR][0] = res.getColor(R.color.lemon_shadow2);
        colorTable[SHADOW_COLOR][1] = res.getColor(R.color.orange_shadow2);
        colorTable[INDICATOR_COLOR][0] = res.getColor(R.color.dropmark_start);
        colorTable[INDICATOR_COLOR][1] = res.getColor(R.color.dropmark_end);

        emptyColor = res.getColor(R.color.nothing);

        // Dark, light, light, dark stops passed to drawCoinRim as the rim's colour list;
        // orangeColors has the same layout.
        lemonColors = new int[] {
                res.getColor(R.color.lemon_dark),
                res.getColor(R.color.lemon),
                res.getColor(R.color.lemon),
                res.getColor(R.color.lemon_dark)
        };

        orangeColors = new int[] {
                res.getColor(R.color.orange_dark),
                res.getColor(R.color.orange),
                res.getColor(R.color.orange),
                res.getColor(R.color.orange_dark)
        };

        whiteColor = res.getColor(R.color.white);

        // Created here so drawFullBoard's null check and resetBoard's clear both find a list.
        winningLines = new ArrayList();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added first, it holds the full board drawn by drawFullBoard.
        bottomSurface = new SurfaceView(getContext());
        bottomSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        bottomSurface.getHolder().addCallback(bottomCallback);
        // Both surfaces are translucent and on top, so the board shows through the cleared parts
        // of the overlay.
        bottomSurface.setZOrderOnTop(true);

        addView(bottomSurface, lp);

        // Added second, it holds only the selection overlay that redrawColumn and redrawOverlay
        // paint.
        topSurface = new SurfaceView(getContext());
        topSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        topSurface.getHolder().addCallback(topCallback);
        topSurface.setFocusable(true);
        topSurface.setZOrderOnTop(true);

        addView(topSurface, lp);
    }

    /**
     * Resets the drag and removes the indicator. With nothing selected it repaints the whole
     * overlay; otherwise it repaints only the old column's strip, and skips even that when the
     * column has no empty row.
     */
    final void cancelSelection() {
        dragDistance = 0;
        if (selectedColumn == NO_SELECTION) {
            redrawOverlay();
            return;
        }
        int previous = selectedColumn;
        selectedColumn = NO_SELECTION;
        if (stackBoard.findEmptyRow(previous) != -1) {
            redrawColumn(previous);
        }
    }

    /**
     * Locks the whole overlay surface, not a strip, so anything left anywhere on it is wiped.
     * Exceptions are swallowed, so a surface that is not ready just skips the frame.
     */
    final void redrawOverlay() {
        try {
            if (!surfaceActive)
                return;

            SurfaceHolder holder = topSurface.getHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                drawSelected(canvas);
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fits a 7 by 6 grid of square cells inside the padded view and fills every coordinate array,
     * ballRadius and the flick limits. Width is divided by 7.5 and height by 7.3, leaving room for
     * margins and the indicator band above the board.
     */
    private void computeLayout() {
        float boardX = getWidth();
        float boardY = getHeight();
        // Padding is subtracted only when it is smaller than the size, so the usable area never
        // turns negative.
        int padding = getPaddingLeft() + getPaddingRight();
        if (boardX > padding) {
            boardX -= padding;
        }

        padding = getPaddingTop() + getPaddingBottom();
        if (boardY > padding) {
            boardY -= padding;
        }

        // Example: 750 by 1000 gives square 100 and tempY about 137; width is the limit, so
        // ballRadius becomes 50 before the offset and baseX (750 - 700) / 2 = 25.
        float square = boardX / 7.5f;
        float tempY = boardY / 7.3f;
        float baseX = 0.0f, baseY = 0.0f;
        if (square < tempY) {
            ballRadius = square / 2;
            baseX = (boardX - square * 7) / 2;
            baseY = (boardY - square * 6) / 2;
        } else if (square > tempY) {
            // Height is the limit, so the cell shrinks to tempY and the board centres horizontally
            // on the smaller cell.
            ballRadius = tempY / 2;
            baseX = (boardX - tempY * 7) / 2;
            square = tempY;
            tempY = ballRadius;
            baseY = tempY;
        } else {
            ballRadius = square / 2;
            baseX = (boardX - square * 7) / 2;
            baseY = ballRadius;
        }

        // In the example, ballRadius becomes 49 and dirtyHalfWidth 53.
        ballRadius -= BALL_RADIUS_OFFSET;
        dirtyHalfWidth = ballRadius + REDRAW_PADDING;
        // Eight edges bound seven columns and are used for hit testing. They start at baseX, the left
        // edge of the cells that columnCenters sit in.
        columnEdges = new float[8];
        columnEdges[0] = baseX;
        for (int i = 1; i <= 7; ++i) {
            columnEdges[i] = columnEdges[i - 1] + square;
        }
        // Triangle width is 5.4/7 of the radius, about 37.8 for radius 49.
        shapeWidth = ballRadius / 7 * 5.4f;
        columnCenters = new float[7];
        shapeLefts = new float[7];
        // Uses the radius after the offset, so in the example centre 0 is 74 while its cell spans
        // 25 to 125.
        columnCenters[0] = (boardX - square * 7) / 2 + ballRadius;
        shapeLefts[0] = columnCenters[0] - shapeWidth / 2;
        for (int i = 1; i < 7; ++i) {
            columnCenters[i] = columnCenters[i - 1] + square;
            shapeLefts[i] = shapeLefts[i - 1] + square;
        }
        rowCenters = new float[6];
        // The 6.8 cells of height are six rows plus a 0.8-cell band above them. Example: (1000 -
        // 680) / 2 + 80 + 49 gives 289 for the top row, and the rows below fall at 389 ... 789.
        rowCenters[5] = (boardY - square * 6.8f) / 2 + (square * 0.8f) + ballRadius;
        for (int i = 4; i >= 0; --i) {
            rowCenters[i] = rowCenters[i + 1] + square;
        }
        // Example: topY = 289 - 80 - 49 = 160 and tipY = 200, so the triangle sits in the band
        // above the top row.
        topY = rowCenters[5] - (square * 0.8f) - ballRadius;
        tipY = topY + (square * 0.4f);
        // These defaults match the "Short" setting in setFlickQuantity. A flick setting given
        // earlier is then scaled to the new radius.
        flickThreshold = ballRadius * 1.2f;
        flickMax = ballRadius * 1.6f;
        // With the initial -1 no case matches and the defaults just set stay in place.
        setFlickQuantity(flickQuantity);
    }

    /**
     * Empties the board, removes win highlights, re-enables input and returns the coin to 4.
     * invalidate then repaints both surfaces.
     */
    public void resetBoard() {
        this.stackBoard.reset();
        try {
            // A null list is replaced, so the method also works when winningLines was set to null.
            this.winningLines.clear();
        } catch (NullPointerException e) {
            this.winningLines = new ArrayList();
        }
        this.operationEnable = true;
        this.inputEnabled = true;
        this.locked = false;
        this.coin = NORMAL_COLOR;
        invalidate();
    }

    /**
     * Places a piece directly, with none of the gates that touch input goes through
     * (operationEnable, inputEnabled, locked).
     */
    public void applyMove(int col, int color) {
        stackBoard.placePiece(col, color);
    }

    @Override
    public void onMoveStarted(DropInfo info) {
        // Schedules the drop animation for the piece in info and, after it, passes info on to
        // dropHandler.
        Message modeMsg = Message.obtain();
        modeMsg.obj = info;
        // Fast setting: no frames, only the DropInfo after 100 ms.
        if (dropSpeed == 0) {
            dropHandler.sendMessageDelayed(modeMsg, 100L);
        } else {
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            // The coin falls from one radius above the top row (index 5) down to the centre of its
            // target row.
            int endY = (int) rowCenters[info.getRow()];
            int startY = (int) (rowCenters[5] - ballRadius);
            int delay = 200;
            // Slow (600) moves a third of a radius per frame and other speeds two thirds; radius
            // 49 gives 16 or 32 px.
            int step = (int) (dropSpeed == 600 ? ballRadius / 3.0f : ballRadius / 1.5f);
            DrawRequest request = new DrawRequest(this);
            request.centerX = columnCenters[info.getColumn()];
            request.surfaceHolder = topSurface.getHolder();
            request.paint = paint;
            // The frame request carries the colours of the dropping piece, chosen by its coin
            // value.
            switch (info.getCoin()) {
            case 3:
                request.color = Color.rgb(255, 188, 122);
                request.startColor = colorTable[CELL_INNER_NORMAL][0];
                request.endColor = colorTable[CELL_OUTER_NORMAL][0];
                request.sweepColors = lemonColors;
                break;
            case 4:
                request.color = Color.rgb(255, 140, 0);
                request.startColor = colorTable[CELL_INNER_NORMAL][1];
                request.endColor = colorTable[CELL_OUTER_NORMAL][1];
                request.sweepColors = orangeColors;
                break;
            default:
                // Any other coin value starts the frames from y -1.
                startY = -1;
            }
            // Example: startY 70, endY 410 and step 20 send 18 frames at y 70..410 with delays
            // 200, 211, ... 387.
            while (startY <= endY) {
                Message message = Message.obtain();
                message.arg1 = startY;
                message.obj = request;
                animationHandler.sendMessageDelayed(message, delay);
                delay += 11;
                startY += step;
            }
            // An extra frame exactly at endY makes the last position the cell centre even when the
            // step overshoots; in the example it goes at 398 ms.
            Message message = Message.obtain();
            message.arg1 = endY;
            message.obj = request;
            animationHandler.sendMessageDelayed(message, delay);
            // DropInfo reaches dropHandler 100 ms after the last frame, at 498 ms in the example.
            dropHandler.sendMessageDelayed(modeMsg, delay + 100);
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void onMoveEnded(DropInfo info) {
        // 手の動作処理が終わった。操作権をプレイヤーに戻す。
        inputEnabled = true;
        // Input is turned back on before the listener is notified, so the listener can already
        // rely on it.
        if (listener != null) {
            listener.onMoveCancelled(info);
        }
    }
    /**
     * Stops every drawing path through surfaceActive, then wipes both surfaces. Each wipe swallows
     * its own exception, so a failure on the top surface still lets the bottom one clear.
     */
    public void clearSurfaces() {
        this.surfaceActive = false;
        try {
            SurfaceHolder holder = topSurface.getHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
        }
        try {
            SurfaceHolder holder = bottomSurface.getHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets surfaceActive again and repaints the board and the overlay.
     */
    public void resumeDrawing() {
        this.surfaceActive = true;
        drawFullBoard();
        redrawOverlay();
    }

    /**
     * Repaints every cell in three passes over all 42 cells so that the clip steps can act on all
     * coins together. The win highlights are drawn last, and any exception drops the frame.
     */
    protected void drawFullBoard() {
        try {
            if (!surfaceActive) {
                return;
            }

            SurfaceHolder holder = bottomSurface.getHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                // Both calls clear to transparent, because CLEAR mode ignores the colour.
                canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
                canvas.drawColor(Color.BLACK, Mode.CLEAR);
                // Read as [row][col], with row 0 at the bottom, matching rowCenters.
                int[][] boardState = this.stackBoard.getBoard();
                Paint paint = new Paint();
                Path flameRing = new Path();
                Path outline = new Path();
                CoinRenderer renderer = new CoinRenderer();
                renderer.setRadius(ballRadius);

                // まずボールの輪郭を作成
                for (int row = 0; row < 6; row++) {
                    // First pass: rims of coins 3 and 4 are added to flameRing and filled; every
                    // other value is drawn as an empty hole.
                    for (int col = 0; col < 7; col++) {
                        paint.setAntiAlias(true);
                        paint.setStrokeWidth(0);
                        switch (boardState[row][col]) {
                        case 3:
                            renderer.drawCoinRim(canvas, paint, flameRing, columnCenters[col],
                                    rowCenters[row], colorTable[CELL_BASE][0], colorTable[CELL_INNER_NORMAL][0],
                                    colorTable[CELL_OUTER_NORMAL][0], colorTable[NORMAL_COLOR][0],
                                    colorTable[NORMAL_COLOR][1], lemonColors);
                            break;
                        case 4:
                            renderer.drawCoinRim(canvas, paint, flameRing, columnCenters[col],
                                    rowCenters[row], colorTable[CELL_BASE][1], colorTable[CELL_INNER_NORMAL][1],
                                    colorTable[CELL_OUTER_NORMAL][1], colorTable[NORMAL_COLOR][0],
                                    colorTable[NORMAL_COLOR][1], orangeColors);
                            break;
                        default:
                            paint.setStyle(Style.FILL_AND_STROKE);
                            paint.setColor(emptyColor);
                            canvas.drawCircle(columnCenters[col], rowCenters[row], ballRadius, paint);
                            paint.setStyle(Style.STROKE);
                            paint.setColor(emptyColor);
                            canvas.drawCircle(columnCenters[col], rowCenters[row], ballRadius, paint);
                            break;
                        }
                        paint.reset();
                    }
                }
                paint.setAntiAlias(true);
                // The clip takes in the rim path, which has built up over all cells in the pass
                // above.
                renderer.clipUnion(canvas, flameRing);
                // ボールの星形を作成
                paint.reset();
                // Second pass adds star shapes to outline, which is then clipped out.
                for (int row = 0; row < 6; row++) {
                    for (int col = 0; col < 7; col++) {
                        paint.setAntiAlias(true);
                        switch (boardState[row][col]) {
                        case 3:
                            renderer.drawStar(canvas, paint, outline, columnCenters[col],
                                    rowCenters[row], colorTable[CELL_BASE][0], colorTable[NORMAL_COLOR][0],
                                    colorTable[NORMAL_COLOR][1]);
                            break;
                        case 4:
                            renderer.drawStar(canvas, paint, outline, columnCenters[col],
                                    rowCenters[row], colorTable[CELL_BASE][1], colorTable[NORMAL_COLOR][0],
                                    colorTable[NORMAL_COLOR][1]);
                            break;
                        }
                        paint.reset();
                    }
                }
                paint.setAntiAlias(true);
                renderer.clipExclude(canvas, outline);
                // ボールの立体化
                paint.reset();
                // Third pass draws the shaded body of each coin inside the clip left by the two
                // earlier steps.
                for (int row = 0; row < 6; row++) {
                    for (int col = 0; col < 7; col++) {
                        paint.setAntiAlias(true);
                        switch (boardState[row][col]) {
                        case 3:
                            renderer.drawShadedCircle(canvas, paint, columnCenters[col],
                                    rowCenters[row], colorTable[CELL_BASE][0], colorTable[NORMAL_COLOR][0],
                                    colorTable[NORMAL_COLOR][1]);
                            break;
                        case 4:
                            renderer.drawShadedCircle(canvas, paint, columnCenters[col],
                                    rowCenters[row], colorTable[CELL_BASE][1], colorTable[NORMAL_COLOR][0],
                                    colorTable[NORMAL_COLOR][1]);
                            break;
                        }
                        paint.reset();
                    }
                }
                // 一直線に並んだ4つの駒のハイライト
                if (winningLines != null && !winningLines.isEmpty()) {
                    // White at alpha 200, but the gradient shader set below takes the place of
                    // this colour on each cell.
                    paint.reset();
                    paint.setAntiAlias(true);
                    paint.setStyle(Style.FILL_AND_STROKE);
                    paint.setStrokeWidth(3);
                    paint.setColor(Color.argb(200, 255, 255, 255));
                    Iterator it = winningLines.iterator();
                    while (it.hasNext()) {
                        PlayerLayout layout = (PlayerLayout) it.next();
                        // blocks holds start row, start column, end row and end column; the cells
                        // run from start to end in equal steps.
                        int[] blocks = layout.toArray();
                        int col = blocks[1];
                        int row = blocks[0];
                        int i = 0;
                        // Example: start (0, 2) and end (3, 5) give both steps 1, so the cells are
                        // (0,2), (1,3), (2,4), (3,5); a vertical line has columnStep 0.
                        int columnStep = (blocks[3] - blocks[1]) / 3;
                        int rowStep = (blocks[2] - blocks[0]) / 3;
                        while (true) {
                            if (i >= 4)
                                break;
                            // Cells are redrawn in the colours of the current coin field, not of
                            // the stored cell value.
                            switch (coin) {
                            case 3:
                                renderer.drawCoinRim(canvas, paint, flameRing, columnCenters[col],
                                        rowCenters[row], colorTable[CELL_BASE][0], colorTable[CELL_INNER_NORMAL][0],
                                        colorTable[CELL_OUTER_NORMAL][0], colorTable[NORMAL_COLOR][0],
                                        colorTable[NORMAL_COLOR][1], lemonColors);
                                renderer.clipUnion(canvas, flameRing);
                                renderer.drawStar(canvas, paint, outline, columnCenters[col],
                                        rowCenters[row], colorTable[CELL_BASE][0], colorTable[NORMAL_COLOR][0],
                                        colorTable[NORMAL_COLOR][1]);
                                renderer.clipExclude(canvas, outline);
                                renderer.drawShadedCircle(canvas, paint, columnCenters[col],
                                        rowCenters[row], colorTable[CELL_BASE][0], colorTable[NORMAL_COLOR][0],
                                        colorTable[NORMAL_COLOR][1]);
                                break;
                            case 4:
                                renderer.drawCoinRim(canvas, paint, flameRing, columnCenters[col],
                                        rowCenters[row], colorTable[CELL_BASE][1], colorTable[CELL_INNER_NORMAL][1],
                                        colorTable[CELL_OUTER_NORMAL][1], colorTable[NORMAL_COLOR][0],
                                        colorTable[NORMAL_COLOR][1], orangeColors);
                                renderer.clipUnion(canvas, flameRing);
                                renderer.drawStar(canvas, paint, outline, columnCenters[col],
                                        rowCenters[row], colorTable[CELL_BASE][1], colorTable[NORMAL_COLOR][0],
                                        colorTable[NORMAL_COLOR][1]);
                                renderer.clipExclude(canvas, outline);
                                renderer.drawShadedCircle(canvas, paint, columnCenters[col],
                                        rowCenters[row], colorTable[CELL_BASE][1], colorTable[NORMAL_COLOR][0],
                                        colorTable[NORMAL_COLOR][1]);
                                break;
                            }
                            // A filled gradient disc over each winning coin marks it.
                            paint.setShader(new RadialGradient(columnCenters[col], rowCenters[row], ballRadius, colorTable[INDICATOR_COLOR][0], colorTable[INDICATOR_COLOR][1], Shader.TileMode.MIRROR));
                            canvas.drawCircle(columnCenters[col],
                                    rowCenters[row], ballRadius, paint);
                            ++i;
                            row += rowStep;
                            col += columnStep;
                        }
                    }
                    renderer.clipCanvasToBounds(canvas);
                }
                // Called whether or not there were highlights, before the canvas is posted.
                renderer.clipCanvasToBounds(canvas);
                holder.unlockCanvasAndPost(canvas);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Message.obtain leaves what at 0, so removing message 0 also removes queued drop frames and
     * DropInfo messages as well as the idle timer.
     */
    @Override
    public void finalize() {
        animationHandler.removeMessages(0);
        idleHandler.removeMessages(0);
        dropHandler.removeMessages(0);
    }

    public boolean getOperationEnable() {
        return operationEnable;
    }

    public Board getStackBoard() {
        return stackBoard;
    }

    /**
     * Also repaints both surfaces at once, because the SurfaceViews are not redrawn by normal view
     * invalidation.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        // The null checks cover any call that comes before initViews has created the surfaces,
        // including one from the superclass constructor, which runs before this class's field
        // initializers.
        if (bottomSurface != null) {
            drawFullBoard();
        }
        if (topSurface != null) {
            redrawOverlay();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputes geometry only when the bounds changed, then repaints both layers with the new
        // coordinates.
        if (changed) {
            computeLayout();
            drawFullBoard();
            redrawOverlay();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Blocked touches still return true, so the gesture is consumed and the view keeps getting
        // its events.
        if (!operationEnable || !inputEnabled || locked) {
            return true;
        }

        switch (operationMethod) {
            // スライド式操作。ボードパネル上でドラッグして、カラムを選択する。
            case 0:
                handleSlideTouch(event);
                break;
            // タップ動作。単純な座標の交差判定のみ
            case 1:
                handleTapTouch(event);
                break;
        }

        // Viewでタッチイベントが正常に処理されたことを呼び出し元へ伝える。
        return true;
    }

    /**
     * The selection overlay and the next touch placement use this value at once; an existing
     * overlay changes only at its next redraw.
     */
    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * Index 0 is Fast, 1 Normal and 2 Slow; any other index leaves the speed unchanged.
     */
    public void setDropSpeed(int index) {
        switch (index) {
            // Fast
            case 0:
                dropSpeed = 0;
                break;
            // Normal
            case 1:
                dropSpeed = 450;
                break;
            // Slow
            case 2:
                dropSpeed = 600;
                break;
        }
    }

    /**
     * Scales with ballRadius, so computeLayout applies the kept index again on every layout
     * change. Threshold and max stay 0.4 radius apart.
     */
    public void setFlickQuantity(int index) {
        // The index is stored even when no case matches, so a later layout also leaves the limits
        // unchanged.
        flickQuantity = index;
        switch (index) {
            // Short
            case 0:
                flickThreshold = ballRadius * 1.2f;
                flickMax = ballRadius * 1.6f;
                break;
            // Middle setting: a drop needs 3.2 radii of downward drag.
            case 1:
                flickThreshold = ballRadius * 3.2f;
                flickMax = ballRadius * 3.6f;
                break;
            // Long
            case 2:
                flickThreshold = ballRadius * 5.2f;
                flickMax = ballRadius * 5.6f;
                break;
        }
    }

    /**
     * False blocks all touch handling in onTouchEvent, unlike inputEnabled, which the drop cycle
     * toggles by itself.
     */
    public void setIsOperationEnable(boolean isOperation) {
        this.operationEnable = isOperation;
    }

    public void setListener(BoardViewListener listener) {
        this.listener = listener;
    }

    /**
     * Switching mid-gesture hands the rest of the events to the other handler, which then works
     * with the current selection and dragDistance.
     */
    public void setOperationMethod(int type) {
        if (type == 0 || type == 1) {
            operationMethod = type;
        }
    }

    public void setStackBoard(Board board) {
        // Rejects null at once so that no later drawing or touch step reaches a null board.
        if (board == null) {
            throw new NullPointerException("null\u306f\u3001\u3089\u3081\u30fc");
        }

        this.stackBoard = board;
        // Only the board layer is repainted; the overlay keeps what it shows until its next
        // redraw.
        drawFullBoard();
    }
}
