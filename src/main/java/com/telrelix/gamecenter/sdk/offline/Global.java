/*
 * Shares the game's context among the offline game-center classes.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;

public class Global
{
	// The game's Activity, set by SdkAPI.init
	public static Context gameContext;
}
