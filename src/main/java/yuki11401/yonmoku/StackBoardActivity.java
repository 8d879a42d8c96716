/*
 * Hosts a board game in which coins are dropped into columns: seven columns across in portrait,
 * six rows of saved board data. StackBoardView reports each move through the BoardViewListener
 * callbacks. The activity locks and unlocks input, flips the next-coin indicator, and in
 * one-player games posts to nextTurnHandler so the computer moves. At a win or draw it opens
 * GameAlertActivity with request code 8, and the return of that screen shows an interstitial.
 * One-player results are kept per day in default shared preferences. The isPlaying flag decides
 * whether onRestoreInstanceState resumes the saved game or starts a new one through resetHandler.
 */
package yuki11401.yonmoku;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ad_stir.interstitial.AdstirInterstitial;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public final class StackBoardActivity extends Activity
    implements SharedPreferences.OnSharedPreferenceChangeListener, BoardViewListener {
  /**
   * Games counted for the current day key, stored under "gnm"; saveGameRecord sets it to 1 when
   * the day changes.
   */
  int gamesPlayed = 0;
  /**
   * Receives message 0 200 ms after a human coin settles in a one-player game, and on restore when
   * the computer is to move.
   */
  Handler nextTurnHandler = new BoardUpdateHandler(this);
  /**
   * Receives message 0 on a fresh create, 300 ms after resetBoard, and on restore when no game was
   * in progress.
   */
  Handler resetHandler = new GameHandler(this);
  int playerCount = 1;
  boolean isPlaying = false;
  /**
   * Day key built as year * 1000 + day of year, so day 45 of year Y gives Y*1000+45; day of year
   * never reaches 1000, so keys from different years cannot collide.
   */
  private int lastDayKey = 0;
  private AdstirInterstitial interstitialAd;
  boolean hardLevelNoticeShown = true;
  /**
   * Coin id of the human side, compared with BoardEvent.getIndex() to decide who won; kept in the
   * instance bundle as "cmn", with the computer id as "cpf".
   */
  int humanPlayerId = 4;
  private int dailyWins = 0;
  StackBoardView boardView;
  int hardWinCount = 0;
  /**
   * Turn flag toggled by every settled move; onRestoreInstanceState uses it with playerCount to
   * pick which coin moves next.
   */
  boolean isDropping = false;
  boolean helpShown = false;
  MoveSelector moveSelector;
  int normalWinCount = 0;
  CoinView nextCoinView;
  PlayingSettingItems playingSettings = null;
  /**
   * Stays -1 until set elsewhere; onWin maps 32, 64 and 128 to easy, normal and hard, and any
   * other value reports "null".
   */
  int difficulty = -1;
  boolean hardLevelUnlocked = true;
  /**
   * Mirrors the "dik" preference; GameAlertActivity receives it as extra "k" only when playerCount
   * is 1.
   */
  boolean canContinue = true;
  int cpuPlayerId = 3;
  Tracker analyticsTracker;

  /**
   * Rebinds both views after a layout inflation and sizes the coin to one board cell. In landscape
   * the cell is screen height / 6, otherwise screen width / 7; a 1080-pixel-wide portrait screen
   * gives 1080 / 7 = 154 by integer division.
   */
  @SuppressLint({"NewApi"})
  void initializeViews(Configuration configuration)
  {
    if (nextCoinView != null) {
      nextCoinView = null;
    }
    nextCoinView = ((CoinView)findViewById(R.id.stackboard_next_coin));
    nextCoinView.setVisibility(View.INVISIBLE);
    Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    int screenWidth;
    int screenHeight;
    if (Build.VERSION.SDK_INT >= 14)
    {
      Point size = new Point();
      display.getSize(size);
      screenWidth = size.x;
      screenHeight = size.y;
    }
    else
    {
      screenWidth = display.getWidth();
      screenHeight = display.getHeight();
    }
    int fieldWidth;
    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      fieldWidth = screenHeight / 6;
    } else {
      fieldWidth = screenWidth / 7;
    }
    int coinSize = fieldWidth;
    nextCoinView.setSize(coinSize);
    Board previousBoard;
    // Keeps the board held by the old view and detaches this activity from it, so the newly found
    // view can take over the game in progress.
    if (boardView == null) {
      previousBoard = null;
    } else {
      previousBoard = boardView.getStackBoard();
      boardView.clearListener();
      boardView = null;
    }
    boardView = ((StackBoardView)findViewById(R.id.stackboard_board));
    // Input stays off here; onMoveSettled and the handlers decide when a player may move.
    boardView.setIsOperationEnable(false);
    if (previousBoard != null) {
      // If the board cannot be handed over, the NullPointerException is only logged and the view
      // keeps whatever board it already has.
      try
      {
        boardView.setStackBoard(previousBoard);
      }
      catch (NullPointerException e)
      {
        Log.e("SBA#initializeViews", e.getMessage());
      }
    }
    boardView.setListener(this);
  }

  /**
   * Records only one-player games. It rolls the daily counters when the day key changes, adds a
   * win when isWin is true, and writes all counters in one commit.
   */
  private void saveGameRecord(boolean isWin)
  {
    if (playerCount == 1)
    {
      // year * 1000 + day of year
      int dayOfYear = Calendar.getInstance().get(Calendar.YEAR) * 1000 + Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
      // On a new day the daily wins restart at 0 and the game being recorded becomes the first
      // game of that day.
      if (lastDayKey != dayOfYear)
      {
        dailyWins = 0;
        gamesPlayed = 1;
        lastDayKey = dayOfYear;
      }
      SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
      if (isWin)
      {
        dailyWins += 1;
        // Exactly 64 counts as a normal win. The next branch matches any value with bit 0x80 set,
        // such as 128.
        if (difficulty == 64)
        {
          normalWinCount += 1;
          preferencesEditor.putString("nwn", String.valueOf(normalWinCount));
          // Once the seventh normal win is reached, "phl" is written as true, for example when
          // normalWinCount goes from 6 to 7.
          if (normalWinCount >= 7) {
            preferencesEditor.putBoolean("phl", true);
          }
        }
        else if ((difficulty & 0x80) == 128)
        {
          hardWinCount += 1;
          preferencesEditor.putString("nwh", String.valueOf(hardWinCount));
        }
      }
      preferencesEditor.putInt("gnm", gamesPlayed);
      preferencesEditor.putInt("vnm", dailyWins);
      preferencesEditor.putInt("lsd", lastDayKey);
      preferencesEditor.putInt("nwh", hardWinCount);
      // commit writes synchronously on the calling thread before the alert screen is launched.
      preferencesEditor.commit();
    }
  }

  /**
   * Hides the indicator and clears both flags before scheduling, so the game started by
   * resetHandler 300 ms later starts from a cleared state.
   */
  final void resetBoard()
  {
    nextCoinView.setVisibility(View.INVISIBLE);
    isPlaying = false;
    boardView.resetBoard();
    isDropping = false;
    // isPlaying is cleared first, so the handler starts a fresh game rather than restoring
    // one.
    resetHandler.sendEmptyMessageDelayed(0, 300L);
  }

  /**
   * A draw is sent to analytics and shown, but saveGameRecord is not called, so draws leave the
   * stored counters unchanged.
   */
  @Override
  public void onGameOver()
  {
    analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("Draw").setLabel(playerCount == 1 ? "1P" : "2P").build());

    boardView.setIsOperationEnable(false);

    Resources resources = getResources();
    Intent startActivityIntent = new Intent(this, GameAlertActivity.class);
    startActivityIntent.putExtra("r", resources.getString(R.string.game_draw));
    startActivityIntent.putExtra("v", dailyWins);
    startActivityIntent.putExtra("g", gamesPlayed);
    // Extra "k" is true only for one-player games with continuing enabled; "v" and "g" carry the
    // current daily wins and games.
    startActivityIntent.putExtra("k", canContinue && playerCount == 1);
    startActivityForResult(startActivityIntent, 8);
  }

  @Override
  public void onWin(BoardEvent win) {
    if (playerCount == 1) {
      analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("Triumph").setLabel("1P").build());

      String difficultyString = null;
      switch (difficulty) {
        case 32:
          difficultyString = "easy";
          break;
        case 64:
          difficultyString = "normal";
          break;
        case 128:
          difficultyString = "hard";
          break;
        default:
          difficultyString = "null";
          break;
      }

      // The Result event value is 1 when the winning coin is the human's, otherwise 0.
      analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("Result").setLabel(difficultyString).setValue(win.getIndex() == humanPlayerId ? 1L : 0L).build());
    } else {
      analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Game").setAction("Triumph").setLabel("2P").build());
    }

    boardView.setIsOperationEnable(false);
    // The record is saved before the intent is built, so the "v" and "g" extras already include
    // this game.
    saveGameRecord(win.getIndex() == humanPlayerId);
    Resources resources = getResources();
    String message = resources.getString(R.string.game_wins, CoinRenderer.coinName(this, win.getIndex()));
    Intent startActivityIntent = new Intent(this, GameAlertActivity.class);
    startActivityIntent.putExtra("r", message);
    startActivityIntent.putExtra("v", dailyWins);
    startActivityIntent.putExtra("g", gamesPlayed);
    startActivityIntent.putExtra("k", canContinue && playerCount == 1);
    startActivityForResult(startActivityIntent, 8);
  }

  @Override
  public void onMoveDropped(DropInfo info)
  {
    // Input is locked while a coin falls; onMoveSettled unlocks it.
    boardView.setIsOperationEnable(false);
  }

  /**
   * In a one-player game a human coin settling turns isDropping true and schedules the computer
   * after 200 ms. The computer's coin settling then takes the first branch, turns isDropping false
   * and unlocks input for the human. In a two-player game both branches unlock input, so players
   * simply alternate.
   */
  @Override
  public void onMoveSettled(DropInfo info)
  {
    if (isDropping)
    {
      isDropping = false;
      nextCoinView.flip();
      boardView.setIsOperationEnable(true);
    }
    else
    {
      isDropping = true;
      nextCoinView.flip();
      Log.d("SBA#onDropNotFull", playerCount + "人");
      if (playerCount == 1)
      {
        nextTurnHandler.sendEmptyMessageDelayed(0, 200L);
        Log.d("SBA#onDropNotFull", info.getColumn() + "に、コインを落とした。");
      }
      else
      {
        boardView.setIsOperationEnable(true);
      }
    }
  }

  /**
   * On the computer's turn a refused column is replaced by a random column from 0 to 6, played
   * with cpuPlayerId.
   */
  @Override
  public void onMoveCancelled(DropInfo info)
  {
    if ((isDropping) && (playerCount == 1))
    {
      int i = new Random().nextInt(7);
      boardView.applyMove(i, cpuPlayerId);
      Log.d("SBA#onFailureDropCoin", info.getColumn() + "に、コインを落とせなかったので、 " + i + "に落とす");
    }
  }

  /**
   * Only the return from the game alert screen (request 8) shows the interstitial; the preferences
   * screen returns with request 4 and shows nothing.
   */
  @Override
  protected void onActivityResult(int requestCode, int responseCode, Intent dataIntent)
  {
    if (requestCode != 4 && requestCode == 8) {
      interstitialAd.showTypeB(this);
    }
  }

  @Override
  @SuppressLint({"InlinedApi"})
  protected void onCreate(Bundle bundle)
  {
    // The tracker is read from the application before super.onCreate, so it is already set when
    // later lifecycle calls use it.
    analyticsTracker = ((AnalyticsApplication)getApplication()).getTracker();

    super.onCreate(bundle);
    // Window features must be requested before setContentView.
    if (Build.VERSION.SDK_INT >= 11)
      requestWindowFeature(Window.FEATURE_ACTION_BAR);
    else {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    setContentView(R.layout.stackboard);

    WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
    // The window fills the screen.
    windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(windowLayoutParams);

    Resources resources = getResources();

    // The interstitial is created and loaded here so it is ready by the end of the first game; the
    // settings below style it as a continue dialog with yes and no buttons.
    interstitialAd = new AdstirInterstitial("YOUR_ADSTIR_MEDIA_ID", 3);
    interstitialAd.load();

    ColorDrawable background = new ColorDrawable();
    background.setColor(resources.getColor(android.R.color.transparent));
    interstitialAd.setDialogBackground(background);
    interstitialAd.setDialogText(getString(R.string.question_continue));
    interstitialAd.setDialogTextColor(Color.WHITE);
    interstitialAd.setPositiveButtonText(getString(R.string.answer_continue_yes));
    interstitialAd.setPositiveButtonTextColor(Color.BLACK);
    interstitialAd.setPositiveButtonBackground(resources.getDrawable(R.drawable.button_drawable));
    interstitialAd.setNegativeButtonText(getString(R.string.answer_continue_no));
    interstitialAd.setNegativeButtonTextColor(Color.BLACK);
    interstitialAd.setNegativeButtonBackground(resources.getDrawable(R.drawable.button_drawable));
    interstitialAd.setAnimation(0);
    interstitialAd.setDialoglistener(new InterstitialListener(this));

    // The menu visibility listener is attached only on API 21 and above, and only when an action
    // bar exists.
    if (Build.VERSION.SDK_INT >= 21) {
      ActionBar actionBar = getActionBar();
      if (actionBar != null) {
        actionBar.addOnMenuVisibilityListener(new MenuVisibilityListener(this));
      }
    }

    // onCreate runs on the UI thread, so runOnUiThread runs SettingsLoader at once, before the
    // bundle check below.
    runOnUiThread(new SettingsLoader(this));
    // With no saved bundle, the daily counters come from preferences and a new game starts; with a
    // bundle, onRestoreInstanceState sets the state instead.
    if (bundle == null) {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
      gamesPlayed = preferences.getInt("gnm", 0);
      dailyWins = preferences.getInt("vnm", 0);
      lastDayKey = preferences.getInt("lsd", 0);

      resetHandler.sendEmptyMessage(0);
    }
  }

  @Override
  @SuppressLint({"NewApi"})
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.games, menu);
    // The new-game icon differs by API level: API 11 and above gets ic_menu_play_clip_4, older
    // versions ic_menu_play_clip_2.
    if (Build.VERSION.SDK_INT >= 11)
      menu.findItem(R.id.menu_games_new_game).setIcon(R.drawable.ic_menu_play_clip_4);
    else {
      menu.findItem(R.id.menu_games_new_game).setIcon(R.drawable.ic_menu_play_clip_2);
    }
    return true;
  }

  @Override
  protected void onDestroy()
  {
    // Stops preference callbacks from reaching this activity after it is destroyed.
    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
    super.onDestroy();
  }

  @Override
  @SuppressLint({"NewApi"})
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // BACK never finishes the activity: the first press may open help, and later presses go to
    // the home screen.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      boolean showHome = true;
      // Help opens at most once per activity instance, only above API 11 and only in a Japanese
      // default locale. Drawing is paused, and a layout-change listener on the content frame takes
      // over from there.
      if ((!helpShown) && (Build.VERSION.SDK_INT > 11) && (Locale.JAPAN.equals(Locale.getDefault())))
      {
        ViewGroup gameFrame = (ViewGroup)findViewById(android.R.id.content);
        nextCoinView.pause();
        boardView.clearSurfaces();
        helpShown = true;
        gameFrame.addOnLayoutChangeListener(new LayoutChangeListener(this));
        showHome = false;
      }

      if (showHome) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(homeIntent);
      }
      // BACK is always consumed; other keys return false without calling super.
      return true;
    }
    return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
    case R.id.menu_games_new_game:
      Resources resources = getResources();
      // A new game starts only after confirmation; the dialog's positive, negative and cancel
      // actions each have their own listener.
      new AlertDialog.Builder(this).setMessage(resources.getString(R.string.question_start_new_game))
              .setCancelable(true)
              .setPositiveButton(resources.getString(android.R.string.yes), new NewGameConfirmListener(this))
              .setNegativeButton(resources.getString(android.R.string.no), new DialogCancelListener(this))
              .setOnCancelListener(new NewGameCancelListener(this)).show();
      break;
    case R.id.menu_games_preferences:
      analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Preference").build());
      Intent preferenceIntent = new Intent(this, PreferenceActivity.class);
      // Request code 4 lets onActivityResult tell a return from preferences apart from a game
      // alert.
      startActivityForResult(preferenceIntent, 4);
      break;
    case R.id.menu_games_help:
      analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Help").build());
      Intent helpIntent = new Intent(this, HelpActivity.class);
      startActivity(helpIntent);
      break;
    case R.id.menu_games_exit:
      analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Menu").setAction("Exit").build());
      finish();
      break;
    default:
      return super.onOptionsItemSelected(menuItem);
    }
    return true;
  }

  @Override
  public void onOptionsMenuClosed(Menu menu) {
    super.onOptionsMenuClosed(menu);
    // Drawing resumes whenever the options menu closes.
    boardView.resumeDrawing();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    // If "isp" is true, the saved game fields and board are restored and the side to move gets its
    // coin back, so the game goes on.
    boolean wasPlaying = savedInstanceState.getBoolean("isp", false);
    if (wasPlaying) {
      isDropping = savedInstanceState.getBoolean("isf");
      humanPlayerId = savedInstanceState.getInt("cmn");
      cpuPlayerId = savedInstanceState.getInt("cpf");
      lastDayKey = savedInstanceState.getInt("lsd");
      gamesPlayed = savedInstanceState.getInt("gnm");
      dailyWins = savedInstanceState.getInt("vnm");
      playerCount = savedInstanceState.getInt("pln");
      // Reads the six rows "bc0" to "bc5" written by onSaveInstanceState.
      int[][] savedBoard = new int[6][];
      for (int i = 0; i < 6; i++)
        savedBoard[i] = savedInstanceState.getIntArray("bc" + i);
      try
      {
        // A BoardException is only logged; the other restored fields stay set even when the board
        // is rejected.
        boardView.getStackBoard().setBoard(savedBoard);
      }
      catch (BoardException e)
      {
        Log.e("SBA#onRestoreInstanceState", e.getMessage());
      }
      // isDropping is true on the CPU's turn in a one-player game, and on the first coin's turn in a
      // two-player game.
      int coin = (isDropping == (playerCount == 1)) ? cpuPlayerId : humanPlayerId;
      // The selector is always given the computer id, whatever the player count.
      moveSelector.setPlayer(cpuPlayerId);
      boardView.setCoin(coin);
      nextCoinView.setFace(coin);
      nextCoinView.setVisibility(View.VISIBLE);
      if (isDropping && playerCount == 1)
        nextTurnHandler.sendEmptyMessageDelayed(0, 200L);
    }
    // The parcelable settings are restored whether or not a game was in progress.
    playingSettings = ((PlayingSettingItems)savedInstanceState.getParcelable("psg"));
    isPlaying = wasPlaying;
    // With no game in progress, all turn and counter fields return to their defaults and a new
    // game is requested.
    if (!wasPlaying) {
      isDropping = false;
      humanPlayerId = 4;
      cpuPlayerId = 3;
      lastDayKey = 0;
      gamesPlayed = 0;
      dailyWins = 0;
      playerCount = 1;
      resetHandler.sendEmptyMessage(0);
    }
  }

  @Override
  protected void onResume() {
    analyticsTracker.setScreenName("StackBoard");
    analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());

    super.onResume();
    // Both views may still be null here, so each is redrawn only if present.
    if (boardView != null)
      boardView.invalidate();
    if (nextCoinView != null)
      nextCoinView.invalidate();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    Log.i("SBA#onSaveInstanceState", "START");
    super.onSaveInstanceState(outState);
    // If the views were never bound, the board view is looked up here so its board can still be
    // read and saved.
    if (boardView == null) {
      boardView = ((StackBoardView)findViewById(R.id.stackboard_board));
      boardView.setIsOperationEnable(false);
      boardView.setListener(this);
    }
    int[][] currentBoard = boardView.getStackBoard().getBoard();
    for (int i = 0; i < 6; i++)
      outState.putIntArray("bc" + i, currentBoard[i]);
    outState.putBoolean("isf", isDropping);
    outState.putBoolean("isp", isPlaying);
    outState.putInt("cmn", humanPlayerId);
    outState.putInt("cpf", cpuPlayerId);
    outState.putInt("lsd", lastDayKey);
    outState.putInt("gnm", gamesPlayed);
    outState.putInt("vnm", dailyWins);
    outState.putInt("pln", playerCount);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
  {
    // List preferences are stored as strings and parsed with Integer.valueOf, which throws
    // NumberFormatException for a non-numeric value.
    if (key.equals("cds")) {
      String diff = preferences.getString("cds", "1");
      boardView.setDropSpeed(Integer.valueOf(diff));
    } else if (key.equals("flq")) {
      String flickQty = preferences.getString("flq", "1");
      boardView.setFlickQuantity(Integer.valueOf(flickQty));
    } else if (key.equals("opm")) {
      String opm = preferences.getString("opm", "1");
      boardView.setOperationMethod(Integer.valueOf(opm));
    } else if (key.equals("dik")) {
      canContinue = preferences.getBoolean("dik", false);
    } else if (key.equals("phl")) {
      hardLevelUnlocked = preferences.getBoolean("phl", false);
    } else if (key.equals("bgi")) {
      String bgi = preferences.getString("bgi", "0");
      // "0" selects background004; any other value, including null, selects background005.
      getWindow().setBackgroundDrawableResource("0".equals(bgi) ? R.drawable.background004 : R.drawable.background005);
    }
  }
}
