/*
 * Passes a method name and a string message to the Unity object named JavaInterface through
 * UnityPlayer.UnitySendMessage.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.unity3d.player.UnityPlayer;

public class SingleAPI
{
	public static void sendMessageToUnity(String method, String message)
	{
		UnityPlayer.UnitySendMessage("JavaInterface", method, message);
	}
}
