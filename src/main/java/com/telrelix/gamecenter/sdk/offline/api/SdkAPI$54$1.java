package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;

import java.io.File;

class SdkAPI$54$1 implements ConfirmInfoDialog.OnResultListener
{
	final SdkAPI$54 outer;

	private final Activity context;

	private final File file;

	SdkAPI$54$1(SdkAPI$54 outer, Activity context,
			File file)
	{
		this.outer = outer;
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
