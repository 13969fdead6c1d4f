/*
 * The list view inflated in onCreateView is the state every step shares. A background load fills
 * the cache in DataManager, and showPlayList binds the titles and a click handler to that view.
 * Because the cache lives in the DataManager singleton, a later view creation reuses it with no
 * request. A failed load caches nothing and loops back through the error dialog until one
 * succeeds.
 */
package com.tds.poplilive.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tds.poplilive.Activities.PlayVideoActivity;
import com.tds.poplilive.Activities.R;
import com.tds.poplilive.utils.DataManager;
import com.tds.poplilive.utils.TDSNetworkErrorDialog;
import com.tds.poplilive.utils.TDSProgressBar;
import com.tds.youtube.Entity.ChannelItems;
import com.tds.youtube.Entity.PlayList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Lists the channel's playlist, loading it from the YouTube Data API when DataManager holds none.
 */
public class FragHome extends Fragment {

	/**
	 * Set in onCreateView before any load starts, so showPlayList always has a view to fill,
	 * including when onPostExecute calls it later.
	 */
	private ListView	videoListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		videoListView = (ListView) inflater.inflate(R.layout.frag_home, container, false);

		PlayList playList = DataManager.getInstance().getPlayListData();
		if (playList == null) {
			loadPlayList(getActivity());
		} else {
			showPlayList(getActivity(), playList);
		}
		return videoListView;
	}

	/**
	 * Each call builds a fresh AsyncTask, because a task can execute only once; a retry from the
	 * error dialog therefore calls this method again instead of reusing the task.
	 */
	private void loadPlayList(final Activity hostActivity) {
		new AsyncTask<Void, Void, PlayList>() {
			private TDSProgressBar	progressBar;

			@Override
			protected void onPreExecute() {
				// onDismiss is left empty because closing the spinner needs no follow-up step
				// here.
				progressBar = new TDSProgressBar(hostActivity) {
					@Override
					public void onDismiss() {
					}
				};
				progressBar.show();
			}

			@Override
			protected PlayList doInBackground(Void... params) {
				try {
					// Any failure becomes null, so onPostExecute takes the error branch: a network
					// error, an HTTP error status that makes openStream throw, or JSON without the
					// expected fields.
					return fetchPlayList();
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(PlayList playList) {
				// Dismissed first on both branches, so the spinner never stays up behind the error
				// dialog or the list.
				progressBar.dismiss();
				if (playList == null) {
					new TDSNetworkErrorDialog(hostActivity) {
						@Override
						public void onClickBtn() {
							// A retry starts a whole new load with its own spinner and re-reads
							// the youtube.api property.
							loadPlayList(hostActivity);
						}
					}.show();
				} else {
					// Cached only on success, so the next onCreateView shows the list without a
					// request.
					DataManager.getInstance().setPlayListData(playList);
					showPlayList(hostActivity, playList);
				}
			}
		}.execute();
	}

	/**
	 * The system property "youtube.api" replaces the API's address.
	 */
	private PlayList fetchPlayList() throws Exception {
		DataManager dataManager = DataManager.getInstance();
		// With playlist id P and key K the request is
		// <base>/playlistItems?part=snippet&maxResults=50&playlistId=P&key=K; only this one page
		// of at most 50 items is read, and no page token is followed.
		URL url = new URL(System.getProperty("youtube.api", "https://www.googleapis.com/youtube/v3")
				+ "/playlistItems?part=snippet&maxResults=50&playlistId=" + dataManager.getPlayListId()
				+ "&key=" + dataManager.getDeveloperKey());
		try (Scanner scanner = new Scanner(url.openStream(), "UTF-8")) {
			// The \\A delimiter matches only at the start of input, so next() returns the whole
			// body as one token; an empty body makes next() throw, which the caller turns into
			// null.
			JSONArray items = new JSONObject(scanner.useDelimiter("\\A").next()).getJSONArray("items");
			ArrayList<ChannelItems> list = new ArrayList<ChannelItems>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
				// Only videoId is kept from resourceId. A snippet missing title, description or
				// videoId throws JSONException, which fails the whole load rather than skipping
				// that item.
				HashMap<String, Object> resourceId = new HashMap<String, Object>();
				resourceId.put("videoId", snippet.getJSONObject("resourceId").getString("videoId"));
				list.add(new ChannelItems(snippet.getString("title"), snippet.getString("description"), resourceId));
			}
			return new PlayList(list);
		}
	}

	private void showPlayList(final Activity activity, final PlayList playList) {
		ArrayList<String> titles = new ArrayList<String>();
		// Titles are added in item order, so a clicked row's position indexes straight back into
		// playList.getItems().
		for (ChannelItems item : playList.getItems()) {
			titles.add(item.getTitle());
		}
		videoListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
		videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, PlayVideoActivity.class);
				// The whole item goes as a Serializable extra under the key OBJECT, the same key
				// the tests use when they start PlayVideoActivity.
				intent.putExtra("OBJECT", playList.getItems().get(position));
				activity.startActivity(intent);
			}
		});
	}
}
