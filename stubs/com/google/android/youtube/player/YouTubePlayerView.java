package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the YouTube app's player view and renderer: a black 16:9 box. Its player records
 * what it is told and plays nothing. It must be inflated in a YouTubeBaseActivity.
 */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}

	@Override
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		// Ignores the key and always succeeds on the next main-loop turn, unlike the library,
		// which can report failures such as an invalid key.
		final boolean wasRestored = ((YouTubeBaseActivity) getContext()).restored;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), wasRestored);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		boolean exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
		setMeasuredDimension(width, exact ? MeasureSpec.getSize(heightMeasureSpec) : width * 9 / 16);
	}

	public static class Player implements YouTubePlayer {

		public int						fullscreenControlFlags;
		public OnFullscreenListener		onFullscreenListener;
		public String					cuedVideoId;

		@Override
		public void addFullscreenControlFlag(int flag) {
			fullscreenControlFlags |= flag;
		}

		@Override
		public void setOnFullscreenListener(OnFullscreenListener listener) {
			onFullscreenListener = listener;
		}

		@Override
		public void cueVideo(String videoId) {
			cuedVideoId = videoId;
		}
	}
}
