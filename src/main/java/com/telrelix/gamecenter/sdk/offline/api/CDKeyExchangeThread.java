/*
 * Redeems a code with the server off the main thread, using the player's token, and passes a
 * non-null answer to the named Unity callback through SingleAPI.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.PlaneBiz;

class CDKeyExchangeThread extends Thread
{
	private final String inputCDKey;

	private final String callback;

	CDKeyExchangeThread(String inputCDKey,
			String callback)
	{
		this.inputCDKey = inputCDKey;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		String token = SdkAPI.getToken();
		PlaneBiz planeBiz = new PlaneBiz(Global.gameContext);
		String ret = planeBiz.getCDKey(token, inputCDKey);
		// A null callback or no answer ends the thread silently.
		if (callback != null && ret != null)
		{
			SingleAPI.sendMessageToUnity(callback, ret);
		}
	}
}
