/*
 * Checks the nickname typed in SdkAPI's nickname dialog. It either reports a problem as a toast
 * through SdkAPI's handler or starts NickNameUpdateThread to send the name to the server.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;

import com.telrelix.gamecenter.sdk.offline.Global;

class NickNameClickListener implements DialogInterface.OnClickListener
{
	private final EditText input;

	NickNameClickListener(EditText inputText)
	{
		input = inputText;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which)
	{
		String nickname = input.getText().toString().trim();
		// curNickName takes the typed value before any check, so an empty or rejected name also
		// replaces it until a successful server answer or the next init.
		SdkAPI.curNickName = nickname;
		if ("".equals(nickname))
		{
			Message msg = new Message();
			msg.what = 6;
			msg.obj = "昵称为空";
			SdkAPI.getHandler((Activity) Global.gameContext)
					.sendMessage(msg);
		} else if ("玩家".equals(nickname) && "玩家_".equals(nickname))
		{
			try
			{
				new NickNameUpdateThread(nickname).start();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		} else if (nickname.startsWith("玩家_"))
		{
			Message msg = new Message();
			msg.what = 6;
			msg.obj = "昵称不符合规则";
			SdkAPI.getHandler((Activity) Global.gameContext)
					.sendMessage(msg);
		} else
		{
			try
			{
				new NickNameUpdateThread(nickname).start();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
