/*
 * Shows a non-cancelable dialog with a random four-digit code and a numeric field, then tells the
 * listener whether the player typed that code.
 */
package com.telrelix.PaymentSdkV2.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.telrelix.PaymentSdkV2.listener.CheckCodeListener;

import java.util.Random;

/**
 * 验证码框：输入显示的验证码才能继续计费；输错或取消 → onResult(false)
 */
public class CheckCodeDialog {

	private final Activity mActivity;
	private final CheckCodeListener mListener;

	public CheckCodeDialog(Activity activity, CheckCodeListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	public void show() {
		// 1000 plus a value from 0 to 8999 gives 1000 to 9999, which is always four digits.
		final String code = String.valueOf(1000 + new Random().nextInt(9000));
		final EditText input = new EditText(mActivity);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		// setCancelable(false) stops back and outside taps from closing the dialog, so only the
		// two buttons call the listener.
		new AlertDialog.Builder(mActivity)
				.setCancelable(false)
				.setTitle("请输入验证码")
				.setMessage("验证码：" + code)
				.setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Surrounding spaces are trimmed, so " 1234 " matches the code 1234.
						mListener.onResult(code.equals(input.getText().toString().trim()));
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mListener.onResult(false);
					}
				}).create().show();
	}
}
