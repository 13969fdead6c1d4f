/*
 * Built once from a playlist item's snippet and never changed afterwards; it is sent to
 * PlayVideoActivity as an intent extra.
 */
package com.tds.youtube.Entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One video of the channel's playlist, as the snippet of a playlist item gives it.
 */
public class ChannelItems implements Serializable {

	private String					title;
	private String					description;
	/**
	 * FragHome puts only the key videoId here; HashMap is Serializable, so the whole item can
	 * travel in an intent.
	 */
	private HashMap<String, Object>	resourceId;

	public ChannelItems(String title, String description, HashMap<String, Object> resourceId) {
		this.title = title;
		this.description = description;
		this.resourceId = resourceId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public HashMap<String, Object> getResourceId() {
		return resourceId;
	}
}
