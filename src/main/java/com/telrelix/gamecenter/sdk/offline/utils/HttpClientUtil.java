/*
 * Finds where a URL redirects by making one GET with redirects turned off. It returns the Location
 * header of a 3xx answer, and null for any other status or any exception. The connection is always
 * disconnected in finally.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class HttpClientUtil
{
	// Where the URL redirects to, null when it doesn't redirect or on failure
	public static String getLocation(String url)
	{
		HttpURLConnection conn = null;
		try
		{
			String target;
			try
			{
				// Percent-encode non-ASCII characters (e.g. Chinese query values) as UTF-8
				target = new URI(url).toASCIIString();
			} catch (URISyntaxException e)
			{
				// A string that URI cannot parse, such as one with spaces, is passed to URL as
				// given.
				target = url;
			}
			conn = (HttpURLConnection) new URL(target).openConnection();
			// Without this the connection could follow the redirect itself and report the final
			// status instead of the 3xx.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int code = conn.getResponseCode();
			if (code < 300 || code >= 400)
			{
				return null;
			}
			// Null when a 3xx answer has no Location header; a relative Location is returned as
			// sent.
			return conn.getHeaderField("Location");
		} catch (Exception e)
		{
			Log.d("HttpClientUtil", "getLocation failed: " + e);
			return null;
		} finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}
}
