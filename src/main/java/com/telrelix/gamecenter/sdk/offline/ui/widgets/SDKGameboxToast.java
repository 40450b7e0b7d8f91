package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
			Context app = context.getApplicationContext();
			instance = new SDKGameboxToast(app != null ? app : context);
		}
		return instance;
	}

	// Safe to call from any thread: the toast is shown on the main thread
	public void show(String text)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else
		{
			new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
		}
	}
}
