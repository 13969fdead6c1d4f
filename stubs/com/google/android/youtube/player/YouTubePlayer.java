package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube app's player service: the members this app calls. It plays nothing.
 */
public interface YouTubePlayer {

	int	FULLSCREEN_FLAG_CUSTOM_LAYOUT	= 1;

	void addFullscreenControlFlag(int flag);

	void setOnFullscreenListener(OnFullscreenListener listener);

	void cueVideo(String videoId);

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
	}

	interface OnFullscreenListener {
		void onFullscreen(boolean isFullscreen);
	}
}
