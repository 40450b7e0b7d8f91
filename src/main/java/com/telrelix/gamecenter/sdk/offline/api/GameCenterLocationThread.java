/*
 * Runs off the main thread to resolve the store link into a download URL. It saves the URL under
 * the package-name key and posts a GameCenterDownloadTask to the main handler.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.text.TextUtils;

import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

class GameCenterLocationThread extends Thread
{
	private final Activity context;

	GameCenterLocationThread(Activity context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		// Resolve the redirect of the store link to the actual download URL
		String url = HttpClientUtil
				.getLocation("https://appstore.bbk.com/appinfo/downloadApp?id=49663&package_name=com.vivo.game&token=YOUR_APPSTORE_TOKEN&cfrom=24&version=10&cp=熊出没之熊大快跑");
		Log.d("debug", "debug" + url);
		// An empty result stops here: nothing is saved and the player sees no message.
		if (!TextUtils.isEmpty(url))
		{
			// GameCenterPrompt later rebuilds the file name from this saved URL to find a finished
			// download.
			SdkAPI.saveConfig("com.vivo.game", url);
			SdkAPI.getHandler(context).post(
					new GameCenterDownloadTask(url,
							context));
		}
	}
}
