package replacement;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;
import com.dropbox.client2.session.WebAuthSession;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Replacement for Dropbox's content server (API v1) on the loopback address. It takes the SDK's
 * upload, PUT /1/files_put/&lt;root&gt;/&lt;path&gt;, writes the bytes to that path under its
 * folder, overwriting, and answers the file's metadata.
 */
public class DropboxContentServer {

	private final HttpServer	server;

	public DropboxContentServer(final File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The request's OAuth signature and its query, such as overwrite and parent_rev, are never
		// read, unlike Dropbox, which checks the token and can rename or reject a conflicting
		// upload; the answer also leaves out fields such as rev.
		server.createContext("/1/files_put/", exchange -> {
			String rootAndPath = exchange.getRequestURI().getPath().substring("/1/files_put/".length());
			String path = rootAndPath.substring(rootAndPath.indexOf('/'));
			File file = new File(folder, path);
			file.getParentFile().mkdirs();
			byte[] bytes = exchange.getRequestBody().readAllBytes();
			Files.write(file.toPath(), bytes);
			byte[] answer = ("{\"bytes\": " + bytes.length + ", \"path\": " + JSONObject.quote(path) + ", \"is_dir\": false}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * A session whose HttpClient sends every request of the SDK to this server.
	 */
	public WebAuthSession session() {
		final HttpRoute route = new HttpRoute(new HttpHost(server.getAddress().getAddress().getHostAddress(), server.getAddress().getPort()));
		return new WebAuthSession(new AppKeyPair("local", "local"), Session.AccessType.APP_FOLDER, new AccessTokenPair("local", "local")) {
			private DefaultHttpClient	client;

			@Override
			public synchronized HttpClient getHttpClient() {
				if (client == null) {
					client = new DefaultHttpClient();
					client.setRoutePlanner((target, request, context) -> route);
				}
				return client;
			}
		};
	}
}
