package com.google.android.gms.common.stats;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.b.wq;
import com.google.android.gms.b.wv;

import java.util.List;

/**
 * WakeLock の追跡。
 */
public class WakeLockTracker {
	private static String TAG = "WakeLockTracker";
	private static Integer cachedLevel = null;
	private static WakeLockTracker INSTANCE = new WakeLockTracker();

	public static WakeLockTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * 設定状況に基づき、記録が有効かを判断。
	 * <p/>
	 * 
	 * @param ctx コンテキスト。
	 * @return 有効は true、無効は false。
	 */
	private static boolean isEnabled(Context ctx) {
		// The level is read once per process and cached in a static field, so a later settings
		// change is not seen; two threads may both query on first use.
		if (cachedLevel == null) {
			cachedLevel = queryLevel();
		}
		// Any level other than f.b counts as enabled.
		return (cachedLevel != f.b);
	}

	/**
	 * GMS から WakeLock 記録設定のレベルを取得する。
	 * 
	 * @return 設定のレベルを返す。
	 */
	private static int queryLevel() {
		int lvl = 0;
		try {
			if (wq.a()) {
				lvl = e.a.c();
			} else {
				lvl = f.b;
			}
		} catch (SecurityException e) {
			lvl = f.b; // off
		}
		return lvl;
	}

	/**
	 * ロックイベントを ログに記録。
	 * <p/>
	 * 
	 * @param ctx コンテキスト。
	 * @param wakelockKey WakeLock 識別キー。
	 * @param eventCode ロックイベントコード。
	 */
	public void logEvent(Context ctx, String wakelockKey, int eventCode, String pkg,
			String wakeLockName, int flags, List wakelockSenders)
	{
		// The timeout defaults to 0 here.
		logEvent(ctx, wakelockKey, eventCode, wakeLockName, pkg, flags, wakelockSenders,
				0);
	}

	/**
	 * ロックイベントを ログに記録。
	 * <p/>
	 * 
	 * @param ctx コンテキスト。
	 * @param wakelockKey WakeLock 識別キー。
	 * @param eventCode ロックイベントコード。
	 * @param timeout ロックのタイムアウト時間。
	 */
	public void logEvent(Context ctx, String wakelockKey, int eventCode, String wakeLockName,
			String pkg, int flags, List wakelockSenders, long timeout) {

		// 記録するのかを判断
		if (!isEnabled(ctx)) {
			return;
		}

		// WakeLock 識別キーの事前チェック
		if (TextUtils.isEmpty(wakelockKey)) {
			Log.e(TAG, "missing wakeLock key. " + wakelockKey);
			return;
		}

		// 記録対象のイベントコードの場合、ログに記録
		final long timeMillis = System.currentTimeMillis();
		// Only event codes 7, 8, 10 and 11 are recorded; every other code returns silently after
		// the checks above.
		if (7 == eventCode || 8 == eventCode ||
				10 == eventCode || 11 == eventCode) {
			WakeLockEvent event = new WakeLockEvent(
					timeMillis,
					eventCode,
					wakeLockName,
					flags,
					wakelockSenders,
					wakelockKey,
					SystemClock.elapsedRealtime(),
					wv.a(ctx),
					pkg,
					ctx.getPackageName(),
					wv.b(ctx),
					timeout);
			// Failure to start the logging service is reported with Log.wtf and swallowed, so the
			// caller never sees it.
			try {
				ctx.startService(new Intent().setComponent(f.a).putExtra(
						"com.google.android.gms.common.stats.EXTRA_LOG_EVENT", event));
			} catch (Exception exception) {
				Log.wtf(TAG, exception);
			}
		}
	}
}
