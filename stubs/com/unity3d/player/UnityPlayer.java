/*
 * Stand-in for the Unity engine, the host that embeds the SDK: it only logs each message sent to the
 * game, as "object.method(message)" under the tag "Unity", so that a run or a test can read what the
 * game was told.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	/**
	 * Unlike Unity, which delivers the message to that method on the named GameObject, this stub
	 * only logs it.
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", object + "." + method + "(" + message + ")");
	}
}
