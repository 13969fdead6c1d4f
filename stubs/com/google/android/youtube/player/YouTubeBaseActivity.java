package com.google.android.youtube.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the YouTube app's player host: a plain Activity that tells its players whether it
 * was restored from saved state.
 */
public class YouTubeBaseActivity extends Activity {

	boolean	restored;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restored = savedInstanceState != null;
	}
}
