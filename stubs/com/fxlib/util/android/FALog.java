/*
 * Stand-in for the fxlib library's logger: real logging to android.util.Log under the tag "FALog".
 * i, d, e log only when DEBUG is on; I, D always log.
 */
package com.fxlib.util.android;

import android.util.Log;

public class FALog {

	private static final String TAG = "FALog";

	public static boolean DEBUG = false;

	public static void i(String msg) {
		if (DEBUG)
			Log.i(TAG, msg);
	}

	public static void d(String msg) {
		if (DEBUG)
			Log.d(TAG, msg);
	}

	public static void e(String msg) {
		if (DEBUG)
			Log.e(TAG, msg);
	}

	public static void I(String msg) {
		Log.i(TAG, msg);
	}

	public static void D(String msg) {
		Log.d(TAG, msg);
	}
}
