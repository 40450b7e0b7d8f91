/*
 * Sends the new nickname with the player's token to the server off the main thread, then posts the
 * raw answer as message 28 for SdkAPI's handler to parse and show; a null answer appears as a
 * network error.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.os.Message;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.PlaneBiz;

class NickNameUpdateThread extends Thread
{
	private final String nickname;

	NickNameUpdateThread(String nickname)
	{
		this.nickname = nickname;
	}

	@Override
	public void run()
	{
		String token = SdkAPI.getToken();
		PlaneBiz planeBiz = new PlaneBiz(Global.gameContext);
		String ret = planeBiz.updateNickName(token, nickname);
		Message msg = new Message();
		msg.what = 28;
		msg.obj = ret;
		SdkAPI.getHandler((Activity) Global.gameContext).sendMessage(msg);
	}
}
