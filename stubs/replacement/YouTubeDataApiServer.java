package replacement;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the YouTube Data API v3 on the loopback address. It answers
 * GET /playlistItems?playlistId=...&key=... from a data file that maps each playlist id to its
 * videos: {"id": [{"videoId": "...", "title": "...", "description": "..."}]}.
 */
public class YouTubeDataApiServer {

	private final HttpServer	server;

	public YouTubeDataApiServer(File dataFile) throws IOException, JSONException {
		final JSONObject playlists = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/playlistItems", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
				query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
			}
			String playlistId = String.valueOf(query.get("playlistId"));
			// Any non-empty key passes, unlike the real API, which rejects an invalid key. part,
			// maxResults and page tokens are ignored, so every video comes in one answer with no
			// nextPageToken, and each item holds only these snippet fields.
			int status = query.getOrDefault("key", "").isEmpty() ? 400 : playlists.has(playlistId) ? 200 : 404;
			JSONObject body = new JSONObject();
			try {
				if (status != 200) {
					body.put("error", new JSONObject().put("code", status));
				} else {
					JSONArray videos = playlists.getJSONArray(playlistId);
					JSONArray items = new JSONArray();
					for (int i = 0; i < videos.length(); i++) {
						JSONObject video = videos.getJSONObject(i);
						items.put(new JSONObject().put("snippet", new JSONObject()
								.put("title", video.getString("title"))
								.put("description", video.optString("description"))
								.put("resourceId", new JSONObject().put("videoId", video.getString("videoId")))));
					}
					body.put("items", items);
				}
			} catch (JSONException e) {
				throw new IOException(e);
			}
			byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	/**
	 * The address to give the app in the system property "youtube.api".
	 */
	public String getAddress() {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}
}
