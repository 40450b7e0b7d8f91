/*
 * Runs on the main looper and asks whether to install the app a gift needs, with title and message
 * chosen by type; QQGiftDownloadListener handles the answer.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

class QQGiftPrompt implements Runnable
{
	private final String type;

	private final String url;

	private final String pkgname;

	QQGiftPrompt(String type,
			String url, String pkgname)
	{
		this.type = type;
		this.url = url;
		this.pkgname = pkgname;
	}

	@Override
	public void run()
	{
		// These texts are the default for every type except "2".
		String message = "您未安装\"QQ浏览器\"，无法领取特权礼包，确定立即安装\"QQ浏览器\"领取特权礼包?";
		String title = "特权礼包";
		if (type.equals("2"))
		{
			message = "您未安装\"QQ电影票\"，无法进行礼包抽奖，确定立即安装\"QQ电影票\"参与礼包抽奖?";
			title = "礼包抽奖";
		}
		ConfirmInfoDialog dialog = new ConfirmInfoDialog(
				Global.gameContext, message);
		dialog.setTitle(title);
		dialog.setOnResultListener(new QQGiftDownloadListener(url, type, pkgname));
		dialog.show();
	}
}
