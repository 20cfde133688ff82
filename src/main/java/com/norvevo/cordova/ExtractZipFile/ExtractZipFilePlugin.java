/*
 * Unzips an archive on external storage when called from Cordova, whatever action name is passed.
 * The path in args[0] is appended to the storage root, and each zip entry is written under that
 * root at the entry's own name. Before an entry is written, its canonical path is checked to lie
 * inside the root. Exactly one PluginResult is sent: OK after all entries, or JSON_EXCEPTION,
 * MALFORMED_URL_EXCEPTION or IO_EXCEPTION on failure, in which case execute returns false.
 */
package com.norvevo.cordova.ExtractZipFile;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.apache.cordova.PluginResult.Status;
import org.json.JSONArray;
import org.json.JSONException;

public class ExtractZipFilePlugin extends CordovaPlugin {
	
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		
		Status status = Status.OK;
		String filename = "";
		String extractedDir = "";
		System.out.println("Extract Zip File Plugin");
		
		try {
			 filename = args.getString(0);
			 String[] dirToSplit = filename.split(File.separator);
			 for(int i =0;i<dirToSplit.length-1;i++){
				 extractedDir = extractedDir + dirToSplit[i] + File.separator ;
			 }
			try {
				System.out.println("External Storage Path Else :"
						+ Environment.getExternalStorageDirectory());
				// Joined without a separator, so the argument must start with one:
				// "/Download/a.zip" becomes "<root>/Download/a.zip".
				filename = Environment.getExternalStorageDirectory() + filename;		

				try (ZipFile zipfile = new ZipFile(filename)) {
					Enumeration<ZipEntry> e = (Enumeration<ZipEntry>) zipfile
								.entries();

					while (e.hasMoreElements()) {
						ZipEntry entry = e.nextElement();
						BufferedInputStream is = new BufferedInputStream(
								zipfile.getInputStream(entry));
						int BUFFER_SIZE = 102222;
						int currentByte;
						byte data[] = new byte[BUFFER_SIZE];
						// Entries are extracted relative to the external storage root
						String zipFileDirectory = Environment
								.getExternalStorageDirectory()
								+ File.separator + entry.getName();
						File file = new File(zipFileDirectory);
						String basePath = Environment.getExternalStorageDirectory()
								.getCanonicalPath();
						String baseDirPath = basePath.endsWith(File.separator) ? basePath
								: basePath + File.separator;
						String filePath = file.getCanonicalPath();
						// An entry such as "../x" resolves outside the root and aborts the whole
						// extraction with IO_EXCEPTION. Entries already written stay on disk.
						if (!filePath.startsWith(baseDirPath) && !filePath.equals(basePath)) {
							is.close();
							throw new IOException("Zip entry outside target directory: "
									+ entry.getName());
						}
						if (entry.isDirectory()) {
							file.mkdirs();
						} else {
							// Parent folders are created first because a zip may list a file
							// without a separate directory entry.
							file.getParentFile().mkdirs();
							try (FileOutputStream fos = new FileOutputStream(file)) {
								BufferedOutputStream dest = new BufferedOutputStream(
										fos, BUFFER_SIZE);
								// The loop ends when read returns -1 at the end of the entry.
								while ((currentByte = is.read(data, 0, BUFFER_SIZE)) != -1) {
									dest.write(data, 0, currentByte);
								}
								dest.flush();
								dest.close();
								is.close();
							}
						}

					}
				}
			} catch (ZipException e) {
				System.out.println("ZipException");
				e.printStackTrace();
				status = Status.MALFORMED_URL_EXCEPTION;
				callbackContext.sendPluginResult(new PluginResult(status));
				return false;
			} catch (IOException e) {
				System.out.println("IOException : ");
				e.printStackTrace();
				status = Status.IO_EXCEPTION;
				callbackContext.sendPluginResult(new PluginResult(status));
				return false;
			}

		} catch (JSONException jsn) {
			System.out.println("JSONException");
			jsn.printStackTrace();
			status = Status.JSON_EXCEPTION;
			callbackContext.sendPluginResult(new PluginResult(status));
			return false;
		}
		// Reached only when every entry has been written, reporting OK.
		callbackContext.sendPluginResult(new PluginResult(status));
		return true;
	}
}
