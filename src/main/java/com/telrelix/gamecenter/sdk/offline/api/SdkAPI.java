/*
 * Entry point for the offline game-center features. It stores the game's Activity in Global, keeps
 * settings in the gamecenter_sdk_config preferences, and owns one main-looper Handler that shows
 * toasts and handles nickname answers posted from worker threads. init must run first, because the
 * preference helpers need Global.gameContext and the dialog helpers cast it to Activity. The
 * dialogs pass their results to listener and thread classes, which report back through the
 * handler.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class SdkAPI
{
	private static final String CONFIG_NAME = "gamecenter_sdk_config";

	/**
	 * Loaded from the config by init, and changed by the nickname dialog and by a successful
	 * server answer.
	 */
	public static String curNickName = "";

	private static Handler handler;

	/**
	 * Start of the current play interval; init and each addOnlineLog call reset it.
	 */
	private static long startTime = System.currentTimeMillis();

	// Called by the game in its onCreate
	public static void init(Activity activity)
	{
		Global.gameContext = activity;
		startTime = System.currentTimeMillis();
		curNickName = getConfig("nickname");
	}

	public static String getUid()
	{
		return identity("uid");
	}

	public static String getToken()
	{
		return identity("token");
	}

	// The player's identity: created once, then kept in the config
	private static synchronized String identity(String key)
	{
		String value = getConfig(key);
		// Without a context, getConfig gives "" and saveConfig does nothing, so each call then
		// yields a new random 32-character value.
		if ("".equals(value))
		{
			value = UUID.randomUUID().toString().replace("-", "");
			saveConfig(key, value);
		}
		return value;
	}

	public static void saveConfig(String key, String value)
	{
		if (Global.gameContext != null)
		{
			// apply updates the in-memory preferences at once, so getConfig sees the value
			// immediately while the disk write happens later.
			Global.gameContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
		}
	}

	public static String getConfig(String key)
	{
		if (Global.gameContext == null)
		{
			return "";
		}
		SharedPreferences sp = Global.gameContext.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
		String value = sp.getString(key, "");
		return value == null ? "" : value;
	}

	public static synchronized Handler getHandler(Activity activity)
	{
		// Created once: the activity from the first call is captured as the fallback context, and
		// later activity arguments are ignored.
		if (handler == null)
		{
			handler = new Handler(Looper.getMainLooper())
			{
				@Override
				public void handleMessage(Message msg)
				{
					Context context = Global.gameContext != null ? Global.gameContext : activity;
					// what 6 shows the text in msg.obj as a toast, and a null text is dropped.
					if (msg.what == 6)
					{
						if (msg.obj != null)
						{
							SDKGameboxToast.getInstance(context).show((String) msg.obj);
						}
					} else if (msg.what == 28)
					{
						// The server's answer to a nickname change
						String text = "网络异常，请稍后再试";
						try
						{
							if (!(msg.obj instanceof String))
							{
								throw new JSONException("no answer");
							}
							JSONObject json = new JSONObject((String) msg.obj);
							// A missing code reads as -1 and counts as failure. On success, a
							// non-empty server nickname replaces the typed one; for example,
							// {"code":0} keeps the typed name, saves it and shows the default
							// success text.
							if (json.optInt("code", -1) == 0)
							{
								String nickname = json.optString("nickname", "");
								if (!"".equals(nickname))
								{
									curNickName = nickname;
								}
								saveConfig("nickname", curNickName);
								text = json.optString("msg", "昵称修改成功");
							} else
							{
								text = json.optString("msg", "昵称修改失败");
							}
						} catch (JSONException e)
						{
							// No answer or not JSON: keep the failure text
						}
						SDKGameboxToast.getInstance(context).show(text);
					}
				}
			};
		}
		return handler;
	}

	public static void showDialog(String msg)
	{
		Activity activity = (Activity) Global.gameContext;
		// Needs init to have received an Activity; the dialog is built on the UI thread whichever
		// thread calls this.
		activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定", null)
				.show());
	}

	// Adds the time played since init (or the last call) to the total in the config
	public static void addOnlineLog()
	{
		long now = System.currentTimeMillis();
		// A clock set back yields 0 instead of a negative interval.
		long elapsed = Math.max(0, now - startTime);
		startTime = now;
		long total = elapsed;
		try
		{
			// A missing total is "", which fails to parse, so the sum starts from 0; e.g. a stored
			// "5000" plus 1000 ms elapsed saves "6000".
			total += Long.parseLong(getConfig("online_time"));
		} catch (NumberFormatException e)
		{
			// No total yet
		}
		saveConfig("online_time", String.valueOf(total));
		Log.d("SdkAPI", "online time +" + elapsed + "ms, total " + total + "ms");
	}

	public static void showNickNameDialog()
	{
		Activity activity = (Activity) Global.gameContext;
		activity.runOnUiThread(() ->
		{
			EditText input = new EditText(activity);
			input.setSingleLine(true);
			input.setHint("请输入昵称");
			new AlertDialog.Builder(activity)
					.setTitle("修改昵称")
					.setView(input)
					.setPositiveButton("确定", new NickNameClickListener(input))
					.setNegativeButton("取消", null)
					.show();
		});
	}

	public static void showCDKeyDialog(String callback)
	{
		Activity activity = (Activity) Global.gameContext;
		activity.runOnUiThread(() ->
		{
			EditText input = new EditText(activity);
			input.setSingleLine(true);
			input.setHint("请输入兑换码");
			new AlertDialog.Builder(activity)
					.setTitle("兑换码")
					.setView(input)
					.setPositiveButton("确定", new CDKeyClickListener(input, callback))
					.setNegativeButton("取消", null)
					.show();
		});
	}

	public static void showGameCenter(Activity activity)
	{
		// Uses the given activity, not Global.gameContext, for the UI thread and the dialogs.
		activity.runOnUiThread(new GameCenterPrompt(activity));
	}

	public static void showQQGift(String type, String url, String pkgname)
	{
		// Posting through the handler runs the prompt on the main looper whatever thread calls
		// this.
		getHandler((Activity) Global.gameContext).post(new QQGiftPrompt(type, url, pkgname));
	}
}
