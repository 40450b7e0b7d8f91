package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotificationManager;

class SdkAPI$54$2$1$1 implements Runnable
{
	final SdkAPI$54$2$1 outer;

	private final String url;

	private final Activity context;

	SdkAPI$54$2$1$1(SdkAPI$54$2$1 outer,
			String url, Activity context)
	{
		this.outer = outer;
		this.url = url;
		this.context = context;
	}

	@Override
	public void run()
	{
		DownloadModel model = new DownloadModel();
		model.downloadType = 0;
		model.downUrl = url;
		model.id = 1001;
		model.name = "vivo官方游戏中心";
		model.pkgname = "com.vivo.game";
		int status = DownloadNotificationManager
				.getInstance(context).addDownloadTask(model);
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
