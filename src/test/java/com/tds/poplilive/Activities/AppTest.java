/*
 * Runs the app under Robolectric against local servers that replace the YouTube Data API and
 * Dropbox. setUp clears the cached playlist, runs AsyncTask background work inline, and points the
 * youtube.api property at a server fed from stubs/sample-playlist.json. Each test starts
 * MainActivity or PlayVideoActivity, drives it with taps and settle, and checks views, logs,
 * toasts, dialogs and started intents through Robolectric's shadows. Player state is read from the
 * stub Player kept in the activity's player field.
 */
package com.tds.poplilive.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.widget.*;

import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;
import com.dropbox.client2.DropboxAPI;
import com.tds.poplilive.utils.*;
import com.tds.youtube.Entity.ChannelItems;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import replacement.DropboxContentServer;
import replacement.YouTubeDataApiServer;

/**
 * Each of the app's jobs, through its own classes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Fresh for each test and deleted afterwards; it holds the upload tests' files and the
	 * server's folder.
	 */
	@Rule
	public TemporaryFolder			temp	= new TemporaryFolder();

	/**
	 * Started anew in each setUp and stopped in tearDown, so no test reaches a server another test
	 * left running.
	 */
	private YouTubeDataApiServer	server;
	private MainActivity			main;
	private SlidingPaneLayout		pane;
	private PlayVideoActivity		player;

	@Before
	public void setUp() throws Exception {
		// DataManager is a singleton that outlives each test, so without this a playlist cached by
		// one test would stop the next from loading.
		DataManager.getInstance().setPlayListData(null);
		// doInBackground then runs inline on the thread that calls execute; onPostExecute is still
		// posted to the main looper, which settle or idle runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = new YouTubeDataApiServer(new File("stubs/sample-playlist.json"));
		// FragHome reads this property on every fetch, so a test may change it before a load or a
		// retry.
		System.setProperty("youtube.api", server.getAddress());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void startMain() {
		// setup() runs the activity through create, start and resume, which opens the Home page
		// and starts the playlist load.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		pane = main.findViewById(R.id.parent);
		settle();
	}

	/** Lets queued work run and the side pane slide, as it does frame by frame. */
	private void settle() {
		// 60 frames of 16 ms is 960 ms of simulated time, enough for posted work and the pane's
		// slide to finish.
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// Called once per frame so the pane's slide advances step by step along with the
			// clock.
			pane.computeScroll();
		}
	}

	private void tap(int id, int position) {
		// A negative position taps the header button button1 instead of a list row; id is then
		// ignored, so callers pass 0.
		if (position < 0) {
			main.findViewById(R.id.button1).performClick();
		} else {
			((AdapterView<?>) main.findViewById(id)).performItemClick(null, position, position);
		}
		settle();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * A null savedState gives a fresh start and a Bundle gives a restored one, which the stub
	 * YouTubeBaseActivity passes to the player as wasRestored.
	 */
	private YouTubePlayerView.Player startPlayer(Bundle savedState) {
		HashMap<String, Object> resourceId = new HashMap<>();
		// The cue check and the share check both expect this same id.
		resourceId.put("videoId", "abcdefghijk");
		Intent intent = new Intent().putExtra("OBJECT", new ChannelItems("A title", "A description", resourceId));
		ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, intent);
		player = (savedState == null ? controller.setup() : controller.setup(savedState)).get();
		// Runs the onInitializationSuccess that the player view posted, so the field read next is
		// already set.
		shadowOf(Looper.getMainLooper()).idle();
		// Reads PlayVideoActivity's private field player by name, so renaming that field breaks
		// these tests.
		return ReflectionHelpers.getField(player, "player");
	}

	@Test
	public void mainScreenShowsHomeMenuAndAd() {
		startMain();
		assertEquals("Popli Live 1313", text(main.findViewById(R.id.headerText)));
		ListView menu = main.findViewById(R.id.sideNavigationListView);
		// Six rows, one per MenuItems constant, and each row must resolve an icon drawable.
		assertEquals(6, menu.getCount());
		for (int i = 0; i < 6; i++) {
			assertNotNull(((ImageView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.menuItemIcon)).getDrawable());
		}
		assertTrue(((LinearLayout) main.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void headerButtonOpensPaneAndMenuEntryReplacesHeaderAndPage() {
		startMain();
		// Position -1 taps the header button, which opens the pane while it is shut.
		tap(0, -1);
		assertTrue(pane.isOpen());
		// Row 3 is Contact; choosing it closes the pane, sets the header and puts the contact text
		// page in pageComp.
		tap(R.id.sideNavigationListView, 3);
		assertFalse(pane.isOpen());
		assertEquals("Contact", text(main.findViewById(R.id.headerText)));
		assertEquals(main.getString(R.string.contact_text), text(((FrameLayout) main.findViewById(R.id.pageComp)).getChildAt(0)));
	}

	@Test
	public void headerButtonInEditModeGoesBack() {
		startMain();
		// With the flag set, the next menu choice leaves the header button in its Back state,
		// tagged "Back".
		main.isEditPage = true;
		tap(R.id.sideNavigationListView, 4);
		assertEquals("Back", main.findViewById(R.id.button1).getTag());
		// In the Back state the header button returns to Home and its video list instead of
		// opening the pane.
		tap(0, -1);
		assertEquals("Popli Live 1313", text(main.findViewById(R.id.headerText)));
		assertNotNull(main.findViewById(R.id.videoListView));
	}

	@Test
	public void backClosesOpenPaneElseMovesTaskBack() {
		startMain();
		tap(0, -1);
		// The first back press only closes the open pane; the second, with the pane shut, moves
		// the task back instead of finishing the activity.
		main.onBackPressed();
		settle();
		assertFalse(pane.isOpen());
		assertFalse(shadowOf(main).isTaskMovedToBack());
		main.onBackPressed();
		assertTrue(shadowOf(main).isTaskMovedToBack());
	}

	@Test
	public void uncaughtExceptionIsLoggedAndProcessKilled() {
		startMain();
		RuntimeException crash = new RuntimeException("crash");
		// Calls the installed default handler directly, so nothing really crashes; ShadowProcess
		// records the kill instead of ending the test run.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		// The tag is MainActivity because the handler logs under its activity's simple class name.
		assertEquals(crash, ShadowLog.getLogsForTag("MainActivity").get(0).throwable);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void homeListsPlaylistAndOpensTappedVideo() {
		startMain();
		// Row 1 is the second video of the sample playlist; the adapter's items are the title
		// strings themselves.
		assertEquals("Sample video two", ((ListView) main.findViewById(R.id.videoListView)).getItemAtPosition(1));
		tap(R.id.videoListView, 1);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(PlayVideoActivity.class.getName(), started.getComponent().getClassName());
		// The ChannelItems is checked after passing through the serialized extra, down to the
		// videoId in its resource map.
		assertEquals("sampleVid02", ((ChannelItems) started.getSerializableExtra("OBJECT")).getResourceId().get("videoId"));
	}

	@Test
	public void failedLoadShowsNetworkErrorAndTryAgainLoads() throws Exception {
		// The extra path segment matches no server context, so the server answers 404, openStream
		// throws, and FragHome shows its network error dialog.
		System.setProperty("youtube.api", server.getAddress() + "/missing");
		startMain();
		TDSNetworkErrorDialog dialog = (TDSNetworkErrorDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		System.setProperty("youtube.api", server.getAddress());
		// The retry reads the restored property, so the second load succeeds and lists the
		// sample's two videos.
		dialog.tryAgain.performClick();
		settle();
		assertEquals(2, ((ListView) main.findViewById(R.id.videoListView)).getCount());
	}

	@Test
	public void playerShowsVideoCuesItUnlessRestoredAndTellsFailures() {
		// A restored start must leave nothing cued.
		assertNull(startPlayer(new Bundle()).cuedVideoId);
		YouTubePlayerView.Player first = startPlayer(null);
		assertEquals("abcdefghijk", first.cuedVideoId);
		assertEquals("A title", text(player.findViewById(R.id.title)));
		assertEquals("A description", text(player.findViewById(R.id.description)));

		// INTERNAL_ERROR is not user-recoverable, so the failure becomes a toast whose text
		// contains the enum's name.
		player.onInitializationFailure(null, YouTubeInitializationResult.INTERNAL_ERROR);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("INTERNAL_ERROR"));
		// SERVICE_MISSING is the recoverable value here, so the error dialog shows instead of a
		// toast.
		player.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Request code 1 equals RECOVERY_DIALOG_REQUEST, so the provider initializes again, and
		// after idle a new Player object replaces the first.
		player.onActivityResult(1, PlayVideoActivity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(first, ReflectionHelpers.getField(player, "player"));
	}

	@Test
	public void fullscreenLaysOutPlayerAloneAndBackIsIgnored() {
		YouTubePlayerView.Player youTubePlayer = startPlayer(null);
		// This is the player view's own LayoutParams object, so it reflects the changes made after
		// it was fetched.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) player.findViewById(R.id.player).getLayoutParams();
		LinearLayout layout = player.findViewById(R.id.layout);
		// Calls the listener PlayVideoActivity registered on the player, as the player would when
		// entering fullscreen.
		youTubePlayer.onFullscreenListener.onFullscreen(true);
		assertEquals(View.GONE, player.findViewById(R.id.headerFragment).getVisibility());
		assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, params.height);
		assertEquals(0, params.topMargin);
		assertEquals(LinearLayout.HORIZONTAL, layout.getOrientation());
		// Back is swallowed in fullscreen; after leaving fullscreen the same press finishes the
		// activity.
		player.onBackPressed();
		assertFalse(player.isFinishing());

		youTubePlayer.onFullscreenListener.onFullscreen(false);
		assertEquals(View.VISIBLE, player.findViewById(R.id.headerFragment).getVisibility());
		assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, params.height);
		// A 10 px top margin and vertical orientation are the normal layout, restored on leaving
		// fullscreen.
		assertEquals(10, params.topMargin);
		assertEquals(LinearLayout.VERTICAL, layout.getOrientation());
		player.onBackPressed();
		assertTrue(player.isFinishing());
	}

	@Test
	public void shareOffersVideoLinkInChooser() {
		startPlayer(null);
		player.findViewById(R.id.shareBtn).performClick();
		// The started activity is the chooser; the actual send intent sits inside it as
		// EXTRA_INTENT.
		Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Popli Live 1313", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(text.contains("A title on your Android phone") && text.endsWith("https://www.youtube.com/watch?v=abcdefghijk"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void networkErrorDialogOnlyClosesThroughTryAgain() {
		startMain();
		final int[] clicks = { 0 };
		TDSNetworkErrorDialog dialog = new TDSNetworkErrorDialog(main) {
			@Override
			public void onClickBtn() {
				clicks[0]++;
			}
		};
		dialog.show();
		// The dialog's width is the 720 px screen width less 50 px.
		assertEquals(720 - 50, dialog.getWindow().getAttributes().width);
		// Back does not close the dialog; only the Try Again button does, after calling onClickBtn
		// once.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.tryAgain.performClick();
		assertEquals(1, clicks[0]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void firstRunFlagIsTrueUntilFalseIsStored() {
		startMain();
		// Robolectric gives each test fresh preferences, so the flag reads true until false is
		// stored.
		assertTrue(TDSSharedPref.getInstance().isFirstAppInstance(main));
		TDSSharedPref.getInstance().setFirstAppInstance(main, false);
		assertFalse(TDSSharedPref.getInstance().isFirstAppInstance(main));
	}

	/** Uploads file to "/backup/" on a server that keeps its files in folder. */
	private void upload(File file, File folder) throws Exception {
		startMain();
		// Files land under folder, so "/backup/notes.txt" becomes folder/backup/notes.txt.
		DropboxContentServer server = new DropboxContentServer(folder);
		// The API uses the server's session, whose HttpClient routes every request to the local
		// server.
		UploadAsyncTask task = new UploadAsyncTask(main, new DropboxAPI<>(server.session()), "/backup/", file);
		// The timeout bounds the wait if the upload hangs; onPostExecute is posted to the main
		// looper, which idle then runs.
		task.execute().get(5, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		// Stopped before the assertions, so a failing assertion leaves no server running.
		server.stop();
		assertFalse(task.progressBar.isShowing());
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The intent back to MainActivity must carry exactly FLAG_ACTIVITY_NEW_TASK and no other
		// flag.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
	}

	@Test
	public void uploadStoresFileDeletesItAndReturnsToMain() throws Exception {
		File file = temp.newFile("notes.txt");
		Files.write(file.toPath(), "first line\nsecond line\n".getBytes());
		File folder = temp.newFolder();
		upload(file, folder);
		// The server wrote the request body under folder/backup, which shows the bytes arrived
		// unchanged.
		assertEquals("first line\nsecond line\n", new String(Files.readAllBytes(new File(folder, "backup/notes.txt").toPath())));
		// A successful upload deletes the local file and shows no toast.
		assertFalse(file.exists());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void failedUploadKeepsFileTellsUserAndReturnsToMain() throws Exception {
		File file = temp.newFile("notes.txt");
		// A plain file given as the server's folder makes the server's write fail, so the upload
		// fails.
		upload(file, temp.newFile("not-a-folder"));
		assertTrue(file.exists());
		assertEquals(main.getString(R.string.upload_failed), ShadowToast.getTextOfLatestToast());
	}
}
