/*
 * Decides on the UI thread whether to offer installing a downloaded game-center package or
 * downloading it. It derives the file name in the download folder from the saved URL and asks to
 * install only when that file is a readable package. Otherwise it forgets the URL and offers the
 * download.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;

import java.io.File;

class GameCenterPrompt implements Runnable
{
	private final Activity context;

	GameCenterPrompt(Activity context)
	{
		this.context = context;
	}

	@Override
	public void run()
	{
		String url = SdkAPI.getConfig("com.vivo.game");
		if (!TextUtils.isEmpty(url))
		{
			File file = new File(PathConfig.PATH_DOWNLOAD_APP,
					FileUtil.getFileNameFromDownloadUrl(url));
			if (file.exists())
			{
				// Offer install only if the downloaded archive is a valid package
				PackageManager pm = context.getPackageManager();
				PackageInfo pInfo = pm.getPackageArchiveInfo(
						file.getAbsolutePath(),
						PackageManager.GET_ACTIVITIES);
				// A partial or corrupt file gives null info or no version, so it falls through to
				// the download prompt.
				if (pInfo != null && pInfo.versionCode > 0)
				{
					ConfirmInfoDialog dialog = new ConfirmInfoDialog(
							context,
							"vivo官方游戏中心已下载完成，是否立即安装？");
					dialog.setOnResultListener(new GameCenterInstallListener(
							context, file));
					dialog.show();
					// Returning here keeps the saved URL, so if the player cancels, the install
					// prompt appears again next time.
					return;
				}
			}
		}
		// Clearing the URL means a stale entry with no valid file is not checked again.
		SdkAPI.saveConfig("com.vivo.game", "");
		ConfirmInfoDialog dialog = new ConfirmInfoDialog(
				context,
				"安装vivo官方游戏中心，更多免费礼包等你拿！确定立即下载安装？");
		dialog.setOnResultListener(new GameCenterDownloadListener(
				context));
		dialog.show();
	}
}
