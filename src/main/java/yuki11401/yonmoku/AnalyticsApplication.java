/*
 * Application subclass that hands out one analytics Tracker, built from R.xml.global_tracker on
 * the first request and reused afterwards.
 */
package yuki11401.yonmoku;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
  private Tracker tracker;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  /**
   * Synchronized so two threads asking at the same time cannot both see null and each create a
   * tracker.
   */
  synchronized public Tracker getTracker() {
    if (tracker == null) {
      tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
    }
    return tracker;
  }
}
