/*
 * Stand-in for the outside analytics service: it only logs, under the tag "LogFace", what it was
 * asked; logInit answers success.
 */
package com.use.bwc;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class LogFace {

	public static void logInit(Context context, HashMap<String, String> params, BwcCallback callback) {
		Log.i("LogFace", "logInit " + params);
		callback.success("init");
	}

	public static void logOver(Context context) {
		Log.i("LogFace", "logOver");
	}

	public static void logE(Context context, HashMap<String, String> params) {
		Log.i("LogFace", "logE " + params);
	}
}
