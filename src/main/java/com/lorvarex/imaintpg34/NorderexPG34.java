/*
 * Seeds the WebView's database files from bundled assets, then starts the Cordova web app. On
 * KitKat (API 19) the files come from the assets' "kitkat/" folder and go under
 * app_webview/databases. On other versions they come from the asset root and go under
 * app_database. Databases.db is copied on every launch, while the two files under file__0 are
 * copied only when absent. An IOException during seeding is printed and startup still continues to
 * loadUrl.
 */
package com.lorvarex.imaintpg34;

import android.os.Build;
import android.os.Bundle;

import com.norderex.lorvarex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaActivity;

public class NorderexPG34 extends CordovaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init();

		System.out.println("Above Try Catch block");

		System.out.println("OS Vesrion : " + Build.VERSION.SDK_INT);
		System.out.println("OS Vesrion Release: "
				+ Build.VERSION.RELEASE);

		super.setIntegerProperty("splashscreen", R.drawable.splash);
		// Cordova reads this timeout in milliseconds, so 300000 allows five minutes for the start
		// page to load.
		super.setIntegerProperty("loadUrlTimeoutValue", 300000);

		// Must use the same version test as copy(), so these KitKat file names are looked up under
		// the "kitkat/" asset folder.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			try {
				String packageName = getPackageName();

				// Copy the database index into the parent folder
				copy("Databases.db", "/data/data/" + packageName
						+ "/app_webview/databases/");

				// Check for child folders inside of parent folder if not
				// present Create a New one
				File one = new File("/data/data/" + packageName
						+ "/app_webview/databases/file__0/1");
				System.out.println("Hi Im Here");
				// Copying only when the file is missing keeps data the WebView has already written
				// to it across launches.
				if (!one.exists()) {
					System.out.println("Hi Im Here Copying Database");
					copy("1", "/data/data/" + packageName
							+ "/app_webview/databases/file__0/");
				}

				File two = new File("/data/data/" + packageName
						+ "/app_webview/databases/file__0/2");
				if (!two.exists()) {
					System.out.println("Hi Im Here Copying Database 2");
					copy("2", "/data/data/" + packageName
							+ "/app_webview/databases/file__0/");
				}

			} catch (IOException e) {
				// A failed copy skips the remaining copies in this block, but the start page is
				// still loaded below.
				e.printStackTrace();
			}
		} else {

			try {
				String packageName = getPackageName();
				copy("Databases.db", "/data/data/" + packageName
						+ "/app_database/");
				File one = new File("/data/data/" + packageName
						+ "/app_database/file__0/0000000000000001.db");
				if (!one.exists()) {

					copy("0000000000000001.db", "/data/data/" + packageName
							+ "/app_database/file__0/");
				}

				File two = new File("/data/data/" + packageName
						+ "/app_database/file__0/0000000000000002.db");
				if (!two.exists()) {
					copy("0000000000000002.db", "/data/data/" + packageName
							+ "/app_database/file__0/");
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Runs after seeding, so the WebView finds the database files already in place when the
		// page opens them.
		super.loadUrl(Config.getStartUrl());

	}

	/**
	 * Streams one asset into databaseLocation + file. databaseLocation must end with '/' because
	 * the two are joined directly.
	 */
	void copy(String file, String databaseLocation) throws IOException {

		File CheckDirectory = new File(databaseLocation);
		InputStream in = null;

		// mkdir creates only the last folder, so its parent must already exist, as the earlier
		// copy into the parent folder ensures in onCreate.
		if (!CheckDirectory.exists()) {
			CheckDirectory.mkdir();
		}

		System.out.println("Folder Path : "
				+ getApplicationContext().getAssets());
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			in = getApplicationContext().getAssets().open("kitkat/" + file);
		} else {

			in = getApplicationContext().getAssets().open(file);

		}

		try (OutputStream out = new FileOutputStream(databaseLocation + file)) {

			byte[] buf = new byte[1024];
			int len;
			// Copies in chunks of up to 1024 bytes. The loop ends when read returns -1 at the end
			// of the asset.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

		} finally {
			// Closes the asset stream even when opening or writing the output fails.
			in.close();
		}
	}
}
