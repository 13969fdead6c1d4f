/*
 * Plays one video described by the ChannelItems passed in the "OBJECT" extra, which supplies the
 * title, description and the "videoId" entry of its resource id. onCreate starts initializing the
 * player view with the key from DataManager. Once the player is ready, onInitializationSuccess
 * keeps it and asks for custom fullscreen layout. It also registers this activity as the
 * fullscreen listener, so each toggle reaches onFullscreen and then doLayout. isFullScreen holds
 * the latest state so the back key can be ignored while fullscreen. The share button sends a
 * plain-text message with the video's watch link.
 */
package com.tds.poplilive.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.tds.poplilive.utils.DataManager;
import com.tds.poplilive.utils.TDSExceptionHandler;
import com.tds.youtube.Entity.ChannelItems;

public class PlayVideoActivity extends YouTubeFailureRecoveryActivity implements YouTubePlayer.OnFullscreenListener, View.OnClickListener{

	private YouTubePlayerView	playerView;
	private YouTubePlayer		player;
	private ChannelItems		channelItems;
	private TextView			title,description,duration;
	private boolean				isFullScreen = false;
	private ImageView			shareBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_video);

		Thread.setDefaultUncaughtExceptionHandler(new TDSExceptionHandler(PlayVideoActivity.this));

		// The extra must be present, since the title, description and video id are all read from
		// it without a check.
		channelItems = (ChannelItems) getIntent().getSerializableExtra("OBJECT");

		playerView = (YouTubePlayerView) findViewById(R.id.player);
		// Initialization is asynchronous; on success the player arrives through
		// onInitializationSuccess.
		playerView.initialize(DataManager.getInstance().getDeveloperKey(), this);

		title = (TextView)findViewById(R.id.title);
		description = (TextView)findViewById(R.id.description);
		title.setText(channelItems.getTitle());
		description.setText(channelItems.getDescription());

		shareBtn = (ImageView)findViewById(R.id.shareBtn);
		shareBtn.setOnClickListener(this);

		duration = (TextView)findViewById(R.id.duration);
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		this.player = player;
		// With FULLSCREEN_FLAG_CUSTOM_LAYOUT the app lays out fullscreen itself, which is why
		// onFullscreen has to call doLayout.
		player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);

		player.setOnFullscreenListener(this);

		// A restored player resumes its earlier video and position, so cueing again would reset
		// it; cueVideo loads the video without starting playback.
		if (!wasRestored) {
			player.cueVideo((String) channelItems.getResourceId().get("videoId"));
		}
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return playerView;
	}

	private void doLayout(boolean isFullscreen) {
		// The player's existing params are edited in place, so its parent must be a LinearLayout
		// or this cast fails.
		LinearLayout.LayoutParams playerParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
		if (isFullscreen) {

			findViewById(R.id.headerFragment).setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			description.setVisibility(View.GONE);
			duration.setVisibility(View.GONE);
			playerView.setVisibility(View.VISIBLE);

			// When in fullscreen, the visibility of all other views than the player should be set to GONE and the player should be laid out across the whole screen.
			playerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			playerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

			playerParams.leftMargin=0;
			playerParams.rightMargin=0;
			playerParams.topMargin=0;
			playerParams.bottomMargin=0;

			LinearLayout layout = (LinearLayout)findViewById(R.id.layout);
			layout.setOrientation(LinearLayout.HORIZONTAL);

		} else {

			findViewById(R.id.headerFragment).setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);
			description.setVisibility(View.VISIBLE);
			duration.setVisibility(View.VISIBLE);
			playerView.setVisibility(View.VISIBLE);

			// Player above the text, with a small margin.
			playerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			playerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

			// Layout margins are in pixels, so these are 10 px rather than 10 dp.
			playerParams.leftMargin=10;
			playerParams.rightMargin=10;
			playerParams.topMargin=10;
			playerParams.bottomMargin=10;

			LinearLayout layout = (LinearLayout)findViewById(R.id.layout);
			layout.setOrientation(LinearLayout.VERTICAL);
		}
	}

	@Override
	public void onFullscreen(boolean isFullscreen) {
		// Kept for onBackPressed, which needs the latest fullscreen state.
		isFullScreen = isFullscreen;
		doLayout(isFullscreen);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// While fullscreen the back key does nothing, so the user leaves fullscreen through the
		// player's own control.
		if(!isFullScreen){
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {

		// The subject is the app name and the text adds the title and a watch link; a videoId
		// "abc" gives ...watch?v=abc. createChooser shows the app picker every time.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Popli Live 1313";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
		String sharevideoBody = "Watch "+channelItems.getTitle()+" on your Android phone. Download Popli Live 1313 on your Android Device or you can watch directly: https://www.youtube.com/watch?v="+channelItems.getResourceId().get("videoId");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, sharevideoBody);
		Intent chooser = Intent.createChooser(sharingIntent, "Share via");

		startActivity(chooser);
	}

}
