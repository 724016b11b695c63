/*
 * Downloads one deal's advertisement image into the app cache directory, then registers the deal
 * with AppStartAdsManager. The bytes go to a temporary sibling file that is renamed over the final
 * file. Expired ads are then cleared and the deal, now carrying the saved file name, is inserted.
 * Any failure is only logged; the finally block closes both streams, removes a leftover temp file
 * and disconnects.
 */
package com.sankuai.meituan.merchant.service;

import android.net.Uri;
import android.os.AsyncTask;

import com.sankuai.meituan.merchant.main.AppStartAdsManager;
import com.sankuai.merchant.home.data.PromoteDealInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.StorageUtils;
import unnamed.Logger;

/**
 * Image download task for AsyncTask
 * 
 */
class ImageDownloadTask extends AsyncTask<Void, Void, Void> {

	private PromoteDealInfo dealInfo;
	/**
	 * Used as the Context for finding the cache directory and for clearing expired ads.
	 */
	final AdsImgDownloadService service;

	ImageDownloadTask(AdsImgDownloadService service, PromoteDealInfo dealInfo) {
		this.service = service;
		this.dealInfo = dealInfo;
	}

	@Override
	protected Void doInBackground(Void... params) {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		HttpURLConnection conn = null;
		File tmp = null;
		try {
			String imgUrl = dealInfo.getImgUrl();
			conn = (HttpURLConnection) (new URL(imgUrl))
					.openConnection();
			conn.setDoInput(true);
			conn.connect();

			File cacheDir = StorageUtils.getCacheDirectory(service);
			// With no cache directory nothing is written or recorded, and the open connection is
			// still released in finally.
			if (cacheDir != null) {
				Uri imageUri = Uri.parse(imgUrl);
				// The file is named after the URL's last path segment: a URL ending in
				// /ads/spring.jpg is written to spring.jpg.tmp and renamed to spring.jpg.
				String filename = imageUri.getLastPathSegment();
				File f = new File(cacheDir, filename);
				Logger.info("广告图片路径:" + f.getAbsolutePath());
				// Written to a temporary file first; the old image is replaced only by a complete one.
				tmp = new File(cacheDir, filename + ".tmp");
				in = new BufferedInputStream(conn.getInputStream());
				out = new BufferedOutputStream(new FileOutputStream(tmp));
				byte[] buf = new byte[4 * 1024];
				int c;
				while ((c = in.read(buf)) != -1) {
					out.write(buf, 0, c);
				}
				// Closing here flushes the buffered bytes to the temp file before it is renamed.
				out.close();
				// The old file is removed first because File.renameTo may fail when the target
				// already exists.
				if (f.exists()) {
					f.delete();
				}
				if (!tmp.renameTo(f)) {
					throw new IOException("rename failed");
				}
				// Cleared so that finally does not try to delete the temp path after a successful
				// rename.
				tmp = null;
				Logger.info("广告图片【" + filename + "】下载完毕");
				// These steps run only after the rename, so an ad is inserted only once its image
				// file exists.
				AppStartAdsManager.clearExpiredAds(service);
				// set new image name
				dealInfo.setImageName(filename);
				AppStartAdsManager.insertAd(dealInfo);
			}
		} catch (Exception e) {
			Logger.error("下载异常::" + e.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {

				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {

				}
			}
			if (tmp != null) {
				tmp.delete();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return null;
	}
}
