/*
 * Logs at debug level; String.valueOf turns a null message into the text null before it reaches
 * android.util.Log.d.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

public class Log
{
	public static void d(String tag, String msg)
	{
		android.util.Log.d(tag, String.valueOf(msg));
	}
}
