/*
 * Stand-in for the screen-recording SDK (a device service): it only logs, under the tag "PlayRec",
 * each call it gets.
 */
package com.wonxing.playrec;

import android.app.Activity;
import android.util.Log;

public class PlayRec {

	public static boolean startService(Activity activity) {
		Log.i("PlayRec", "startService");
		return true;
	}

	public static void startRecording() {
		Log.i("PlayRec", "startRecording");
	}

	public static void stopRecording() {
		Log.i("PlayRec", "stopRecording");
	}

	public static void showShareVideoWindowAfterStopRecording() {
		Log.i("PlayRec", "showShareVideoWindowAfterStopRecording");
	}

	public static void showWin() {
		Log.i("PlayRec", "showWin");
	}
}
