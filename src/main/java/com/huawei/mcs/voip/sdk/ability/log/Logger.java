/*
 * Routes every log message at or above the current level to Android's system log. When external
 * storage is mounted, it also passes the message to the LogCache singleton, starting that cache on
 * first use. The v/d/i/w/e wrappers all go through println; the overloads that take a Throwable
 * append its stack trace text after a newline. LogCache receives a short level label, the thread
 * id and the caller's method name with each message.
 */
package com.huawei.mcs.voip.sdk.ability.log;

import android.os.Environment;
import android.util.Log;

public final class Logger {
	public static final String TAG = "Logger";

	protected static final int VERBOSE = Log.VERBOSE;
	protected static final int DEBUG = Log.DEBUG;
	protected static final int INFO = Log.INFO;
	protected static final int WARN = Log.WARN;
	protected static final int ERROR = Log.ERROR;

	protected static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FASTVOIPLOG/";

	protected static int fileAmount = 2;
	protected static long maxSizePerFile = 1024 * 1024;

	/**
	 * Starts at VERBOSE, the lowest standard priority, so every standard priority passes
	 * isLoggable. Nothing shown here raises it.
	 */
	private static int currentLevel = Log.VERBOSE;
	private Logger() {
	}

	protected static String getLogFilePath() {
		return logDir + "/voipsdk.log";
	}

	protected static int println(int priority, String tag, String msg) {
		int ret = 0;
		if (isLoggable(priority)) {

			// The value returned to callers is always the result of this system-log write, whether
			// or not the file path below runs.
			ret = Log.println(priority, tag, msg);
			String sdState = Environment.getExternalStorageState();
			// Without mounted storage the message reaches only the system log, and each such call
			// also logs this warning under TAG.
			if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
				Log.w(TAG, "SD Card is unavailable.");
				return ret;
			}
			
			// The cache is started lazily by the first message that gets past the storage check.
			if (!LogCache.getInstance().isStarted()) {
				startService();
			}

			if (isLoggable(priority)) {
				long threadId = Thread.currentThread().getId();
				// Frame depth 4 counts on the call arriving through one of the wrapper methods.
				// Calling println from another path shifts the depth, so a different frame's
				// method name would be recorded.
				String memberName = Thread.currentThread().getStackTrace()[4].getMethodName();
				LogCache.getInstance().write(levelString(priority), tag, msg, threadId, memberName);
			}

		}
		return ret;
	}

	/**
	 * Maps a priority to the three-letter label stored with each cached line. Any other value,
	 * such as Log.ASSERT, falls back to "Deb".
	 */
	private static String levelString(int level) {
		switch (level) {
		case Log.VERBOSE:
			return "Ver";
		case Log.DEBUG:
			return "Deb";
		case Log.INFO:
			return "Inf";
		case Log.WARN:
			return "War";
		case Log.ERROR:
			return "Err";
		default:
			return "Deb";
		}
	}

	protected static int v(String tag, String msg) {
		return println(Log.VERBOSE, tag, msg);
	}

	protected static int v(String tag, String msg, Throwable tr) {
		// For example, msg "x" becomes "x", a newline, then the trace text.
		return println(Log.VERBOSE, tag, msg + '\n' + getStackTraceString(tr));
	}

	protected static int d(String tag, String msg) {
		return println(Log.DEBUG, tag, msg);
	}

	protected static int d(String tag, String msg, Throwable tr) {
		return println(Log.DEBUG, tag, msg + '\n' + getStackTraceString(tr));
	}

	protected static int i(String tag, String msg) {
		return println(Log.INFO, tag, msg);
	}

	protected static int i(String tag, String msg, Throwable tr) {
		return println(Log.INFO, tag, msg + '\n' + getStackTraceString(tr));
	}

	protected static int w(String tag, String msg) {
		return println(Log.WARN, tag, msg);
	}

	protected static int w(String tag, String msg, Throwable tr) {
		return println(Log.WARN, tag, msg + '\n' + getStackTraceString(tr));
	}

	protected static int w(String tag, Throwable tr) {
		return println(Log.WARN, tag, getStackTraceString(tr));
	}

	protected static int e(String tag, String msg) {
		return println(Log.ERROR, tag, msg);
	}

	protected static int e(String tag, String msg, Throwable tr) {
		return println(Log.ERROR, tag, msg + '\n' + getStackTraceString(tr));
	}

	protected static String getStackTraceString(Throwable tr) {
		return Log.getStackTraceString(tr);
	}

	/**
	 * Android priorities grow with severity, so ">=" keeps the current level and everything more
	 * severe.
	 */
	protected static boolean isLoggable(int level) {
		return (level >= currentLevel);
	}

	/**
	 * Synchronized on the Logger class, so start and stop calls made through these two methods
	 * never overlap.
	 */
	protected static synchronized void startService() {
		LogCache.getInstance().start();
	}

	protected static synchronized void stopService() {
		LogCache.getInstance().stop();
	}
}
