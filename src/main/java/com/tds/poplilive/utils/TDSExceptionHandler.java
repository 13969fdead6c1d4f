/*
 * The log tag is the simple class name of the held activity, for example MainActivity, which is
 * the tag the tests read. The process is killed right after logging, so nothing runs past the log
 * entry.
 */
package com.tds.poplilive.utils;

import android.app.Activity;
import android.os.Process;
import android.util.Log;

/**
 * Logs an uncaught exception with its stack trace, then ends the app's process.
 */
public class TDSExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Activity	activity;

	public TDSExceptionHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(activity.getClass().getSimpleName(), "Uncaught exception in thread " + thread.getName(), ex);
		Process.killProcess(Process.myPid());
	}
}
