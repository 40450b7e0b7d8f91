/*
 * Queues the game-center app's download with the notification download manager, then tells the
 * player with a toast.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotificationManager;

class GameCenterDownloadTask implements Runnable
{
	private final String url;

	private final Activity context;

	GameCenterDownloadTask(String url, Activity context)
	{
		this.url = url;
		this.context = context;
	}

	@Override
	public void run()
	{
		DownloadModel model = new DownloadModel();
		model.downloadType = 0;
		model.downUrl = url;
		// QQGiftDownloadListener uses the same id 1001 for its downloads.
		model.id = 1001;
		model.name = "vivo官方游戏中心";
		model.pkgname = "com.vivo.game";
		int status = DownloadNotificationManager
				.getInstance(context).addDownloadTask(model);
		// Statuses 4 and 3 show the same please-wait text; any other status shows the start text.
		if (status == 4)
		{
			SDKGameboxToast.getInstance(context).show("正在下载~,请稍等！");
		} else if (status == 3)
		{
			SDKGameboxToast.getInstance(context).show("正在下载~,请稍等！");
		} else
		{
			SDKGameboxToast.getInstance(context).show("开始下载~,请稍等！");
		}
	}
}
