/*
 * Robolectric tests of StackBoardActivity and its board view, driven the way a user would. The
 * playing-setting dialog is clicked through, coins are dropped by synthetic touches inside
 * columns, and the main looper's clock is advanced so drops, CPU replies and posted dialogs
 * finish. The board is read, and sometimes edited, through getBoard, whose rows are the game's own
 * arrays, to stage wins, draws and full columns. Cell code 4 is orange and 3 is lemon; with no
 * choices clicked, the human has orange and moves first against the CPU. Preference keys are
 * seeded before start or changed mid-game to reach other settings, statistics and unlocks.
 */
package yuki11401.yonmoku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The game screen's jobs, driven through touches, dialog buttons and menu items. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * The controller is kept so a test can recreate the same activity.
     */
    private ActivityController<StackBoardActivity> controller;
    private StackBoardActivity activity;

    /**
     * idleFor moves the looper's clock forward and runs every task due by then, so waits in
     * milliseconds stand in for animation and turn delays.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * getDeclaredField looks only at the owner's own class, not its superclasses.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Starts the game screen; it opens the playing-setting dialog. */
    private void start() {
        // setup runs the lifecycle through resume, and idling runs the posted work that opens the
        // settings dialog.
        controller = Robolectric.buildActivity(StackBoardActivity.class).setup();
        activity = controller.get();
        idle(0);
    }

    /** Clicks the given choices in the playing-setting dialog, then Start. */
    private void confirm(int... choices) {
        // The choices are view ids clicked in order on the latest dialog before Start.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : choices) {
            dialog.findViewById(id).performClick();
        }
        dialog.findViewById(R.id.playing_setting__start_button).performClick();
        idle(0);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are equal and meta state is 0. The event goes through
        // dispatchTouchEvent like real input.
        activity.boardView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Presses on a column, moves down by dy and releases, then lets the drops play out. */
    private void drag(int column, float dy, int waitMillis) throws Exception {
        // x is the midpoint between a column's two edges and y a third of the way down. Keeping x
        // fixed keeps the whole gesture in one column.
        float[] edges = (float[]) field(activity.boardView, "columnEdges");
        float x = (edges[column] + edges[column + 1]) / 2, y = activity.boardView.getHeight() / 3f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y + dy);
        touch(MotionEvent.ACTION_UP, x, y + dy);
        idle(waitMillis);
    }

    private void tap(int column) throws Exception {
        // No movement, and 2000 ms is enough here for the drop and any CPU reply.
        drag(column, 0, 2000);
    }

    private int[][] cells() {
        // These rows are the board's own arrays, so a write here changes the running game.
        return activity.boardView.getStackBoard().getBoard();
    }

    private int count(int coin) {
        int n = 0;
        for (int[] row : cells()) {
            for (int cell : row) {
                n += cell == coin ? 1 : 0;
            }
        }
        return n;
    }

    /** Puts three of the coin in column 0 so that the next drop there makes four. */
    private void threeInColumnZero(int coin) {
        // Row 3 is set to 1 so the column's landing cell sits right above the three coins.
        cells()[0][0] = cells()[1][0] = cells()[2][0] = coin;
        cells()[3][0] = 1;
    }

    private Intent resultScreen() {
        // The result screen is started for a result, so it is read from the for-result queue.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GameAlertActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Closes the result screen: the continue dialog comes up. */
    private AlertDialog closeResult(Intent intent) {
        // A cancelled result is fed back as if the result screen had closed; the continue question
        // follows.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.question_continue),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle(0);
    }

    @Test
    public void settingDialogStartsTheChosenGameAndCancelClosesTheScreen() {
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Level 3 is hidden until it is unlocked.
        assertEquals(View.GONE, dialog.findViewById(R.id.playing_setting__level_3).getVisibility());
        dialog.findViewById(R.id.playing_setting__player_num_two).performClick();
        // Choosing two players hides the difficulty choices and renames the coin title.
        assertEquals(View.GONE, dialog.findViewById(R.id.playing_setting__layout_difficulty).getVisibility());
        assertEquals(activity.getString(R.string.option_coin_color_first_coin),
                ((TextView) dialog.findViewById(R.id.playing_setting__title_player_coins)).getText());
        confirm(R.id.playing_setting__player_num_one, R.id.playing_setting__level_1,
                R.id.playing_setting__turn_second, R.id.playing_setting__coin_color_first_lemon);
        // Level 1 maps to difficulty 32; the later unlock test shows level 3 giving 129.
        assertEquals(32, activity.difficulty);
        idle(2000);
        // With lemon chosen and the human second, the CPU moves first with orange within 2000 ms.
        assertEquals("the CPU moves first with orange", 1, count(4));
        assertEquals(0, count(3));
        assertEquals(3, activity.boardView.coin);

        // resetBoard reopens settings after about 300 ms, and cancelling them closes the screen.
        activity.resetBoard();
        idle(300);
        ShadowDialog.getLatestDialog().cancel();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapDropsTheCoinPassesTheTurnAndTheCpuAnswers() throws Exception {
        start();
        confirm();
        // face is the coin the next-coin view shows; here it is orange, the human's coin.
        assertEquals(4, field(activity.nextCoinView, "face"));
        // A 700 ms wait lets the human's drop land and the turn pass, but not yet the CPU's reply.
        drag(3, 0, 700);
        assertEquals(4, cells()[0][3]);
        assertEquals(3, activity.boardView.coin);
        assertEquals(3, field(activity.nextCoinView, "face"));
        // Another 1500 ms lets the CPU drop one lemon and hand the turn back.
        idle(1500);
        assertEquals(1, count(3));
        assertEquals(4, activity.boardView.coin);
        assertEquals(4, field(activity.nextCoinView, "face"));
    }

    @Test
    public void recreatedScreenGoesOnWithTheSavedGame() throws Exception {
        // With 5 stored under gnm, the recreated screen below reads gamesPlayed as 6.
        prefs().edit().putInt("gnm", 5).putInt("vnm", 2).commit();
        start();
        confirm(R.id.playing_setting__coin_color_first_lemon);
        tap(3);
        // The rows are cloned because cells() returns the board's own arrays.
        int[][] saved = new int[6][];
        for (int row = 0; row < 6; row++) {
            saved[row] = cells()[row].clone();
        }
        // recreate saves and restores the activity, and the game must go on without the settings
        // dialog.
        activity = controller.recreate().get();
        idle(2000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, activity.gamesPlayed);
        for (int row = 0; row < 6; row++) {
            assertArrayEquals(saved[row], cells()[row]);
        }
        // After one drop by each side the turn is back to the human's lemon.
        assertEquals(3, activity.boardView.coin);
        assertEquals(3, field(activity.nextCoinView, "face"));
        // One more tap and CPU reply give two coins of each colour.
        tap(5);
        assertEquals(2, count(3));
        assertEquals(2, count(4));
    }

    @Test
    public void pressOnTheLeftQuarterOfAColumnPicksThatColumn() throws Exception {
        start();
        confirm(R.id.playing_setting__player_num_two);
        float[] edges = (float[]) field(activity.boardView, "columnEdges");
        float[] xs = (float[]) field(activity.boardView, "columnCenters");
        // x is 0.4 of column 0's width left of column 3's center; with equal column widths that is
        // a tenth of a width inside column 3's left edge.
        float x = xs[3] - (edges[1] - edges[0]) * 0.4f, y = activity.boardView.getHeight() / 3f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(2000);
        assertEquals(4, cells()[0][3]);
    }

    @Test
    public void coinViewBuiltInCodeTakesASize() {
        CoinView coin = new CoinView(RuntimeEnvironment.getApplication(), true);
        // setSize on a CoinView built in code sets its layout width.
        coin.setSize(60);
        assertEquals(60, coin.getLayoutParams().width);
    }

    @Test
    public void boardStatesFromParcelsKeepTheirOwnRows() {
        StackBoardState[] states = new StackBoardState[2];
        for (int n = 0; n < 2; n++) {
            Parcel in = Parcel.obtain();
            for (int row = 0; row < 6; row++) {
                // Each parcel holds six rows of seven ints, all equal to n.
                in.writeIntArray(new int[] {n, n, n, n, n, n, n});
            }
            in.setDataPosition(0);
            // states[1] is built after states[0], so if the rows were shared, state 0 would write
            // 1s below.
            states[n] = (StackBoardState) StackBoardState.CREATOR.createFromParcel(in);
        }
        Parcel out = Parcel.obtain();
        states[0].writeToParcel(out, 0);
        out.setDataPosition(0);
        // state 0's first written row must still be all zeros.
        assertArrayEquals(new int[7], out.createIntArray());
    }

    @Test
    public void slideDropsOnlyPastTheThreshold() throws Exception {
        // These stored values make dropping need a slide past a threshold: drags of 0 and 5 ball
        // radii drop nothing, and 5.6 radii drops.
        prefs().edit().putString("opm", "0").putString("flq", "2").commit();
        start();
        confirm(R.id.playing_setting__player_num_two);
        float radius = activity.boardView.ballRadius;
        drag(2, 0, 2000);
        drag(2, radius * 5, 2000);
        assertEquals("short of the long flick", 0, count(4));
        drag(2, radius * 5.6f, 2000);
        assertEquals(4, cells()[0][2]);
        // A slide that drops also passes the turn, from orange to lemon.
        assertEquals(3, activity.boardView.coin);
    }

    @Test
    public void tapOnAFullColumnDropsNothingAndKeepsTheTurn() throws Exception {
        start();
        confirm(R.id.playing_setting__player_num_two);
        // Six taps fill column 1 with alternating coins, and an even number of drops leaves the
        // turn with orange.
        for (int i = 0; i < 6; i++) {
            tap(1);
        }
        // The seventh tap is refused: the count stays 6 and the turn stays with orange.
        tap(1);
        assertEquals(6, count(3) + count(4));
        assertEquals(4, activity.boardView.coin);
        tap(2);
        assertEquals(4, cells()[0][2]);
    }

    @Test
    public void cpuDropsIntoAnotherColumnWhenItsChoiceIsFull() throws Exception {
        start();
        confirm();
        for (int row = 0; row < 6; row++) {
            // 4 - row % 2 gives 4, 3, 4, 3, 4, 3, so column 0 is full.
            cells()[row][0] = 4 - row % 2;
        }
        drag(3, 0, 700);
        // The queued CPU turn is removed, and the CPU move is applied by hand into the full
        // column.
        activity.nextTurnHandler.removeMessages(0);
        activity.boardView.applyMove(0, activity.cpuPlayerId);
        idle(1500);
        // Three lemons already sat in column 0, and the CPU's coin landed elsewhere, making 4.
        assertEquals(4, count(3));
        assertEquals(4, activity.boardView.coin);
    }

    @Test
    public void winShowsTheResultAndTheContinueDialogStartsTheNextGame() throws Exception {
        prefs().edit().putBoolean("dik", true).commit();
        start();
        confirm();
        threeInColumnZero(4);
        tap(0);
        // The orange drop onto three orange coins gives one winning line.
        assertEquals(1, activity.boardView.winningLines.size());
        Intent intent = resultScreen();
        assertEquals("Orange wins", intent.getStringExtra("r"));

        GameAlertActivity alert = Robolectric.buildActivity(GameAlertActivity.class, intent).setup().get();
        TextView today = alert.findViewById(R.id.today_outcome);
        assertEquals(View.VISIBLE, today.getVisibility());
        // After this first game, today's record reads one win in one game.
        assertTrue(today.getText().toString().endsWith("1 wins / 1 games"));
        // A tap right away leaves the result screen open; after 1200 ms a tap closes it.
        alert.findViewById(R.id.root).performClick();
        assertFalse(alert.isFinishing());
        idle(1200);
        alert.findViewById(R.id.root).performClick();
        assertTrue(alert.isFinishing());

        // Continuing clears the board and reopens settings after about 300 ms.
        click(closeResult(intent), Dialog.BUTTON_POSITIVE);
        assertEquals(0, count(4));
        idle(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayingSettingDialog);
        assertFalse(activity.isFinishing());

        // Declining the continue question closes the game screen.
        click(closeResult(intent), Dialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullBoardWithoutALineIsADraw() throws Exception {
        start();
        confirm(R.id.playing_setting__coin_color_first_lemon);
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                // Coins change every two columns and flip on each row: row 0 reads 3,3,4,4,3,3,4
                // and row 1 reads 4,4,3,3,4,4,3.
                cells()[row][column] = (column / 2 + row) % 2 == 0 ? 3 : 4;
            }
        }
        // The top right cell becomes the only landing cell, so the human's lemon tap there fills
        // the board.
        cells()[5][6] = 1;
        tap(6);
        assertEquals(activity.getString(R.string.game_draw), resultScreen().getStringExtra("r"));
    }

    @Test
    public void twoPlayersAlternateWithoutCpuOrStatistics() throws Exception {
        start();
        confirm(R.id.playing_setting__player_num_two);
        // Orange lands in column 0 on drops 0, 2, 4 and 6, making four on the seventh drop.
        for (int i = 0; i < 7; i++) {
            assertEquals(i % 2 == 0 ? 4 : 3, activity.boardView.coin);
            tap(i % 2);
            assertEquals(i + 1, count(3) + count(4));
        }
        Intent intent = resultScreen();
        assertEquals("Orange wins", intent.getStringExtra("r"));
        // Two-player games send k false and store no game count or win count.
        assertFalse(intent.getBooleanExtra("k", true));
        assertFalse(prefs().contains("gnm"));
        assertFalse(prefs().contains("nwn"));
    }

    @Test
    public void seventhNormalWinUnlocksTheHardLevel() throws Exception {
        // nwn is stored as the string "6" and nwh as the int 2.
        prefs().edit().putString("nwn", "6").putInt("nwh", 2).commit();
        start();
        confirm();
        threeInColumnZero(4);
        tap(0);
        // The win raises nwn to "7", stores one game and one win and a positive lsd, leaves nwh at
        // 2, and sets phl.
        assertEquals("7", prefs().getString("nwn", null));
        assertEquals(1, prefs().getInt("gnm", 0));
        assertEquals(1, prefs().getInt("vnm", 0));
        assertTrue(prefs().getInt("lsd", 0) > 0);
        assertEquals(2, prefs().getInt("nwh", -1));
        assertTrue(prefs().getBoolean("phl", false));
        assertTrue(activity.hardLevelUnlocked);

        // After continuing, the hard-level notice shows, and fph is stored true.
        click(closeResult(resultScreen()), Dialog.BUTTON_POSITIVE);
        idle(300);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.option_alert_possible_hard_level),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertTrue(prefs().getBoolean("fph", false));
        click(notice, Dialog.BUTTON_POSITIVE);
        idle(0);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.playing_setting__level_3).getVisibility());

        // nwh is set to 3 before choosing level 3, which then gives difficulty 129.
        prefs().edit().putInt("nwh", 3).commit();
        confirm(R.id.playing_setting__level_3);
        assertEquals(129, activity.difficulty);
    }

    @Test
    public void menuAsksBeforeANewGameAndOpensHelpAndExits() throws Exception {
        start();
        confirm();
        tap(3);
        shadowOf(activity).clickMenuItem(R.id.menu_games_new_game);
        // Answering no to the new-game question keeps the two coins already played.
        click((AlertDialog) ShadowDialog.getLatestDialog(), Dialog.BUTTON_NEGATIVE);
        assertEquals(2, count(3) + count(4));
        shadowOf(activity).clickMenuItem(R.id.menu_games_new_game);
        click((AlertDialog) ShadowDialog.getLatestDialog(), Dialog.BUTTON_POSITIVE);
        assertEquals(0, count(3) + count(4));
        idle(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayingSettingDialog);

        // After the surfaces are cleared, closing the options menu makes the board's surface
        // active again.
        activity.boardView.clearSurfaces();
        activity.onOptionsMenuClosed(null);
        assertTrue(activity.boardView.surfaceActive);

        shadowOf(activity).clickMenuItem(R.id.menu_games_preferences);
        assertEquals(PreferenceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_games_help);
        assertEquals(HelpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_games_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preferenceChangesReachTheRunningGame() throws Exception {
        start();
        confirm(R.id.playing_setting__player_num_two);
        // The values are committed after the game has started, and the checks below see them take
        // effect in the running screen.
        prefs().edit().putString("opm", "0").putString("cds", "0").putBoolean("dik", true)
                .putString("bgi", "1").commit();
        assertTrue(activity.canContinue);
        // bgi "1" gives the background005 drawable.
        assertEquals(R.drawable.background005, shadowOf(
                shadowOf(activity.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
        // With these values, a slide of 3.6 radii lands within a 150 ms wait.
        drag(4, activity.boardView.ballRadius * 3.6f, 150);
        assertEquals("a fast slide lands at once", 4, cells()[0][4]);
    }

    @Test
    public void backGoesHomeOrFirstPausesDrawingInJapanese() throws Exception {
        start();
        confirm();
        // A null KeyEvent is passed, and only the key code is used here.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Outside the Japanese locale, BACK starts the home screen.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        Locale locale = Locale.getDefault();
        // Locale.setDefault is global to the JVM, so the old default is restored in finally.
        Locale.setDefault(Locale.JAPAN);
        try {
            start();
            confirm();
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            // In Japanese, the first BACK starts nothing and pauses drawing.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.boardView.surfaceActive);
            // The next layout change of the content view reaches LayoutChangeListener, which
            // resumes drawing.
            activity.findViewById(android.R.id.content).requestLayout();
            idle(0);
            assertTrue(activity.boardView.surfaceActive);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Robolectric's holders hand out no canvas, so the board's bottom surface draws into a bitmap. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boardDrawsLemonCoinsYellowAndOrangeCoinsOrange() throws Exception {
        start();
        confirm(R.id.playing_setting__player_num_two);
        tap(0);
        tap(1);
        StackBoardView view = activity.boardView;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The proxy answers lockCanvas with a canvas over the bitmap and returns null for every
        // other call, including void ones.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(bitmap) : null);
        Field bottom = StackBoardView.class.getDeclaredField("bottomSurface");
        bottom.setAccessible(true);
        // The bottom surface is swapped by reflection, so resumeDrawing paints into the bitmap.
        bottom.set(view, new SurfaceView(activity) {
            @Override public SurfaceHolder getHolder() {
                return holder;
            }
        });
        view.resumeDrawing();

        float[] xs = (float[]) field(view, "columnCenters"), ys = (float[]) field(view, "rowCenters");
        for (int col = 0; col < 2; col++) {
            // On the rim's inner disc, outside the star.
            float[] hsv = new float[3];
            // The sample point is 0.7 ball radii right of each column's center on row 0.
            Color.colorToHSV(bitmap.getPixel((int) (xs[col] + view.ballRadius * 0.7f), (int) ys[0]), hsv);
            boolean lemon = cells()[0][col] == 3;
            assertTrue("saturation " + hsv[1], hsv[1] > 0.5f);
            // Lemon must be saturated with a hue between 45 and 65, orange with a hue between 20
            // and 40.
            assertTrue("hue " + hsv[0], lemon ? hsv[0] > 45 && hsv[0] < 65 : hsv[0] > 20 && hsv[0] < 40);
        }
    }
}
