/*
 * Builds a non-cancelable yes/no dialog in the constructor and shows it on demand; the confirm
 * button maps to true and cancel maps to false.
 */
package com.telrelix.PaymentSdkV2.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telrelix.PaymentSdkV2.listener.CheckCodeListener;

/**
 * 是否购买的询问框：确定 → onResult(true)，取消 → onResult(false)
 */
public class MessageDialog {

	/**
	 * Built once, so calling show again reopens the same dialog.
	 */
	private final AlertDialog mDialog;

	/**
	 * @param type 1：购买确认
	 */
	public MessageDialog(Context context, int type, String message, final CheckCodeListener listener) {
		mDialog = new AlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onResult(true);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onResult(false);
					}
				}).create();
	}

	public void show() {
		mDialog.show();
	}
}
