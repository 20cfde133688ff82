// Stand-in for the Cordova framework's PluginResult: the status that a plugin sends to the page.
package org.apache.cordova;

public class PluginResult {

	public enum Status {
		/**
		 * Only four of Cordova's statuses; ERROR, INVALID_ACTION and others are absent here.
		 */
		OK, MALFORMED_URL_EXCEPTION, IO_EXCEPTION, JSON_EXCEPTION
	}

	private final Status status;

	public PluginResult(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}
}
