/*
 * Handles the confirm button of the redeem-code dialog. An empty code is reported as a toast
 * through SdkAPI's handler, and any other code is sent to the server on a new CDKeyExchangeThread.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.widget.EditText;

import com.telrelix.gamecenter.sdk.offline.Global;

class CDKeyClickListener implements DialogInterface.OnClickListener
{
	private final EditText input;

	private final String callback;

	CDKeyClickListener(EditText inputText, String callback)
	{
		input = inputText;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which)
	{
		String inputCDKey = input.getText().toString();
		// The text is not trimmed, so a code made only of spaces still goes to the server.
		if ("".equals(inputCDKey))
		{
			Message msg = new Message();
			msg.what = 6;
			msg.obj = "兑换码为空";
			SdkAPI.getHandler((Activity) Global.gameContext)
					.sendMessage(msg);
		} else
		{
			try
			{
				new CDKeyExchangeThread(inputCDKey, callback).start();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
