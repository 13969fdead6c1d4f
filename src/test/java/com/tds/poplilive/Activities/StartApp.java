/*
 * Has no assertions; it is a launcher. It starts MainActivity from the package's launch intent
 * against a local YouTube Data API server. It prints the text found in the header, menu and page
 * view trees, then saves a PNG of the whole window. Native graphics mode makes draw() render real
 * pixels, and the qualifiers fix the screen at 360 x 640 dp.
 */
package com.tds.poplilive.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import replacement.YouTubeDataApiServer;

/**
 * The start: mvn -B test -Dtest=StartApp (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		YouTubeDataApiServer server = new YouTubeDataApiServer(new File("stubs/sample-playlist.json"));
		System.setProperty("youtube.api", server.getAddress());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tds.poplilive.Activities")).setup().get();
		// Runs the posted playlist result so the home list is filled before anything is printed.
		shadowOf(Looper.getMainLooper()).idle();
		print("header:", activity.findViewById(R.id.headerFragment));
		print("\nmenu:", activity.findViewById(R.id.sideNavigationListView));
		print("\npage:", activity.findViewById(R.id.pageComp));

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so it is only as large as the window
		// set up above.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// PNG is lossless, so the quality value 100 is ignored; the target folder exists once
		// Maven has compiled.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/start-screen.png"));
		System.out.println("\nscreenshot: target/start-screen.png");
		server.stop();
	}

	private static void print(String label, View view) {
		System.out.print(label);
		if (view instanceof TextView) {
			System.out.print(" [" + ((TextView) view).getText() + "]");
		}
		// Walks the tree depth first, printing each TextView's text in brackets; other views add
		// nothing but their children's text.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print("", ((ViewGroup) view).getChildAt(i));
		}
	}
}
