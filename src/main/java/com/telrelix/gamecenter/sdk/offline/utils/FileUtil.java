/*
 * Turns a download URL into a file name by stripping the fragment, query, scheme and host, then
 * keeping the last path segment.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

public class FileUtil
{
	// The last path segment of the URL, or a name made from its hash when there is none
	public static String getFileNameFromDownloadUrl(String url)
	{
		String s = url == null ? "" : url;
		int i = s.indexOf('#');
		if (i >= 0)
		{
			s = s.substring(0, i);
		}
		i = s.indexOf('?');
		if (i >= 0)
		{
			s = s.substring(0, i);
		}
		i = s.indexOf("://");
		if (i >= 0)
		{
			// Drop scheme and host: only the path counts
			s = s.substring(i + 3);
			i = s.indexOf('/');
			s = i >= 0 ? s.substring(i) : "";
		}
		String name = s.substring(s.lastIndexOf('/') + 1);
		if (name.isEmpty())
		{
			name = (url == null ? 0 : url.hashCode()) + ".apk";
		}
		return name;
	}
}
