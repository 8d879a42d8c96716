/*
 * Draws a single two-faced coin on a transparent SurfaceView that sits on top of other views.
 * Colors are read from resources once, at construction. draw() locks the surface, clears it and
 * paints the current face through CoinRenderer. It may then add a stroked ring whose two-step
 * flash is driven by flashPhase and by message 0 posted to the view's handler. flip() and
 * setFace() change the face, cancel pending messages and redraw; pause() blocks drawing until
 * resume(), and setSize() resizes the view and updates center and radius.
 */
package yuki11401.yonmoku;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

/**
 * コイン
 */
public final class CoinView extends SurfaceView {

  /** コインの色（レモン）*/
  private int lemonColor;

  /** コインの色（オレンジ）*/
  private int orangeColor;

  /** コインの色（濃いレモン）*/
  private int lemonDarkColor;

  /** コインの色（濃いオレンジ） */
  private int orangeDarkColor;

  /** レモンコイン用グラデーション */
  private int[] lemonGradient;

  /** オレンジコイン用グラデーション */
  private int[] orangeGradient;

  /** 中央の座標 */
  private float center;

  /** コインの半径 */
  private float radius;

  /** 色(2色 X 5種 の配列)*/
  private int[][] shadeColors = null;

  /** 描画する面(3：レモン、4：オレンジ) */
  private int face;

  /** dropmarkカウント用(1：dropmark表示用,2：エフェクト消去用)*/
  private int flashPhase = 0;

  /** 「コインがひっくり返った→ドロップマーク＋エフェクト開始」*/
  private boolean flipRequested = false;

  /** 実際の描画処理を担当するRenderer */
  private CoinRenderer renderer = null;

  /** 動作中かどうか */
  private boolean running = true;

  /** 自分自身に再度描画させるためのハンドラ */
  private Handler handler = new CoinViewHandler(this);

  /** surfaceに関するコールバック */
  private SurfaceHolder.Callback surfaceCallback = new CoinViewSurfaceCallback(this);

  /**
   * constructor
   */
  public CoinView(final Context context){
    super(context);
    // All four constructors end in initColors, so every instance has its colors, surface callback
    // and renderer set up before any draw.
    initColors();
  }

  /**
   * constructor
   */
  public CoinView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    initColors();

  }

  /**
   * constructor
   */
  public CoinView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    initColors();
  }

  /**
   * constructor(裏返した時にドロップマークを表示するかどうかを指定する)
   */
  public CoinView(final Context context, final boolean flipRequested) {
    super(context);
    // Only this constructor can turn the flash on at creation; the others start with it off until
    // setSize is called.
    this.flipRequested = flipRequested;
    initColors();
  }

  /** 初期化処理 */
  private void initColors() {
    Resources resources = getResources();
    lemonColor = resources.getColor(R.color.lemon);
    orangeColor = resources.getColor(R.color.orange);
    lemonDarkColor = resources.getColor(R.color.lemon_dark);
    orangeDarkColor = resources.getColor(R.color.orange_dark);

    lemonGradient = new int[] {
        lemonDarkColor, lemonColor, lemonColor, lemonDarkColor
    };
    orangeGradient =  new int[] {
        orangeDarkColor, orangeColor, orangeColor, orangeDarkColor
    };

    // Rows hold the shadow, outer 1, outer 2, base and flame colors. Column 0 is the lemon variant
    // and column 1 the orange one, except row 4, whose two flame colors both faces pass together.
    shadeColors = new int[5][2];
    shadeColors[0][0] = resources.getColor(R.color.lemon_shadow);
    shadeColors[0][1] = resources.getColor(R.color.orange_shadow);
    shadeColors[1][0] = resources.getColor(R.color.lemon_outer_1);
    shadeColors[1][1] = resources.getColor(R.color.orange_outer_1);
    shadeColors[2][0] = resources.getColor(R.color.lemon_outer_2);
    shadeColors[2][1] = resources.getColor(R.color.orange_outer_2);
    shadeColors[3][0] = resources.getColor(R.color.lemon_base);
    shadeColors[3][1] = resources.getColor(R.color.orange_base);
    shadeColors[4][0] = resources.getColor(R.color.flame_normal_1);
    shadeColors[4][1] = resources.getColor(R.color.flame_normal_2);

    // Starts on face 3, which is the lemon case in draw().
    face = 3;

    center = (float)getWidth()/2;
    radius = center - 3.0f;
    // A transparent pixel format plus top Z-order means only the painted coin covers what lies
    // behind the surface.
    getHolder().setFormat(PixelFormat.TRANSPARENT);
    getHolder().addCallback(surfaceCallback);
    setZOrderOnTop(true);
    renderer = new CoinRenderer();
    // Passing false sets the layout params and geometry without drawing or enabling the flash.
    applySize(Math.min(getHeight(), getWidth()), false);

  }

  /**
   * 裏返す
   */
  public void flip(){
    // The new face value comes from CoinRenderer.swapIndex; draw() paints only faces 3 and 4, so
    // any other value leaves just the cleared surface.
    face = CoinRenderer.swapIndex(face);
    if (flipRequested) {
      flashPhase = 1;
    }
    // Drops any message 0 still pending from an earlier flash before the new face is drawn.
    handler.removeMessages(0);
    draw();
  }

  /**
   * 指定した色に裏返す
   */
  public void setFace(int face) {
    this.face = face;
    handler.removeMessages(0);
    if (flipRequested) {
      flashPhase = 1;
    }
    draw();
  }

  /**
   * 描画を行う
   */
  public void draw() {

    // While paused nothing is drawn; resume() sets running back to true.
    if (!running) {
      return;
    }

    SurfaceHolder holder = getHolder();
    if (holder == null) {
      return;
    }

    Canvas canvas = holder.lockCanvas();
    if (canvas == null) {
      return;
    }

    try {
      // CLEAR wipes the previous frame to full transparency, so each frame starts from an empty
      // transparent surface.
      canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
      Paint paint = new Paint();
      Path path = new Path();
      Path starPath = new Path();
      Resources resources;
      Shader shader;

      paint.setAntiAlias(true);
      // Both faces run the same sequence: rim, clipUnion with the rim path, star, clipExclude with
      // the star path, then the shaded circle. Only the lemon or orange column of shadeColors and
      // the gradient differ.
      switch (face) {
        case 3:
          {
            renderer.drawCoinRim(canvas, paint, path, center, center, shadeColors[3][0],
              shadeColors[1][0], shadeColors[2][0], shadeColors[4][0], shadeColors[4][1], lemonGradient);
            renderer.clipUnion(canvas, path);
            renderer.drawStar(canvas, paint, starPath, center, center, shadeColors[3][0],
              shadeColors[4][0], shadeColors[4][1]);
            renderer.clipExclude(canvas, starPath);
            renderer.drawShadedCircle(canvas, paint, center, center, shadeColors[3][0],
              shadeColors[4][0], shadeColors[4][1]);
          }
          break;
        case 4:
          {
            renderer.drawCoinRim(canvas, paint, path, center, center, shadeColors[3][1],
              shadeColors[1][1], shadeColors[2][1], shadeColors[4][0], shadeColors[4][1], orangeGradient);
            renderer.clipUnion(canvas, path);
            renderer.drawStar(canvas, paint, starPath, center, center, shadeColors[3][1],
              shadeColors[4][0], shadeColors[4][1]);
            renderer.clipExclude(canvas, starPath);
            renderer.drawShadedCircle(canvas, paint, center, center, shadeColors[3][1],
              shadeColors[4][0], shadeColors[4][1]);
          }
          break;
      }
      // Trace: a flip with flipRequested sets phase 1. This draw strokes a ring in the first
      // dropmark colors, moves to phase 2 and posts message 0 after 250 ms. The next draw strokes
      // the second colors, resets to 0 and posts again. A draw at phase 0 shows only the coin.
      switch (flashPhase) {
        case 1:
          {
            resources = getResources();
            shader = new RadialGradient(center, center, radius,
              resources.getColor(R.color.dropmark_start),
              resources.getColor(R.color.dropmark_end),
              Shader.TileMode.MIRROR);
            paint.setStyle(Paint.Style.STROKE);
            // A 3 px stroke on a radius of center minus 3 keeps the ring's outer edge 1.5 px
            // inside the view bounds.
            paint.setStrokeWidth(3.0f);
            paint.setColor(resources.getColor(R.color.white));
            paint.setShader(shader);
            canvas.drawCircle(center, center, radius, paint);
            flashPhase++;
            handler.sendEmptyMessageDelayed(0, 250);
          }
          break;
        case 2:
          {
            resources = getResources();
            shader = new RadialGradient(center, center, radius,
              resources.getColor(R.color.dropmark_start2),
              resources.getColor(R.color.dropmark_end2),
              Shader.TileMode.MIRROR);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3.0f);
            paint.setColor(resources.getColor(R.color.white));
            paint.setShader(shader);
            canvas.drawCircle(center, center, radius, paint);
            flashPhase = 0;
            handler.sendEmptyMessageDelayed(0, 250);
          }
          break;
      }
    } catch (Exception e) {
      //描画エラー
    } finally {
      // Each cleanup step has its own try, so a failure while restoring the clip cannot stop the
      // canvas from being unlocked and posted.
      try {
        renderer.clipCanvasToBounds(canvas);
      } catch (Exception e) {}
      try {
        holder.unlockCanvasAndPost(canvas);
      } catch (Exception e) {}
    }
  }

  /**
   * 描画処理を停止する
   */
  public void pause() {
    // Set first so any draw() triggered after this returns at once.
    running = false;
    if (isShown()) {
      SurfaceHolder holder = getHolder();
      if (holder != null) {
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
          try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
          } catch (Exception e) {
            // The finally block still unlocks and posts the canvas after this return.
            return;
          } finally {
            holder.unlockCanvasAndPost(canvas);
          }
        }
      }
    }
  }

  /**
   * 描画処理を再開する
   */
  public void resume() {
    running = true;
    if (isShown()) {
      draw();
    }
  }

  @Override
  public void invalidate() {
    // Also calls draw() so that invalidate repaints the surface contents, but only while the view
    // is shown.
    super.invalidate();
    if (isShown()) {
      draw();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    // Redraws on every focus change, whether focus is gained or lost; draw() still returns early
    // while paused.
    draw();
  }

  /**
   * サイズ変更
   */
  public void setSize(int size) {
    applySize(size, true);
  }

  /**
   * Example: a size of 100 gives center 50 and radius 47, and the renderer receives the same
   * radius.
   */
  private void applySize(int size, boolean resumeRequired) {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
    setLayoutParams(params);
    center = (float)size/2;
    radius = center - 3.0f;
    renderer.setRadius(radius);
    if (resumeRequired) {
      // Resizing through setSize also switches on the flash, so every later flip or setFace shows
      // the ring.
      flipRequested = true;
      draw();
    }
  }
}
