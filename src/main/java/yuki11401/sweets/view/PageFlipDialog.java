/*
 * Shows a paged series of image-and-caption items in an AlertDialog, turned by swipe or by the
 * previous and next buttons with slide animations. Only three page views exist, as a ring inside a
 * ViewFlipper: displayIndex is the slot on screen, the slot after it holds the next page and the
 * slot before it the previous one. setAdapter fills the ring, and each page move frees the bitmaps
 * of the slot about to be refilled before loading the page two steps away into it. Pages count
 * from 1 and wrap from the last page to the first.
 */
package yuki11401.sweets.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * <b>ページ送りができるアニメーション表示ダイアログ</b>
 *
 */
public final class PageFlipDialog extends AlertDialog {
    /* インスタンス識別子-START- */
    private static final String TAG = PageFlipDialog.class.getSimpleName();
    /* インスタンス識別子-END- */

    /* Viewトップレイヤー */
    private ViewGroup rootView = null;
    /* アニメーション使用Obj */
    ViewFlipper flipper;
    /**
     * Shows "current / last" and is rewritten by updatePageIndicator after every move.
     */
    private TextView pageIndicator = null;
    /* アニメーション用InstanceA -START- */
    Animation inRightAnim;
    /**
     * A forward move pairs inRightAnim with outLeftAnim, and a backward move pairs inLeftAnim with
     * outRightAnim. Each pair is set on flipper just before showNext or showPrevious.
     */
    Animation inLeftAnim;
    Animation outRightAnim;
    Animation outLeftAnim;
    /* アニメーション用InstanceA -END- */
    private Button previousButton;
    private Button nextButton;
    /**
     * There are three slots, and slot i is flipper child i, because inflatePages adds the slots in
     * index order.
     */
    private ImageView[] pageImages;
    private TextView[] pageTexts;
    private View[] pageViews;
    /**
     * Holds the X position of the last ACTION_DOWN, which handleSwipe compares with the ACTION_UP
     * position.
     */
    private float touchDownX;
    /**
     * Holds the page on screen, counted from 1. It stays 0 until setAdapter receives a non-empty
     * adapter.
     */
    private int currentPage = 0;
    private int firstPage = 0;
    private int lastPage = 0;
    /**
     * Holds the slot (0 to 2) on screen. It stays equal to the flipper's displayed child because
     * both move by one and wrap at three.
     */
    private int displayIndex = 0;

    /* 汎用OnTouchＬistnerInstance */
    private View.OnTouchListener touchListener = new PageFlipTouchListener(PageFlipDialog.this);
    /**
     * Both listeners are built in the field initializers, so they already exist when onCreate
     * attaches them to views.
     */
    private View.OnClickListener clickListener = new PageNavClickListener(PageFlipDialog.this);

    private Button okButton;
    /**
     * Keeps the label so that a value given before onCreate is applied once okButton has been
     * looked up.
     */
    private int okButtonTextRes = StringIds.flame_animation_dialog_close;
    /**
     * Package-visible so PageNavClickListener can call it; while it is null, the OK button only
     * cancels.
     */
    DialogInterface.OnClickListener okListener = null;
    /**
     * Both page moves read items from the adapter, so it has to be set before the first move.
     */
    private SimpleAdapter adapter = null;

    /**
     * コンストラクタ
     *
     * @param activity 親Activity
     * @param theme テーマ
     */
    public PageFlipDialog(Activity activity, int theme) {

        // No views are built here; inflatePages runs from setAdapter or from onCreate, whichever
        // comes first.
        super(activity, theme);
    }

    /**
     * スワイプ動作によるページ送り制御<br>
     *
     * @param v {@link View}
     * @param event {@link MotionEvent}
     * @return 常にtrue
     */
    final boolean handleSwipe(View v, MotionEvent event) {

        float x;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                x = event.getX();
                // A move of more than 3 pixels to the left shows the next page, and more than 3 to
                // the right shows the previous one. For example, down at 100 and up at 90 gives
                // the next page, while down at 100 and up at 98 does nothing.
                if (touchDownX > x + 3) {
                    // The flipper steps before goNextPage runs, so the displayed child and
                    // displayIndex advance together.
                    flipper.setInAnimation(inRightAnim);
                    flipper.setOutAnimation(outLeftAnim);
                    flipper.showNext();
                    goNextPage();
                } else if (touchDownX < x - 3) {
                    flipper.setInAnimation(inLeftAnim);
                    flipper.setOutAnimation(outRightAnim);
                    flipper.showPrevious();
                    goPreviousPage();
                }
                break;
            default:
                break;
        }
        // Returning true also for ACTION_DOWN consumes the gesture, which is what lets the later
        // ACTION_UP reach this listener.
        return true;
    }

	/**
     * {@link View}を作成する
     */
    private void inflatePages() {

        getLayoutInflater();
        // The root is inflated only once. Every call still adds three new page views to flipper,
        // so this should run only once per dialog.
        if (rootView == null) {
            rootView = (ViewGroup) View.inflate(getContext(), LayoutIds.flame_animation_dialog,
                null);
            flipper = (ViewFlipper) rootView.findViewById(ViewIds.flipper);
        }
        // Slots 0, 1 and 2 become flipper children 0, 1 and 2 in that order.
        pageViews = new View[3];
        pageImages = new ImageView[3];
        pageTexts = new TextView[3];
        pageViews[0] = View.inflate(getContext(), LayoutIds.flame_animation_dialog_main_image,
            null);
        pageImages[0] = (ImageView) pageViews[0].findViewById(ViewIds.image);
        pageImages[0].setAdjustViewBounds(true);
        pageTexts[0] = (TextView) pageViews[0].findViewById(ViewIds.text);
        flipper.addView(pageViews[0]);
        pageViews[1] = View.inflate(getContext(), LayoutIds.flame_animation_dialog_main_image,
            null);
        pageImages[1] = (ImageView) pageViews[1].findViewById(ViewIds.image);
        pageImages[1].setAdjustViewBounds(true);
        pageTexts[1] = (TextView) pageViews[1].findViewById(ViewIds.text);
        flipper.addView(pageViews[1]);
        pageViews[2] = View.inflate(getContext(), LayoutIds.flame_animation_dialog_main_image,
            null);
        pageImages[2] = (ImageView) pageViews[2].findViewById(ViewIds.image);
        pageImages[2].setAdjustViewBounds(true);
        pageTexts[2] = (TextView) pageViews[2].findViewById(ViewIds.text);
        flipper.addView(pageViews[2]);
    }

    /**
     * 前のPageへ移る<br>
     * 隣のPageのDrawableを解放した後に、もう一つ前のPageを読み込む。
     */
    final void goPreviousPage() {

        int crtPage;
        int crtDVPage;

        // 表示中のアニメーションを止める
        if (pageImages[displayIndex].getDrawable() instanceof AnimationDrawable) {
            Log.i(TAG, "goPreviousPage() AnimationSTOP: " + displayIndex);
            if (((AnimationDrawable) pageImages[displayIndex].getDrawable()).isRunning()) {
                ((AnimationDrawable) pageImages[displayIndex].getDrawable()).stop();
            }
        }

        {
            int currentDisplayViewIndex;
            // The slot after the one on screen holds the next page. After moving back it becomes
            // the slot before the new page, the one refilled below, so its bitmaps are released
            // first; for example, displayIndex 0 gives slot 1.
            currentDisplayViewIndex = this.displayIndex + 1;
            if (currentDisplayViewIndex > 2) {
                currentDisplayViewIndex = 0;
            }

            if (pageImages[currentDisplayViewIndex] != null) {
                // ちゃんと壊すために、いちいちLayerDrawableのlayerの数を取らないと駄目
                if (pageImages[currentDisplayViewIndex].getDrawable() instanceof LayerDrawable) {
                    LayerDrawable currentDrawable = (LayerDrawable) pageImages[currentDisplayViewIndex]
                            .getDrawable();
                    int layerNumber = currentDrawable.getNumberOfLayers();
                    for (int i = 0; i < layerNumber; i++) {
                        Bitmap bitmap = ((BitmapDrawable) currentDrawable.getDrawable(i))
                                .getBitmap();
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                    // Clearing the drawable keeps the view from drawing a bitmap that has just
                    // been recycled.
                    pageImages[currentDisplayViewIndex].clearAnimation();
                    pageImages[currentDisplayViewIndex].setImageDrawable(null);
                } else if (pageImages[currentDisplayViewIndex].getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) pageImages[currentDisplayViewIndex]
                            .getDrawable()).getBitmap();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    pageImages[currentDisplayViewIndex].clearAnimation();
                    pageImages[currentDisplayViewIndex].setImageDrawable(null);
                }
            }
        }

        // 念のためGCを走らせる
        System.gc();

        // Below the first page, this wraps to the last: with 5 pages, page 1 becomes page 5.
        this.currentPage--;
        if (this.currentPage < this.firstPage) {
            this.currentPage = this.lastPage;
        }

        {
            // Moves back in step with flipper.showPrevious, wrapping slot 0 to slot 2.
            this.displayIndex--;
            if (this.displayIndex < 0) {
                this.displayIndex = 2;
            }
            // A frame animation on the newly shown page is stopped first if it is running, so that
            // start() replays it from the beginning.
            if (pageImages[this.displayIndex].getDrawable() instanceof AnimationDrawable) {
                Log.i(TAG, "goPreviousPage() AnimationSTART: " + this.displayIndex);
                if (((AnimationDrawable) pageImages[this.displayIndex].getDrawable()).isRunning()) {
                    ((AnimationDrawable) pageImages[this.displayIndex].getDrawable()).stop();
                }
                ((AnimationDrawable) pageImages[this.displayIndex].getDrawable()).start();
            }

        }

        // This is the slot before the new one on screen, which is the slot just freed, and it
        // receives the page before currentPage. For example, with 5 pages, moving back from page 1
        // gives currentPage 5, displayIndex 2, crtDVPage 1 and crtPage 4, read from adapter
        // position 3.
        crtDVPage = this.displayIndex - 1;
        if (crtDVPage < 0) {
            crtDVPage = 2;
        }

        crtPage = this.currentPage - 1;
        if (crtPage < firstPage) {
            crtPage = lastPage;
        }

        // 次に表示するViewに画像とテキストを設定
        @SuppressWarnings("unchecked")
        final Map item = (Map) adapter.getItem(crtPage - 1);
        // Adapter positions start at 0, so page crtPage is read from position crtPage - 1.
        pageImages[crtDVPage].setImageResource((Integer) item.get("sai"));
        pageImages[crtDVPage].setContentDescription(getContext().getResources().getString(
            (Integer) item.get("sat")));
        pageTexts[crtDVPage].setText((Integer) item.get("sat"));

        // ページ番号表示を更新
        updatePageIndicator();

        Log.v(TAG, "goPreviousPage() currentPage: " + this.currentPage);
        Log.v(TAG, "goPreviousPage() crtPage: " + crtPage);
        Log.v(TAG, "goPreviousPage() currentDisplayViewIndex: " + displayIndex);
        Log.v(TAG, "goPreviousPage() crtDVPage: " + crtDVPage);
    }

    /**
     * 次のPageへ移る<br>
     * 隣のPageのDrawableを解放した後に、もう一つ後のPageを読み込む。
     */
    final void goNextPage() {

        int crtPage;
        int crtDVPage;

        // 表示中のアニメーションを止める
        if (pageImages[displayIndex].getDrawable() instanceof AnimationDrawable) {
            Log.i(TAG, "goNextPages() AnimationSTOP: " + displayIndex);
            if (((AnimationDrawable) pageImages[displayIndex].getDrawable()).isRunning()) {
                ((AnimationDrawable) pageImages[displayIndex].getDrawable()).stop();
            }
        }

        {
            int currentDisplayViewIndex;
            currentDisplayViewIndex = this.displayIndex;
            // This mirrors goPreviousPage. The slot before the one on screen becomes the slot
            // after the new page, so its bitmaps are freed before it is refilled; for example,
            // displayIndex 0 gives slot 2.
            currentDisplayViewIndex = currentDisplayViewIndex - 1;
            if (currentDisplayViewIndex < 0) {
                currentDisplayViewIndex = 2;
            }

            if (pageImages[currentDisplayViewIndex] != null) {
                // ちゃんと壊すために、いちいちLayerDrawableのlayerの数を取らないと駄目
                if (pageImages[currentDisplayViewIndex].getDrawable() instanceof LayerDrawable) {
                    LayerDrawable currentDrawable = (LayerDrawable) pageImages[currentDisplayViewIndex]
                            .getDrawable();
                    int layerNumber = currentDrawable.getNumberOfLayers();
                    for (int i = 0; i < layerNumber; i++) {
                        Bitmap bitmap = ((BitmapDrawable) currentDrawable.getDrawable(i))
                                .getBitmap();
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                    pageImages[currentDisplayViewIndex].clearAnimation();
                    pageImages[currentDisplayViewIndex].setImageDrawable(null);

                } else if (pageImages[currentDisplayViewIndex].getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) pageImages[currentDisplayViewIndex]
                            .getDrawable()).getBitmap();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    pageImages[currentDisplayViewIndex].clearAnimation();
                    pageImages[currentDisplayViewIndex].setImageDrawable(null);
                }
            }
        }

        // 念のためGCを走らせる
        System.gc();

        // Past the last page, this wraps to the first: with 5 pages, page 5 becomes page 1.
        this.currentPage++;
        if (this.currentPage > this.lastPage) {
            this.currentPage = this.firstPage;
        }
        // Moves forward in step with flipper.showNext, wrapping slot 2 to slot 0.
        this.displayIndex++;
        if (this.displayIndex > 2) {
            this.displayIndex = 0;
        }
        if (pageImages[this.displayIndex].getDrawable() instanceof AnimationDrawable) {
            Log.v(TAG, "goNextPages() AnimationSTART:" + this.displayIndex);
            if (((AnimationDrawable) pageImages[this.displayIndex].getDrawable()).isRunning()) {
                ((AnimationDrawable) pageImages[this.displayIndex].getDrawable()).stop();
            }
            ((AnimationDrawable) pageImages[this.displayIndex].getDrawable()).start();
        }

        // For example, with 5 pages, the first forward move after setAdapter gives currentPage 2,
        // displayIndex 1, crtPage 3 and crtDVPage 2. Arriving at page 5 makes crtPage 6, which
        // wraps to 1.
        crtPage = this.currentPage + 1;
        if (crtPage > lastPage) {
            crtPage = firstPage;
        }
        crtDVPage = this.displayIndex + 1;
        if (crtDVPage > 2) {
            crtDVPage = 0;
        }

        // 次に表示するViewに画像とテキストを設定

        @SuppressWarnings("unchecked")
        final Map item = (Map) adapter.getItem(crtPage - 1);

        pageImages[crtDVPage].setImageResource((Integer) item.get("sai"));
        pageImages[crtDVPage].setContentDescription(getContext().getResources().getString(
            (Integer) item.get("sat")));
        pageTexts[crtDVPage].setText((Integer) item.get("sat"));

        // ページ番号表示を更新
        updatePageIndicator();

        Log.v(TAG, "goNextPages() currentPage:" + this.currentPage);
        Log.v(TAG, "goNextPages() crtPage:" + crtPage);
        Log.v(TAG, "goNextPages() currentDisplayViewIndex:" + this.displayIndex);
        Log.v(TAG, "goNextPages() crtDVPage:" + crtDVPage);
    }

    /**
     * ページ番号表示を構築<br>
     */
    private void updatePageIndicator() {

        // Gives, for example, "2 / 5".
        pageIndicator.setText(this.currentPage + " / " + this.lastPage);
    }

    /**
     * AnimationリソースをWeakReference経由のContextで読み込む<br>
     */
    protected void loadAnimations() {

        // All four slide animations load from the dialog's context. onCreate calls this before any
        // button or swipe can use them.
        final WeakReference<Context> c = new WeakReference<Context>(getContext());
        inRightAnim = AnimationUtils.loadAnimation(c.get(), AnimationIds.flame_animation_dialog_right_in);
        inLeftAnim = AnimationUtils.loadAnimation(c.get(), AnimationIds.flame_animation_dialog_left_in);
        outRightAnim = AnimationUtils.loadAnimation(c.get(), AnimationIds.flame_animation_dialog_right_out);
        outLeftAnim = AnimationUtils.loadAnimation(c.get(), AnimationIds.flame_animation_dialog_left_out);
    }

    /**
     * OKボタンのラベルのリソースIDを設定する.
     *
     * @param okButtonText OKボタンのラベルのリソースID
     */
    public void setOkButtonText(int okButtonText) {
        // Updates the live button once onCreate has found it; the stored value covers the case
        // where it has not been found yet.
        if (this.okButton != null) {
            this.okButton.setText(okButtonText);
        }
        this.okButtonTextRes = okButtonText;
    }

    /**
     * OKボタンのクリックリスナーを設定する.
     *
     * @param okListener OKボタンのクリックリスナー
     */
    public void setOkListener(DialogInterface.OnClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * Adapterを設定する.
     *
     * @param adapter {@link SimpleAdapter}
     */
    public void setAdapter(SimpleAdapter adapter) {
        this.adapter = adapter;

        // Builds the pages on first use, so setAdapter may be called before the dialog is shown.
        if (this.rootView == null) {
            inflatePages();
        }
        // A non-empty adapter makes the page range 1 to count, starting on page 1.
        int maxCount = adapter.getCount();
        if (maxCount > 0) {
            currentPage = 1;
            lastPage = maxCount;
            firstPage = 1;
        }
        Resources r = getContext().getResources();

        // 1ページ目
        final Map item = (Map) adapter.getItem(firstPage - 1);
        // "sai" gives an image resource ID, and "sat" gives a string resource ID used for both the
        // description and the caption; both are read as Integer.
        pageImages[0].setImageResource((Integer) item.get("sai"));
        pageImages[0].setContentDescription(r.getString((Integer) item.get("sat")));
        pageTexts[0].setText((Integer) item.get("sat"));

        // 2ページ目
        final Map item1 = (Map) adapter.getItem(maxCount > 1 ? firstPage : 0);
        // Slot 1 gets the following page (position 1), or page 1 again when there is only one
        // item.
        pageImages[1].setImageResource((Integer) item1.get("sai"));
        pageImages[1].setContentDescription(r.getString((Integer) item1.get("sat")));
        pageTexts[1].setText((Integer) item1.get("sat"));

        // 末ページ
        final Map item2 = (Map) adapter.getItem(lastPage - 1);
        // Slot 2 gets the last page, so a backward move from page 1 finds it already loaded. With
        // two items, slots 1 and 2 both show page 2.
        pageImages[2].setImageResource((Integer) item2.get("sai"));
        pageImages[2].setContentDescription(r.getString((Integer) item2.get("sat")));
        pageTexts[2].setText((Integer) item2.get("sat"));

        // The ring starts at slot 0, which is the flipper's first child.
        this.displayIndex = 0;
    }

    /**
     * メモリ解放用
     *
     * @throws Throwable
     */
    @Override
    public void finalize() throws Throwable {

        // Releases each slot's bitmaps in the same way the page moves do, then drops the slot
        // reference.
        for (int i = 0, lng = pageImages.length; i < lng; i++) {
            if (pageImages[i] != null) {
                // ちゃんと壊すために、いちいちLayerDrawableのlayerの数を取らないと駄目
                if (pageImages[i].getDrawable() instanceof LayerDrawable) {
                    LayerDrawable currentDrawable = (LayerDrawable) pageImages[i].getDrawable();
                    int layerNumber = currentDrawable.getNumberOfLayers();
                    for (int j = 0; j < layerNumber; j++) {
                        Bitmap bitmap = ((BitmapDrawable) currentDrawable.getDrawable(j)).getBitmap();
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }
                    pageImages[i].clearAnimation();
                    pageImages[i] = null;
                } else if (pageImages[i].getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) pageImages[i].getDrawable()).getBitmap();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    pageImages[i].clearAnimation();
                    pageImages[i] = null;
                }
            }
        }
        // 念のためGCを走らせる
        System.gc();

        super.finalize();
    }

    /**
     * このダイアログのLayoutを作成する.
     *
     * @param savedInstanceState
     */
    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Both this check and inflatePages test rootView, so if setAdapter has already built the
        // pages, nothing is inflated again.
        if (this.rootView == null) {
            getLayoutInflater();
            this.rootView = (ViewGroup) View.inflate(getContext(),
                LayoutIds.flame_animation_dialog, null);
            this.flipper = (ViewFlipper) this.rootView.findViewById(ViewIds.flipper);

            inflatePages();
        }

        // メインLayout
        final ViewGroup main = (ViewGroup) this.rootView
                .findViewById(ViewIds.flame_anim_dialog_main);

        // Any touch on the main layout goes to handleSwipe through PageFlipTouchListener.
        main.setOnTouchListener(this.touchListener);

        // dialogの設定
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Below API level 8, FILL_PARENT is used, since MATCH_PARENT does not exist there under
        // that name; either way, the dialog takes the full width.
        if (Build.VERSION.SDK_INT < 8) {
            attr.width = WindowManager.LayoutParams.FILL_PARENT;
        } else {
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attr);
        loadAnimations();

        this.previousButton = (Button) this.rootView.findViewById(ViewIds.previous_button);
        this.previousButton.setOnClickListener(this.clickListener);
        this.nextButton = (Button) this.rootView.findViewById(ViewIds.next_button);
        this.nextButton.setOnClickListener(this.clickListener);
        this.okButton = (Button) this.rootView.findViewById(ViewIds.ok_button);
        // Applies any label given earlier through setOkButtonText.
        this.okButton.setText(okButtonTextRes);
        this.okButton.setOnClickListener(this.clickListener);
        this.pageIndicator = (TextView) this.rootView.findViewById(ViewIds.text_page);
        this.pageIndicator.setText(this.currentPage + " / " + this.lastPage);
        // setView has to come before super.onCreate, because AlertDialog builds its content from
        // the view set at that point.
        setView(this.rootView);
        super.onCreate(savedInstanceState);
    }

    /**
     * 各ページのDrawableのコールバックを解除する.
     *
     * @see android.app.Dialog#onStop()
     *
     */
    @Override
    protected void onStop() {
        // Detaching the callbacks stops each page drawable, including a running frame animation,
        // from invalidating its image view after the dialog stops.
        Drawable d = pageImages[0].getDrawable();
        if (d != null) {
            d.setCallback(null);
        }

        d = pageImages[1].getDrawable();
        if (d != null) {
            d.setCallback(null);
        }

        d = pageImages[2].getDrawable();
        if (d != null) {
            d.setCallback(null);
        }

        super.onStop();
    }

    /*
     * (非 Javadoc)
     *
     * @see android.app.Dialog#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Starts the frame animation of the page on screen once the window has focus, since an
        // AnimationDrawable started before its window is attached does not play.
        if (hasFocus) {
            if (pageImages[this.displayIndex].getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) pageImages[this.displayIndex].getDrawable()).start();
            }
        }
    }

}
