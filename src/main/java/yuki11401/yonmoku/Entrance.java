/*
 * Entry activity: onCreate hides the title bar and immediately posts message 0 to its
 * EntranceHandler; nothing else happens here.
 */
package yuki11401.yonmoku;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * 入口のアクティビティ
 */
public final class Entrance extends Activity {
  Handler handler = new EntranceHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    handler.sendEmptyMessage(0);
  }
}
