/*
 * Shows an alert with a message, an optional title and two buttons, and reports the pressed button
 * to one OnResultListener. The caller builds it, may set a title and listener, then calls show.
 * The listener field is read only when a button is pressed, so one set after show still gets the
 * answer. With no listener set, a press only closes the dialog. Because the alert is not
 * cancelable, the back key cannot close it without an answer.
 */
package com.telrelix.gamecenter.sdk.offline.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class ConfirmInfoDialog
{
	public interface OnResultListener
	{
		void onConfirm();

		void onCancel();
	}

	private final Context context;

	private final String message;

	private String title = "提示";

	private OnResultListener listener;

	public ConfirmInfoDialog(Context context, String message)
	{
		this.context = context;
		this.message = message;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setOnResultListener(OnResultListener listener)
	{
		this.listener = listener;
	}

	// Must be called on the UI thread
	public void show()
	{
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("确定", (dialog, which) ->
				{
					if (listener != null)
					{
						listener.onConfirm();
					}
				})
				.setNegativeButton("取消", (dialog, which) ->
				{
					if (listener != null)
					{
						listener.onCancel();
					}
				})
				.show();
	}
}
