/*
 * Shows the end-of-game dialog: a result message, an optional line with today's counts, a flashing
 * tap prompt and a banner ad. Its values come from the intent extras r, v, g and k. Taps on the
 * root, the result, the count line and the prompt all call onClick. onClick finishes the activity
 * only while removable is true. onCreate clears that flag and posts message 0 to GameAlertHandler
 * after 1200 ms.
 */
package yuki11401.yonmoku;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * ゲーム終了のダイアログを表示する
 */
public final class GameAlertActivity extends Activity implements View.OnClickListener {
  protected Handler handler;

  boolean removable = true;

  @Override
  public void onClick(View v) {
    if (removable) {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme has to be set before super.onCreate so that the dialog style applies to the
    // window.
    setTheme(R.style.gameAlertDialog);
    super.onCreate(savedInstanceState);
    // This must come before setContentView, which fixes the window features.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.game_alert_dialog);
    AdView adView = (AdView) findViewById(R.id.adView);
    adView.loadAd(new AdRequest.Builder().build());
    String message = "";
    int kos = 0;
    int todayKos = kos;
    boolean displayTodayOutcome = true;
    Resources resources = getResources();
    try {
      Intent intent = getIntent();
      message = intent.getStringExtra("r");
      kos = intent.getIntExtra("v", 0);
      // The today count defaults to v when g is absent. k defaults to false, so the count line
      // appears only when the sender asks for it. If reading the intent throws, the message
      // becomes empty while displayTodayOutcome keeps its initial true.
      todayKos = intent.getIntExtra("g", kos);
      displayTodayOutcome = intent.getBooleanExtra("k", false);
    } catch (Exception e) {
      message = "";
    }
    findViewById(R.id.root).setOnClickListener(this);

    TextView result = (TextView)findViewById(R.id.result);
    result.setOnClickListener(this);
    result.setText(message);

    if (displayTodayOutcome) {
      TextView koText = (TextView)findViewById(R.id.today_outcome);
      koText.setOnClickListener(this);
      koText.setText(
          resources.getString(R.string.game_outcome_of_today) + "  " +
          resources.getQuantityString(R.plurals.game_kos, 2, kos, todayKos)
        );
    } else {
      ((TextView)findViewById(R.id.today_outcome)).setVisibility(View.GONE);
    }

    TextView pleaseMessage = (TextView)findViewById(R.id.please_tap);
    pleaseMessage.setOnClickListener(this);
    pleaseMessage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.flashing));

    removable = false;
    handler = new GameAlertHandler(this);
    handler.sendEmptyMessageDelayed(0, 1200);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
