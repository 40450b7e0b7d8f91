/*
 * Holds one download's fields; DownloadNotificationManager reads downUrl, id and name.
 */
package com.telrelix.gamecenter.sdk.offline.models;

public class DownloadModel
{
	public int downloadType;

	public String downUrl;

	public int id;

	public String name;

	public String pkgname;
}
