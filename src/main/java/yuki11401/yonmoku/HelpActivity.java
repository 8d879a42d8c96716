/*
 * Help menu screen whose list entries come from getItems and whose selections go through showItem.
 * showItem logs an analytics event, then opens a paged summary, a paged operation guide or the
 * EULA dialog. onCreate posts message 0 to HelpListHandler, and onDestroy cancels it. The
 * background follows preference bgi: "0" picks background004 and any other value background005,
 * the same rule each dialog applies. The tracker is fetched in onCreate and reused in onResume and
 * showItem.
 */
package yuki11401.yonmoku;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.SimpleAdapter;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.LinkedList;
import java.util.List;

import yuki11401.sweets.util.MapUtils;
import yuki11401.sweets.view.PageFlipDialog;

/**
 * ヘルプ画面
 */
public final class HelpActivity extends Activity {
  private Handler handler = new HelpListHandler(this);
  private Tracker tracker;

  /**
   * Builds a four-page flip dialog through the main_image layout. On each page, the sat entry is a
   * string resource shown in R.id.text and the sai entry is a drawable shown in R.id.image.
   */
  static PageFlipDialog buildSummaryDialog(Activity activity) {
    PageFlipDialog dialog = new PageFlipDialog(activity, R.style.flameAnimationDialog);
    dialog.setAdapter(
          new SimpleAdapter(activity.getApplicationContext(),
            MapUtils.toList(new Object[][][] {
              new Object[][] {
                new Object[]{"sat", R.string.help_sub_summary001},
                new Object[]{"sai", R.drawable.summary001}
              },
              new Object[][] {
                new Object[]{"sat", R.string.help_sub_summary002},
                new Object[]{"sai", R.drawable.summary002}
              },
              new Object[][] {
                new Object[]{"sat", R.string.help_sub_summary003},
                new Object[]{"sai", R.drawable.summary003}
              },
              new Object[][] {
                new Object[]{"sat", R.string.help_sub_summary004},
                new Object[]{"sai", R.drawable.summary004}
              }
            }),
            R.layout.main_image,
            new String[] { "sat", "sai" },
            new int[] { R.id.text, R.id.image }
          )
        );
    dialog.setTitle(R.string.help_title_summary);

    // Errors while reading prefs or setting the window background are swallowed, so the dialog is
    // still returned with its theme's default background.
    try {
      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      String bgi = pref.getString("bgi", "0");
      dialog.getWindow().setBackgroundDrawableResource("0".equals(bgi)
        ? R.drawable.background004 : R.drawable.background005);
    } catch (Exception _e) {}
    return dialog;
  }

  /**
   * Same structure as the summary dialog, but page two depends on opm: "0" shows the flick page,
   * and any other value, null included, shows the tap page.
   */
  static PageFlipDialog buildOperationDialog(Activity activity, String opm) {
    int imageId1;
    int textId1;
    if ("0".equals(opm)) {
      imageId1 = R.drawable.operation002_flick;
      textId1 = R.string.help_sub_operation002_flick;
    } else {
      imageId1 = R.drawable.operation002_tap;
      textId1 = R.string.help_sub_operation002_tap;
    }

    PageFlipDialog dialog = new PageFlipDialog(activity, R.style.flameAnimationDialog);
    dialog.setAdapter(
          new SimpleAdapter(activity.getApplicationContext(),
            MapUtils.toList(new Object[][][] {
              new Object[][] {
                new Object[]{"sat", R.string.help_sub_operation001},
                new Object[]{"sai", R.drawable.operation001}
              },
              new Object[][] {
                new Object[]{"sat", textId1},
                new Object[]{"sai", imageId1}
              },
              new Object[][] {
                new Object[]{"sat", R.string.help_sub_operation003},
                new Object[]{"sai", R.drawable.operation003}
              },
              new Object[][] {
                new Object[]{"sat", R.string.help_sub_operation004},
                new Object[]{"sai", R.drawable.operation004}
              }
            }),
            R.layout.main_image,
            new String[] { "sat", "sai" },
            new int[] { R.id.text, R.id.image }
          )
        );
    dialog.setTitle(R.string.help_title_operation);

    try {
      SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
      String bgi = pref.getString("bgi", "0");
      dialog.getWindow().setBackgroundDrawableResource("0".equals(bgi)
        ? R.drawable.background004 : R.drawable.background005);
    } catch (Exception _e) {}
    return dialog;
  }

  protected List getItems() {
    List itemList = new LinkedList();
    PackageInfo packageInfo = null;
    try {
      // If the package lookup fails, packageInfo stays null and the version detail below becomes
      // an empty string.
      packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException _e) {}

    Resources resources = getResources();
    itemList.add(
        MapUtils.toMap(new String[][] {
            { "title", resources.getString(R.string.help_title_summary) },
            { "detail", "" },
            { "hidden", "0" }
          })
      );
    itemList.add(
        MapUtils.toMap(new String[][] {
            { "title", resources.getString(R.string.help_title_operation) },
            { "detail", "" },
            { "hidden", "1" }
          })
      );
    itemList.add(
        MapUtils.toMap(new String[][] {
            { "title", resources.getString(R.string.help_title_copyright) },
            { "detail", resources.getString(R.string.help_summary_copyright) },
            { "hidden", "" }
          })
      );
    itemList.add(
        MapUtils.toMap(new String[][] {
            { "title", resources.getString(R.string.help_title_version) },
            { "detail", packageInfo == null ? "" : packageInfo.versionName },
            { "hidden", "" }
          })
      );
    itemList.add(
        MapUtils.toMap(new String[][] {
            { "title", resources.getString(R.string.help_title_eula) },
            { "detail", "" },
            { "hidden", "4" }
          })
      );
    return itemList;
  }

  /**
   * position is the list index: 0 is the summary, 1 the operation guide and 4 the EULA; 2, 3 and
   * any other value do nothing. Each dialog is preceded by a Help category event.
   */
  protected void showItem(int position) {

    switch (position) {
      case 0:
        tracker.send(new HitBuilders.EventBuilder().setCategory("Help").setAction("Summary").build());
        buildSummaryDialog(this)
          .show();
        break;
      case 1:
        tracker.send(new HitBuilders.EventBuilder().setCategory("Help").setAction("OperationMethod").build());
        // opm defaults to "1", so the tap page is shown when no choice is stored.
        buildOperationDialog(this, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("opm", "1"))
          .show();
        break;
      case 4:
        tracker.send(new HitBuilders.EventBuilder().setCategory("Help").setAction("EULA").build());
        // The only button is the negative one, labelled OK and wired to HelpDialogCancelListener.
        AlertDialog dialog = new HelpDialog(this, this, R.style.flameAnimationDialog);
        dialog.setMessage(getResources().getString(R.string.eula));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(android.R.string.ok),
            new HelpDialogCancelListener(this));
        dialog.setTitle(R.string.help_title_eula);

        try {
          SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
          String bgi = pref.getString("bgi", "0");
          dialog.getWindow().setBackgroundDrawableResource("0".equals(bgi)
            ? R.drawable.background004 : R.drawable.background005);
        } catch (Exception _e) {}
        dialog.show();
        break;
      default:
    }
  }

  @SuppressLint("InlinedApi")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Fetched before super.onCreate; onResume and showItem both call methods on tracker.
    tracker = ((AnalyticsApplication) getApplication()).getTracker();
    super.onCreate(savedInstanceState);

    setContentView(R.layout.select);
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    String bgi = prefs.getString("bgi", "0");
    getWindow().setBackgroundDrawableResource("0".equals(bgi) ? R.drawable.background004 : R.drawable.background005);
    // Reports RESULT_CANCELED unless something later sets another.
    setResult(RESULT_CANCELED);
    // Stretches the window to fill the screen in both directions.
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(params);

    // Posting message 0 defers the handler's work until after onCreate returns.
    handler.sendEmptyMessage(0);
  }

  @Override
  protected void onDestroy() {
    // Cancels message 0 if it is still pending, then drops this activity's reference to the
    // handler.
    handler.removeMessages(0);
    handler = null;
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    // Sends a screen view on every resume, not only on creation.
    tracker.setScreenName("Help");
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
    super.onResume();
    ActionBar actionBar = getActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
  }
}
