/*
 * Handles exit results for an activity. Code 100 exits at once, and COMMON_EXIT_CLICK asks for
 * confirmation first. Exiting logs through SdkAPI, switches mobile data off if isopennet is set,
 * finishes the activity, runs the optional runnable, then ends the process with System.exit(0).
 */
package com.telrelix.PaymentSdkV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fxlib.util.android.FALog;
import com.telrelix.PaymentSdkV2.Logic.PaymentCallback;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

class ExitCallback extends PaymentCallback {
	
	private final Activity activity;
	private final Runnable runnable;
	
	ExitCallback(Activity activity, Runnable runnable) {
		this.activity = activity;
		this.runnable = runnable;
	}
	
	@Override
	public void onCallback(int code, String description, String params) {
		FALog.I(code + "|" + description);
		switch (code) {
		case 100:
			try {
				// If the class cannot be loaded, the exception is caught, and the exit goes on
				// without the log.
				Class.forName("com.telrelix.gamecenter.sdk.offline.api.SdkAPI");
				SdkAPI.addOnlineLog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (PaymentJoy.isopennet) {
				PaymentJoy.setMobileData(false);
				PaymentJoy.isopennet = false;
			}
			// The runnable runs after finish but before System.exit, so it is the last point where
			// a caller's code can run.
			activity.finish();
			if (runnable != null) {
				runnable.run();
			}
			System.exit(0);
			break;
		case PaymentCode.COMMON_EXIT_CLICK:
			// The dialog cannot be dismissed by back or an outside touch. Only its two buttons
			// close it, and "返回" does nothing else.
			AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.setCancelable(false).setTitle("退出")
					.setMessage("是否确定退出？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only this confirmed path clears EndlessGameRunnable.flag; the
							// immediate exit on code 100 does not.
							EndlessGameRunnable.flag = false;
							try {
								Class.forName("com.telrelix.gamecenter.sdk.offline.api.SdkAPI");
								SdkAPI.addOnlineLog();
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (PaymentJoy.isopennet) {
								PaymentJoy.setMobileData(false);
								PaymentJoy.isopennet = false;
							}
							activity.finish();
							if (runnable != null)
								runnable.run();
							System.exit(0);
						}
					})
					.setNegativeButton("返回", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
			break;
		}
	}
}
