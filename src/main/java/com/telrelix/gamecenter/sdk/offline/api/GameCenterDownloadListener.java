/*
 * When the player confirms the download prompt, starts looking up the game-center download link;
 * cancelling does nothing.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

class GameCenterDownloadListener implements ConfirmInfoDialog.OnResultListener
{
	private final Activity context;

	GameCenterDownloadListener(Activity context)
	{
		this.context = context;
	}

	@Override
	public void onConfirm()
	{
		new GameCenterLocationThread(context).start();
	}

	@Override
	public void onCancel()
	{
	}
}
