/*
 * Public entry point that returns the shared identifier, reading external storage first, then
 * preferences, then the elected same-signature app's provider. Setup records the channel as the
 * device key, which names the external-storage file, and migrates the legacy file. A value found
 * on storage is copied into preferences; one found elsewhere is pushed to all peers through
 * saveall.
 */
package com.sankuai.common.uuid;

import android.content.Context;
import android.text.TextUtils;

import unnamed.ChannelUtils;

public class UuidManager {
	private static UuidManager instance = null;
	/**
	 * Static so the resolver can build the storage path without an instance; null until init runs.
	 */
	private static String deviceKey = null;

	private Context appContext = null;

	private UuidManager(Context context) {
		this.appContext = context;
		init(appContext);
	}

	static void init(Context context) {
		deviceKey = ChannelUtils.getChannel(context);
		UuidResolver.migrateSdcardUuidFile();
	}
	
	static String getDeviceKey() {
		return deviceKey;
	}

	public synchronized static UuidManager getInstance(Context context) {
		if (instance == null) {
			instance = new UuidManager(context.getApplicationContext());
		}
		return instance;
	}

	public String getUuid() {
		String uuid = null;

		// SD Card -> Preference -> 已安装应用
		try {
			uuid = UuidResolver.readSdcardUuid();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (!TextUtils.isEmpty(uuid)) {
			try {
				UuidResolver.saveToPrefs(this.appContext, uuid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				uuid = UuidResolver.loadFromPrefs(this.appContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(uuid)) {
				// Asks the elected app's uuid path, whose lookup can end in network registration.
				uuid = UuidResolver.queryUuidFromProviders(this.appContext);
			}
			if (!TextUtils.isEmpty(uuid)) {
				try {
					UuidResolver.broadcastUuid(this.appContext, uuid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return uuid;
	}
}
