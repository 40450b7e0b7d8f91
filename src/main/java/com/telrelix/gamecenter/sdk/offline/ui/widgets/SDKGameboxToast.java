/*
 * Shows short toasts through a lazily created singleton that keeps only the application context,
 * never an activity. getInstance is synchronized, and the first caller's context is the one kept.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.widget.Toast;

public class SDKGameboxToast
{
	private static SDKGameboxToast instance;

	private final Context context;

	private SDKGameboxToast(Context context)
	{
		this.context = context;
	}

	public static synchronized SDKGameboxToast getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new SDKGameboxToast(context.getApplicationContext());
		}
		return instance;
	}

	// Called on the main thread (SdkAPI's handler and what it runs)
	public void show(String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
