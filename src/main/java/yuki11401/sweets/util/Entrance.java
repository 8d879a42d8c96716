/*
 * Base Activity that runs a staged startup through its handler on the main thread. onCreate counts
 * starts in shared preferences, then posts a starter that sends START_INTRO. Each stage calls a
 * hook. continueStartup, resumeStartup and finishStartup only send the next message code. The
 * state field records the highest stage the handler has entered so far.
 */
package yuki11401.sweets.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * メインスレッド上でのアプリケーションの開始時の処理を、
 * 一定の形式でハンドリングするForm。
 */
public abstract class Entrance extends Activity {
	/**
	 * Stage codes are message codes and state values at once, and the handler's state < code
	 * checks and continueStartup's state + 1 depend on their numeric order.
	 */
	static final int START_INTRO = 0;

	static final int START_WAIT = 1;
	static final int START_RUN = 2;

	static final int START_BACK = 3;
	/**
	 * No state value can ever exceed STATE_FINISH.
	 */
	static final int STATE_FINISH = Integer.MAX_VALUE;

	/**
	 * Starts below every stage code, so the first START_INTRO passes the handler's check.
	 */
	int state = Integer.MIN_VALUE;
	/**
	 * When true, the wait and run stages jump straight to START_BACK, skipping onDeferredStart and
	 * checkVersion.
	 */
	boolean deferred = false;

	//メインスレッドにおける各初期化過程の処理。
	@SuppressLint("HandlerLeak")
	Handler handler = new EntranceHandler(this);

	protected abstract void onIntro();

	protected abstract void onUpgrade(int oldVersion, int newVersion);

	/**
	 * By default this goes straight on to the run stage, and an override takes over the call to
	 * resumeStartup.
	 */
	protected void onDeferredStart() {
		resumeStartup();
	}

	protected abstract void onFinish();

	protected void checkVersion() {
		String verKey = getResources().getString(ResIds.pref_key_last_version);
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			// The saved version defaults to the current versionCode, so a first run counts as no
			// upgrade; a stored value that is not numeric throws NumberFormatException here.
			int oldVersion = Integer.valueOf(sp.getString(verKey, "" + info.versionCode));
			int newVersion = info.versionCode;

			if (oldVersion == newVersion) {
				//バージョンアップなし

				// 保存されてるバージョン番号と現バージョンの番号が一緒
				// なら何もせずに受け渡す
				continueStartup();
			} else {
				//バージョンアップあり
				Calendar cal = GregorianCalendar.getInstance();
				// Runs before the new version is saved, so if onUpgrade throws, the old version
				// stays stored.
				onUpgrade(oldVersion, newVersion);

				//保存されてるバージョン番号と現バージョンの番号が違う
				// ならバージョンアップした時の処理をして
				// 新バージョンの番号を保存して受け渡し
				final SharedPreferences.Editor ed = sp.edit();
				ed.putString(verKey, "" + info.versionCode);
				ed.putInt(getResources().getString(ResIds.pref_key_last_updated_date),
						DateTimeUtils.toDateInt(cal));
				ed.putInt(getResources().getString(ResIds.pref_key_last_updated_time),
						DateTimeUtils.toTimeInt(cal));
				ed.commit();
				continueStartup();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// If the package info cannot be read, the version step is skipped and startup still
			// advances.
			continueStartup();
		}
	}

	protected final void continueStartup() {
		// The next stage: START_WAIT after the intro, START_BACK after checkVersion.
		handler.sendEmptyMessage(state + 1);
	}

	protected void resumeStartup() {
		handler.sendEmptyMessage(START_RUN);
	}

	/**
	 * Reached from START_BACK; by default it ends startup at once.
	 */
	protected void finishSoon() {
		finishStartup();
	}

	protected final void finishStartup() {
		handler.sendEmptyMessage(STATE_FINISH);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

		// With no saved count this becomes 1, and it is rewritten on every onCreate.
		int startupCount = sp.getInt(getResources().getString(ResIds.pref_key_start_count), 0) + 1;
		final SharedPreferences.Editor ed = sp.edit();
		ed.putInt(getResources().getString(ResIds.pref_key_start_count), startupCount);
		if (startupCount == 1) {
			Calendar cal = GregorianCalendar.getInstance();
			ed.putInt(getResources().getString(ResIds.pref_key_run_frist_date),
					DateTimeUtils.toDateInt(cal));
			ed.putInt(getResources().getString(ResIds.pref_key_run_frist_time),
					DateTimeUtils.toTimeInt(cal));
		}
		ed.commit();

		// onCreate already runs on the UI thread, so the starter runs at once, but the intro stage
		// is still queued as a message.
		runOnUiThread(new EntranceStarter(this));
	}
}
