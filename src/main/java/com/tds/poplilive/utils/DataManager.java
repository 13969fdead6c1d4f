/*
 * Holds YouTube data shared between screens in one lazily created instance. The developer key and
 * playlist id have getters only, while the channel and playlist data stay null until their setters
 * store them.
 */
package com.tds.poplilive.utils;

import com.tds.youtube.Entity.Channel;
import com.tds.youtube.Entity.PlayList;

public class DataManager {

	private static DataManager	dataManager;
	private Channel				channel;
	private String				developerKey	= "YOUR_YOUTUBE_API_KEY";
	private PlayList			playListData;
	private String				playListId		= "YOUR_PLAYLIST_ID";

	private DataManager() {}

	/**
	 * The first call creates the instance, and later calls return that same object.
	 */
	public static DataManager getInstance(){

		if(dataManager == null){
			dataManager = new DataManager();
		}

		return dataManager;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public String getDeveloperKey() {
		return developerKey;
	}

	public String getPlayListId() {
		return playListId;
	}

	public PlayList getPlayListData() {
		return playListData;
	}

	public void setPlayListData(PlayList playListData) {
		this.playListData = playListData;
	}
}
