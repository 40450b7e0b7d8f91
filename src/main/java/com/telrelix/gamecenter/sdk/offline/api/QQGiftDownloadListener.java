/*
 * When the player confirms QQGiftPrompt's dialog, queues the chosen gift app's download and
 * reports the status in an alert through SdkAPI.showDialog.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotificationManager;

class QQGiftDownloadListener implements ConfirmInfoDialog.OnResultListener
{
	private final String url;

	private final String type;

	private final String pkgname;

	QQGiftDownloadListener(String url,
			String type, String pkgname)
	{
		this.url = url;
		this.type = type;
		this.pkgname = pkgname;
	}

	@Override
	public void onConfirm()
	{
		DownloadModel model = new DownloadModel();
		model.downloadType = 0;
		model.downUrl = url;
		model.id = 1001;
		// Type "2" picks the second app's name; every other type, including unknown ones, gets the
		// first.
		model.name = type.equals("2") ? "QQ电影票" : "QQ浏览器";
		model.pkgname = pkgname;
		int status = DownloadNotificationManager
				.getInstance(Global.gameContext)
				.addDownloadTask(model);
		// Status 3 shows the install text; status 4 and all other statuses show the download text.
		if (status == 4)
		{
			SdkAPI.showDialog("开始下载~,请稍等！");
		} else if (status == 3)
		{
			SdkAPI.showDialog("开始安装~,请稍等！");
		} else
		{
			SdkAPI.showDialog("开始下载~,请稍等！");
		}
	}

	@Override
	public void onCancel()
	{
	}
}
