/*
 * Robolectric tests that start NorderexPG34 and check that it loads the bundled start page, puts
 * two int extras on its intent and copies database files from its assets into the app's data
 * folder. Before each test the app folder is emptied and recreated, so every test starts from a
 * fresh install. The helper assertSeeded compares each asset's bytes with the copied file's bytes.
 */
package com.lorvarex.imaintpg34;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norderex.lorvarex.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NorderexPG34Test {

	private static final String APP = "/data/data/com.norderex.lorvarex/";

	@Before
	public void emptyAppFolder() throws Exception {
		Path app = Path.of(APP);
		if (Files.exists(app)) {
			// Reverse path order lists children before their parent folders, so each folder is
			// already empty when File.delete reaches it; a non-empty folder would fail to delete.
			Files.walk(app).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		// Recreates the data root even when nothing was deleted, so tests can write under it
		// before the activity starts.
		Files.createDirectories(app);
	}

	@Test
	public void startSeedsDatabasesAndOpensStartPage() throws Exception {
		NorderexPG34 activity = Robolectric.buildActivity(NorderexPG34.class).setup().get();
		// The WebView is the first child of the activity's content frame.
		WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/www/index.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(R.drawable.splash, activity.getIntent().getIntExtra("splashscreen", 0));
		assertEquals(300000, activity.getIntent().getIntExtra("loadUrlTimeoutValue", 0));
		assertSeeded(activity, "Databases.db", "app_database/Databases.db");
		assertSeeded(activity, "0000000000000001.db", "app_database/file__0/0000000000000001.db");
		assertSeeded(activity, "0000000000000002.db", "app_database/file__0/0000000000000002.db");
	}

	@Test
	public void startKeepsNumberedDatabaseButReplacesIndex() throws Exception {
		// Databases that already exist on start are written here as one byte each, {1}.
		Path one = Files.createDirectories(Path.of(APP + "app_database/file__0"))
				.resolve("0000000000000001.db");
		Files.write(one, new byte[] {1});
		Files.write(Path.of(APP + "app_database/Databases.db"), new byte[] {1});
		NorderexPG34 activity = Robolectric.buildActivity(NorderexPG34.class).setup().get();
		// After start, the numbered database still holds {1}, while Databases.db now equals its
		// asset.
		assertArrayEquals(new byte[] {1}, Files.readAllBytes(one));
		assertSeeded(activity, "Databases.db", "app_database/Databases.db");
	}

	@Test
	public void startOnKitKatSeedsAppWebview() throws Exception {
		// Forces the KitKat branch, which seeds under app_webview/databases instead of
		// app_database.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
		// The app_webview folder already exists before start in this case.
		Files.createDirectories(Path.of(APP + "app_webview"));
		NorderexPG34 activity = Robolectric.buildActivity(NorderexPG34.class).setup().get();
		assertSeeded(activity, "kitkat/Databases.db", "app_webview/databases/Databases.db");
		assertSeeded(activity, "kitkat/1", "app_webview/databases/file__0/1");
		assertSeeded(activity, "kitkat/2", "app_webview/databases/file__0/2");
	}

	private static void assertSeeded(NorderexPG34 activity, String asset, String file) throws Exception {
		// The asset name serves as the failure message.
		assertArrayEquals(asset, activity.getAssets().open(asset).readAllBytes(),
				Files.readAllBytes(Path.of(APP + file)));
	}
}
