/*
 * Holds a binding to a tokenizer service; disconnect unbinds it and clears the volatile reference,
 * so other threads see it as gone, and only when both service and connection are set.
 */
package com.fenmevik.data;

import android.content.Context;
import android.content.ServiceConnection;
import android.util.Log;

public class Tokenizer {
	final static String logTag = Tokenizer.class.getSimpleName();

	private Context context;
	private ServiceConnection connection;
	private volatile ITokenizer service;

	final synchronized void disconnect() {
		if ((service != null) & (connection != null)) {
			Log.d(logTag, "Disconnecting from the tokenizer service");
			context.unbindService(connection);
			service = null;
		}
	}
}
