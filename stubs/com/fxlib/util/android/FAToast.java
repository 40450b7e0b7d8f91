/*
 * Stand-in for the fxlib library's toast helper: shows a real Toast.
 */
package com.fxlib.util.android;

import android.content.Context;
import android.widget.Toast;

public class FAToast {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
