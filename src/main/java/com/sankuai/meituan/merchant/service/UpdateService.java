/*
 * Downloads the update package in the background and reports on it through a notification and
 * UpdateManager's download listener. start queues a download request with an address and a
 * background flag, and cancel queues a cancel request. onStartCommand runs before each request is
 * queued. A cancel therefore raises the volatile cancelled flag while downloadApk's loop is still
 * reading on the worker thread, and the loop then deletes the partial file. Progress, completion
 * and cancellation all use notification id 0, so each post replaces or removes the previous one.
 */
package com.sankuai.meituan.merchant.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ao;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AppGlobals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.Logger;
import unnamed.StorageUtils;
import unnamed.UpdateManager;

/**
 * Service for APK dowloading
 * 
 */
public class UpdateService extends IntentService {

	// 用于启动服务使用的字符串常量
	private static final String ACTION_START_DOWNLOAD = "action_start";
	private static final String ACTION_CANCEL_DOWNLOAD = "action_cancel";
	private static final String URL_KEY = "url_key";
	private static final String BACKGROUND_KEY = "background_key";
	
	private String url;
	private UpdateManager.DownloadListener listener;
	private NotificationManager notificationManager;
	private ao notificationBuilder;
	
	/**
	 * When true, no progress notifications are posted; the completion notification is still shown.
	 */
	private boolean background;
	private volatile boolean cancelled;

	public int progressIntervalMillis = 300;

	public UpdateService() {
		super("DownloadService");
	}

	public static void start(Context context, boolean background) {
		Intent intent = new Intent(context, UpdateService.class);
		intent.setAction(ACTION_START_DOWNLOAD);
		intent.putExtra(URL_KEY, AppGlobals.userPhone);
		intent.putExtra(BACKGROUND_KEY, background);
		context.startService(intent);
	}

	public static void cancel(Context context) {
		Intent intent = new Intent(context, UpdateService.class);
		intent.setAction(ACTION_CANCEL_DOWNLOAD);
		context.startService(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is neither queued nor handled, so onHandleIntent always gets a non-null
		// intent.
		if (intent == null) {
			return -1;
		}
		// The first test is always true when the second holds, so the flag is set exactly for a
		// cancel request.
		if (!ACTION_START_DOWNLOAD.equals(intent.getAction())
				&& ACTION_CANCEL_DOWNLOAD.equals(intent.getAction())) {
			cancelled = true;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Requests are handled one at a time, so a cancel is reached only after the download it
		// interrupted has returned; it then resets the flag for later requests.
		if (ACTION_CANCEL_DOWNLOAD.equals(intent.getAction())) {
			cancelled = false;
			return;
		}
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new ao(this);
		listener = UpdateManager.getInstance().getCallback();

		String appName = getString(getApplicationInfo().labelRes);
		int icon = getApplicationInfo().icon;
		notificationBuilder.a(appName).a(icon);
		if (ACTION_START_DOWNLOAD.equals(intent.getAction())) {
			// Clearing the flag here means a cancel that arrived before this download began does
			// not stop it.
			cancelled = false;
		}

		this.url = intent.getStringExtra(URL_KEY);
		this.background = intent.getBooleanExtra(BACKGROUND_KEY, false);
		downloadApk();
	}

	/**
	 * 下载更新包
	 */
	private void downloadApk() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		int downloadCount = 0;
		int currentProgress = 0;

		try {
			URL url = new URL(this.url);
			conn = (HttpURLConnection) url.openConnection();

			conn.setDoOutput(false);
			conn.setConnectTimeout(30 * 1000);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Accept-Encoding", "application/vnd.android.package-archive");

			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				int totalSize = conn.getContentLength();
				File cacheDir = StorageUtils.getCacheDirectory(this);
				// The name comes from a string resource, so every download writes to the same file
				// and replaces the previous package.
				String filename = getString(R.string.update_filename);
				File f = new File(cacheDir, filename);
				if (f.exists()) {
					f.delete();
				}

				if (listener != null) {
					listener.setTotalSize(totalSize);
				}

				Logger.info("开始下载...");

				is = conn.getInputStream();
				fos = new FileOutputStream(f);

				byte[] buf = new byte[10240];
				int c;
				long lastTime = System.currentTimeMillis();
				while ((c = is.read(buf)) != -1) {
					downloadCount += c;
					fos.write(buf, 0, c);

					// Multiplying in long avoids int overflow once downloadCount passes 21,474,836
					// bytes; for example, 5,120,000 of 20,480,000 bytes gives 512,000,000 /
					// 20,480,000 = 25%.
					int progressPercent = (int) (downloadCount * 100L / totalSize);
					Logger.debug("[dowanloading::progress " + progressPercent + "%]");

					long now = System.currentTimeMillis();
					// A notification is posted only in foreground mode, at most once per
					// progressIntervalMillis, and only when the percentage rose since the previous
					// chunk, not since the last one shown; at 300 ms with chunks 100 ms apart,
					// about every fourth chunk qualifies.
					if (!background
							&& (now - lastTime) > progressIntervalMillis
							&& progressPercent > currentProgress) {
						lastTime = now;
						updateProgress(downloadCount, totalSize);
					}

					// Cancellation deletes the partial file and removes the notification but calls
					// no listener method.
					if (cancelled) {
						f.delete();
						if (notificationManager != null) {
							notificationManager.cancel(0);
						}
						return;
					}
					currentProgress = progressPercent;
				}

				// onDownloadComplete
				onDownloadComplete(totalSize, f);
			} else {
				// onDownloadFailure
				reportError("网络异常");
			}

		} catch (Exception e) {
			Logger.error(e);
			// Failures that follow a cancel are not reported to the listener.
			if (!cancelled && listener != null) {
				listener.onFailure();
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reached only for a non-200 response, and the listener's onError gets the message; exceptions
	 * go to onFailure instead.
	 */
	private void reportError(String errorMsg) {
		Logger.error("UpdateService下载失败，errorMsg=" + errorMsg);
		if (listener != null) {
			listener.onError(errorMsg);
		}
	}

	private void onDownloadComplete(int total, File f)
			throws IOException {
		Logger.info("UpdateService下载完成");

		notificationBuilder.b(getString(R.string.download_success)).a(0, 0, false);
		Intent intent  = new Intent(Intent.ACTION_VIEW);

		// chmod 644 leaves the file readable by all users; the process is started and not waited
		// for.
		String[] command = {"chmod", "644", f.toString()};
		new ProcessBuilder(command).start();

		if (listener != null) {
			listener.onComplete(Uri.fromFile(f));
		}
		// Tapping the finished notification opens the saved file as an Android package, and
		// FLAG_AUTO_CANCEL removes the notification on that tap.
		intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		notificationBuilder.a(contentIntent);
		Notification notification = notificationBuilder.a();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(0, notification);
	}

	private void updateProgress(int downloaded, int total) {
		int percent = (int) (downloaded * 100L / total);

		notificationBuilder
			.b(getString(R.string.download_progress, percent))
			.a(100, percent, false);
		// The progress notification carries an empty intent; only the completed one points at the
		// file.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

		notificationBuilder.a(contentIntent);
		notificationManager.notify(0, notificationBuilder.a());

		if (listener != null) {
			listener.onProgress(downloaded, total);
		}
	}
}
