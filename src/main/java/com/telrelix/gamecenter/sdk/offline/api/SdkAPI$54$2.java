package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;

import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;

class SdkAPI$54$2 implements ConfirmInfoDialog.OnResultListener
{
	final SdkAPI$54 outer;

	private final Activity context;

	SdkAPI$54$2(SdkAPI$54 outer, Activity context)
	{
		this.outer = outer;
		this.context = context;
	}

	@Override
	public void onConfirm()
	{
		new SdkAPI$54$2$1(this, context).start();
	}

	@Override
	public void onCancel()
	{
	}
}
