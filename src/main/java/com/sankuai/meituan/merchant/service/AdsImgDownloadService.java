/*
 * Starts a background download of a promoted deal's advertisement image for the launch screen.
 * startDownload puts the PromoteDealInfo into an intent with a fixed action. onHandleIntent runs
 * on the service's worker thread, accepts only that action, reads the deal back and hands it to
 * ImageDownloadTask, which does the network and file work.
 */
package com.sankuai.meituan.merchant.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.sankuai.merchant.home.data.PromoteDealInfo;

import unnamed.Logger;

/**
 * 推广广告图片后台下载IntentService
 * 
 */
public class AdsImgDownloadService extends IntentService {

	// 用于启动服务使用的字符串常量
	private static final String ACTION_DOWNLOAD_IMAGE = "sankuai.meituan.merchant.intentservice.action.DOWNLOAD_IMAGE";

	// 携带的下载Key
	private static final String EXTRA_DOWNLOAD_KEY = "download_kay";

	public AdsImgDownloadService() {
		super("AdsImgDownloadService");
	}

	public static void startDownload(Context context, PromoteDealInfo dealInfo) {
		try {
			Intent intent = new Intent(context, AdsImgDownloadService.class);
			intent.setAction(ACTION_DOWNLOAD_IMAGE);
			intent.putExtra(EXTRA_DOWNLOAD_KEY, dealInfo);
			context.startService(intent);
		} catch (Exception e) {
			// Any exception from building or starting the service intent is logged and dropped, so
			// callers never see a failure.
			Logger.error("user restricted");
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if (ACTION_DOWNLOAD_IMAGE.equals(action)) {
				final PromoteDealInfo dealInfo = (PromoteDealInfo) intent
						.getSerializableExtra(EXTRA_DOWNLOAD_KEY);
				downloadImage(dealInfo);
			}
		}
	}

	/**
	 * 下载广告图片用于启动页展示
	 */
	private void downloadImage(final PromoteDealInfo dealInfo) {
		if (dealInfo != null) {
			// execute() returns at once, so this method ends before the image has been fetched and
			// saved.
			new ImageDownloadTask(this, dealInfo).execute();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info("onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info("onDestroy");
	}
}
