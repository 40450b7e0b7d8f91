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

	// Returns the server's answer text, null on a network failure
	public String updateNickName(String token, String nickname)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("nickname", nickname);
		try
		{
			return FJHttp.request(URL_NICKNAME, params, "post");
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Returns the server's answer text, null on a network failure
	public String getCDKey(String token, String cdkey)
	{
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("cdkey", cdkey);
		try
		{
			return FJHttp.request(URL_CDKEY, params, "post");
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
