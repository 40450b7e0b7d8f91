/*
 * When the player confirms the install prompt, hands the downloaded package file to SysCaller for
 * installation; cancelling does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

import java.io.File;

class GameCenterInstallListener implements ConfirmInfoDialog.OnResultListener
{
	private final Activity context;

	/**
	 * The archive that GameCenterPrompt found in the download folder.
	 */
	private final File file;

	GameCenterInstallListener(Activity context,
			File file)
	{
		this.context = context;
		this.file = file;
	}

	@Override
	public void onConfirm()
	{
		SysCaller.callInstall(context, file);
	}

	@Override
	public void onCancel()
	{
	}
}
