/*
 * Sends a player's token with either a new nickname or a CD key as a two-entry form to one of two
 * fixed server URLs through FJHttp, and returns the server's reply text. Both public calls share
 * post, which builds the map and makes the request. An IOException is printed and turned into a
 * null return, so callers must treat null as a failed request.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.fxlib.util.FJHttp;

import java.io.IOException;
import java.util.HashMap;

public class PlaneBiz
{
	private static final String URL_NICKNAME = "http://data.vendor.example/gc/nickname.php";

	private static final String URL_CDKEY = "http://data.vendor.example/gc/cdkey.php";

	private final Context context;

	public PlaneBiz(Context context)
	{
		this.context = context;
	}

	public String updateNickName(String token, String nickname)
	{
		return post(URL_NICKNAME, token, "nickname", nickname);
	}

	public String getCDKey(String token, String cdkey)
	{
		return post(URL_CDKEY, token, "cdkey", cdkey);
	}

	// Returns the server's answer text, null on a network failure
	private String post(String url, String token, String key, String value)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put(key, value);
		try
		{
			return FJHttp.request(url, params, "post");
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
