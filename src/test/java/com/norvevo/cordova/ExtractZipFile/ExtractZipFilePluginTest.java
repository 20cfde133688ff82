/*
 * Robolectric tests that run ExtractZipFilePlugin's "extract" action on zips written into the
 * external storage root. A path argument such as "/a.zip" names a file under that root, and
 * entries are unpacked there. Each case checks both the boolean that execute returns and the
 * status sent to the callback.
 */
package com.norvevo.cordova.ExtractZipFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtractZipFilePluginTest {

	private final File root = Environment.getExternalStorageDirectory();

	@Test
	public void unpacksZipUnderStorageRoot() throws Exception {
		// "e/h.txt" has no folder entry of its own.
		writeZip("a.zip", "d/", "d/f.txt", "g.txt", "e/h.txt");
		// Success returns true and sends OK.
		assertEquals(Status.OK, execute(true, new JSONArray().put("/a.zip")));
		assertArrayEquals("d/f.txt".getBytes(), Files.readAllBytes(new File(root, "d/f.txt").toPath()));
		assertArrayEquals("g.txt".getBytes(), Files.readAllBytes(new File(root, "g.txt").toPath()));
		assertArrayEquals("e/h.txt".getBytes(), Files.readAllBytes(new File(root, "e/h.txt").toPath()));
	}

	@Test
	public void answersEachErrorWithItsStatus() throws Exception {
		// An empty argument array gives no path; execute returns false and sends JSON_EXCEPTION.
		assertEquals(Status.JSON_EXCEPTION, execute(false, new JSONArray()));
		Files.write(new File(root, "b.zip").toPath(), "not a zip".getBytes());
		// Bytes that are not a zip are answered with MALFORMED_URL_EXCEPTION.
		assertEquals(Status.MALFORMED_URL_EXCEPTION, execute(false, new JSONArray().put("/b.zip")));
		// The entry "../x" would resolve to the root's parent, so the extraction is expected to
		// fail with IO_EXCEPTION.
		writeZip("c.zip", "../x");
		assertEquals(Status.IO_EXCEPTION, execute(false, new JSONArray().put("/c.zip")));
		// The failed entry must leave no file outside the root.
		assertFalse(new File(root.getParentFile(), "x").exists());
	}

	private Status execute(boolean answer, JSONArray args) throws Exception {
		CallbackContext callbackContext = new CallbackContext();
		assertEquals(answer, new ExtractZipFilePlugin().execute("extract", args, callbackContext));
		return callbackContext.getResult().getStatus();
	}

	/** Each file entry holds its own name as its bytes. */
	private void writeZip(String name, String... entries) throws Exception {
		// Zips are written into the same storage root that the plugin reads from.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, name)))) {
			for (String entry : entries) {
				zip.putNextEntry(new ZipEntry(entry));
				// Folder entries end with "/" and get no bytes.
				if (!entry.endsWith("/")) {
					zip.write(entry.getBytes());
				}
			}
		}
	}
}
