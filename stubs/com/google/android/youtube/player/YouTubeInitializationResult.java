package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for the player service's reasons of a failed start. The error dialog only tells the
 * reason: there is no YouTube app here to install or update.
 */
public enum YouTubeInitializationResult {
	SERVICE_MISSING,
	INTERNAL_ERROR;

	public boolean isUserRecoverableError() {
		return this == SERVICE_MISSING;
	}

	/**
	 * Ignores requestCode, under which the library's dialog returns its recovery result.
	 */
	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage(name()).setPositiveButton(android.R.string.ok, null).create();
	}
}
