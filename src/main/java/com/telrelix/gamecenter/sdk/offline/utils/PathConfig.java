/*
 * Holds the fixed directory under external storage where DownloadNotificationManager saves
 * packages; it is computed once, when the class loads.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.os.Environment;

public class PathConfig
{
	public static final String PATH_DOWNLOAD_APP = Environment.getExternalStorageDirectory() + "/gamebox/download/apk";
}
