// Stand-in for the Cordova framework's CallbackContext: keeps the result that the page would get.
package org.apache.cordova;

public class CallbackContext {

	private PluginResult result;

	/**
	 * Unlike Cordova, which sends the result to the page, this only stores it.
	 */
	public void sendPluginResult(PluginResult pluginResult) {
		result = pluginResult;
	}

	public PluginResult getResult() {
		return result;
	}
}
