/*
 * Wraps the list FragHome builds so DataManager can cache it; getItems returns that same list
 * object, so changing it changes the cache.
 */
package com.tds.youtube.Entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The videos of the channel's playlist, in the playlist's order.
 */
public class PlayList implements Serializable {

	private ArrayList<ChannelItems>	items;

	public PlayList(ArrayList<ChannelItems> items) {
		this.items = items;
	}

	public ArrayList<ChannelItems> getItems() {
		return items;
	}
}
