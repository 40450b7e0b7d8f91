/*
 * Shows a non-cancelable list of four shape symbols, names one of them at random in the title, and
 * reports whether the player tapped it.
 */
package com.telrelix.PaymentSdkV2.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telrelix.PaymentSdkV2.listener.CheckCodeListener;

import java.util.Random;

/**
 * 图标验证框：点中要求的图标才能继续计费；点错或取消 → onResult(false)
 */
public class CheckIconDialog {

	/**
	 * ICONS and NAMES are parallel: the name at an index must describe the symbol at the same
	 * index, or the dialog asks for the wrong shape.
	 */
	private static final String[] ICONS = { "●", "■", "▲", "★" };
	private static final String[] NAMES = { "圆形", "方形", "三角形", "星形" };

	private final Activity mActivity;
	private final CheckCodeListener mListener;

	public CheckIconDialog(Activity activity, CheckCodeListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	public void show() {
		final int answer = new Random().nextInt(ICONS.length);
		new AlertDialog.Builder(mActivity)
				.setCancelable(false)
				.setTitle("请点击" + NAMES[answer])
				.setItems(ICONS, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the index of the tapped row, so it matches only when it equals
						// the random index behind the title.
						mListener.onResult(which == answer);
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
