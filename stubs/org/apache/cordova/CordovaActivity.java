// Stand-in for the Cordova framework's CordovaActivity: only the members that the app calls.
package org.apache.cordova;

import android.app.Activity;
import android.webkit.WebView;

public class CordovaActivity extends Activity {

	protected WebView appView;

	/** Makes a WebView the content and reads the app's config.xml. */
	public void init() {
		// Unlike Cordova's init, this loads no plugins or preferences, and the view is a plain
		// Android WebView.
		appView = new WebView(this);
		setContentView(appView);
		Config.init(this);
	}

	/** Keeps the value as an int extra of the activity's intent. */
	public void setIntegerProperty(String name, int value) {
		getIntent().putExtra(name, value);
	}

	public void loadUrl(String url) {
		if (appView == null) {
			init();
		}
		appView.loadUrl(url);
	}
}
