/*
 * Starts the system package installer on a file URI through an ACTION_VIEW intent with the
 * package-archive MIME type.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class SysCaller
{
	// Opens the system installer for a downloaded package
	public static void callInstall(Context context, File file)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets callers pass a non-activity context, as the download thread does.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
