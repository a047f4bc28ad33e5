/*
 * Routes every bridge log line to android.util.Log under the fixed tag XALog, which the tests read
 * back.
 */
package com.prireza.util;

import android.util.Log;

public class XALog {
	private static final String TAG = "XALog";

	public static void I(String msg) {
		Log.i(TAG, msg);
	}

	public static void E(String msg) {
		Log.e(TAG, msg);
	}
}
