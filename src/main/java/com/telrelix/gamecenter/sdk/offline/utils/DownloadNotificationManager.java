/*
 * Downloads an app package on its own thread for each URL, shows progress in a notification keyed
 * by the model's id, and opens the system installer once the file is complete. addDownloadTask
 * chooses between starting a download, installing an existing file and refusing a duplicate. The
 * running set, guarded by its own monitor, is the shared state that allows one thread per URL, and
 * the download thread clears it when it ends. Files go to PathConfig.PATH_DOWNLOAD_APP under a
 * name from FileUtil, so two URLs with the same last path segment map to one file.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class DownloadNotificationManager
{
	private static final String CHANNEL_ID = "gamebox_download";

	private static DownloadNotificationManager instance;

	// URLs being downloaded
	private final Set<String> running = new HashSet<String>();

	private Context context;

	private DownloadNotificationManager(Context context)
	{
		this.context = context;
	}

	/**
	 * The first call creates the instance. Later non-null contexts replace the stored one, so new
	 * downloads use the latest context while running threads keep the one they captured.
	 */
	public static synchronized DownloadNotificationManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new DownloadNotificationManager(context);
		} else if (context != null)
		{
			instance.context = context;
		}
		return instance;
	}

	// 0: no URL; 1: download started; 3: already downloaded, install started; 4: already downloading
	public int addDownloadTask(DownloadModel model)
	{
		String url = model == null ? null : model.downUrl;
		// A null model or an empty downUrl returns 0 before any file or thread work happens.
		if (TextUtils.isEmpty(url))
		{
			return 0;
		}
		// The name depends only on the URL's path, so the same path with query v=2 and with query
		// v=3 maps to the same file.
		File file = new File(PathConfig.PATH_DOWNLOAD_APP, FileUtil.getFileNameFromDownloadUrl(url));
		// Copied to a local so the new thread and the install below keep this context even if
		// getInstance replaces the field meanwhile.
		Context ctx = context;
		// download renames the file and removes the URL under this same lock, so a caller here
		// sees a URL either still running or with its file present, never neither. Two
		// simultaneous calls for one URL start one thread, and the second gets 4.
		synchronized (running)
		{
			if (running.contains(url))
			{
				return 4;
			}
			if (!file.exists())
			{
				running.add(url);
				new Thread(() -> download(ctx, model, url, file), "gamebox-download-" + model.id).start();
				return 1;
			}
		}
		// Reached only when the file exists and no download of it is running; the install runs
		// outside the lock.
		SysCaller.callInstall(ctx, file);
		return 3;
	}

	/**
	 * Runs on the thread started by addDownloadTask. Every outcome ends with the URL removed from
	 * running in finally, so a failed URL can be tried again.
	 */
	private void download(Context ctx, DownloadModel model, String url, File file)
	{
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist from API 26; notify uses the builder without a channel on
		// older versions.
		if (nm != null && Build.VERSION.SDK_INT >= 26)
		{
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
		}
		// Written to a .tmp file first, so that a half file never counts as downloaded
		File tmp = new File(file.getPath() + ".tmp");
		HttpURLConnection conn = null;
		try
		{
			// If the directory still cannot be made, the FileOutputStream below throws and the
			// failure path runs.
			file.getParentFile().mkdirs();
			// Progress -1 while ongoing gives an indeterminate bar until the length is known.
			notify(ctx, nm, model, "正在下载", -1, true);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			// Any status outside 200 to 299 becomes an IOException and takes the failure path.
			if (code < 200 || code >= 300)
			{
				throw new IOException("HTTP " + code + " from " + url);
			}
			// This is -1 when the server sends no length. percent then stays -1 and the bar stays
			// indeterminate.
			long total = conn.getContentLengthLong();
			long done = 0;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp))
			{
				byte[] buf = new byte[8192];
				int last = -1;
				int n;
				while ((n = in.read(buf)) != -1)
				{
					out.write(buf, 0, n);
					done += n;
					// Computed in long, so done*100 does not overflow on large files. For example,
					// total 50000 after the first 8192 bytes gives 819200/50000 = 16.
					int percent = total > 0 ? (int) (done * 100 / total) : -1;
					// A notification is posted only when the whole percent changes, so there are
					// at most about 101 updates instead of one per buffer. With an unknown length
					// percent is always -1, equal to the starting last, so the loop posts nothing.
					if (percent != last)
					{
						last = percent;
						notify(ctx, nm, model, "正在下载 " + percent + "%", percent, true);
					}
				}
			}
			// A stream that ends early, for example 40000 of 50000 bytes, counts as a failure, so
			// the tmp file is deleted rather than renamed.
			if (total > 0 && done != total)
			{
				throw new IOException("incomplete download: " + done + "/" + total);
			}
			// The rename and the removal happen together under the lock that addDownloadTask
			// checks.
			synchronized (running)
			{
				if (!tmp.renameTo(file))
				{
					throw new IOException("cannot rename " + tmp);
				}
				running.remove(url);
			}
			// ongoing false means no bar is set and the notification becomes auto-cancelling.
			notify(ctx, nm, model, "下载完成，请安装", 100, false);
			// Runs on the download thread with the captured context; SysCaller's NEW_TASK flag
			// allows a non-activity context.
			SysCaller.callInstall(ctx, file);
		} catch (IOException | RuntimeException e)
		{
			Log.d("Download", "download failed: " + url + " " + e);
			// Only the partial tmp file is deleted here.
			tmp.delete();
			// The same notification id makes the failure text replace the progress notification.
			notify(ctx, nm, model, "下载失败", -1, false);
		} finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
			// Runs on every path, so the URL leaves running after any exception and a later
			// addDownloadTask can retry it. Removing an absent URL has no effect.
			synchronized (running)
			{
				running.remove(url);
			}
		}
	}

	// progress < 0: an indeterminate bar while ongoing, no bar otherwise
	@SuppressWarnings("deprecation")
	private void notify(Context ctx, NotificationManager nm, DownloadModel model, String text, int progress, boolean ongoing)
	{
		// Without a NotificationManager the download still runs, only without notifications.
		if (nm == null)
		{
			return;
		}
		// On API 26 and up the builder needs the channel that download creates.
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(ctx, CHANNEL_ID)
				: new Notification.Builder(ctx);
		// Uses the app's own icon, or the system download icon when the app declares none (icon
		// 0).
		int icon = ctx.getApplicationInfo().icon;
		builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_download)
				.setContentTitle(model.name)
				.setContentText(text)
				.setOngoing(ongoing)
				.setAutoCancel(!ongoing)
				.setOnlyAlertOnce(true);
		if (ongoing)
		{
			// progress -1 becomes an indeterminate bar at 0; a value such as 37 shows 37 of 100.
			builder.setProgress(100, Math.max(progress, 0), progress < 0);
		}
		// model.id is the notification id, so each model's updates replace a single notification,
		// and models with the same id overwrite each other.
		nm.notify(model.id, builder.build());
	}
}
