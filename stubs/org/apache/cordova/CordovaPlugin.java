// Stand-in for the Cordova framework's CordovaPlugin: a plugin answers false to actions it lacks.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		return false;
	}
}
