/*
 * Static helpers with no state beyond the patch redirect field: they read and nudge the music
 * stream volume, check whether this app's notification listener service and its notifications are
 * enabled, and open a settings screen chosen from a GuideItem. Each method stands alone, and
 * isNotificationListenerOk adds a null guard around isNotificationListenerEnabled.
 */
package com.dianping.my.keepalive;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeepAliveHelper {
	public static ChangeQuickRedirect changeQuickRedirect;
	static {
		PaladinLoader.register("f0984ef14b294b1fde4e8d5ce1b42718");
	}

	public static boolean isVolumeAudible(AudioManager audioManager) {
		// When PatchProxy reports a replacement for this method, the call goes there and the body
		// below is skipped; every method here opens the same way.
		if (PatchProxy.isSupport(new Object[]{audioManager}, null, changeQuickRedirect, true, "54eb4a13a4620626c7403c134607a615", 4611686018427387904L)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{audioManager}, null, changeQuickRedirect, true, "54eb4a13a4620626c7403c134607a615");
		}
		// Volume stays 0 when the manager is null or the query throws, so either case reads as not
		// audible.
		int volume = 0;
		try {
			if (audioManager != null) {
				volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Levels 0 and 1 count as inaudible: a reading of 1 returns false, 2 returns true.
		if (volume < 2) {
			return false;
		} else {
			return true;
		}
	}

	public static void raiseVolume(AudioManager audioManager) {
		if (PatchProxy.isSupport(new Object[]{audioManager}, null, changeQuickRedirect, true, "dd27a881bf0280ebf3f53f19abb52686", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{audioManager}, null, changeQuickRedirect, true, "dd27a881bf0280ebf3f53f19abb52686");
			return;
		}
		if (audioManager != null) {
			// Moves the music stream one step and shows the system volume panel; a null manager is
			// ignored.
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
	}

	public static void lowerVolume(AudioManager audioManager) {
		if (PatchProxy.isSupport(new Object[]{audioManager}, null, changeQuickRedirect, true, "d6a4cd98a5d823fbf09fbe9438760a9c", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{audioManager}, null, changeQuickRedirect, true, "d6a4cd98a5d823fbf09fbe9438760a9c");
			return;
		}
		if (audioManager != null) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		}
	}

	/**
	 * 是否开启了获取通知的权限
	 */
	public static boolean isNotificationListenerOk(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a8258e81c88b08d0ae9cd6675d722290", 4611686018427387904L)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a8258e81c88b08d0ae9cd6675d722290");
		}
		// A null context is reported as granted instead of being checked.
		if (context == null) {
			return true;
		}
		return isNotificationListenerEnabled(context);
	}

	public static void openGuide(Context context, GuideItem guideItem) {
		if (PatchProxy.isSupport(new Object[]{context, guideItem}, null, changeQuickRedirect, true, "3faee6e2a935700f442510b58b4eec9a", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{context, guideItem}, null, changeQuickRedirect, true, "3faee6e2a935700f442510b58b4eec9a");
			return;
		}
		// guideItem, its type and its action must be non-null; a null here throws before the try
		// block below.
		String action = guideItem.action;
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Type "113" with action "default" opens this app's own details page in system settings,
		// using the InstalledAppDetails activity on API levels up to Froyo.
		if (guideItem.type.equals("113") && action.equals("default")) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.fromParts("package", context.getPackageName(), null));
			} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
				intent.setAction(Intent.ACTION_VIEW);
				intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
				intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
			}
		} else {
			// An action containing a slash is treated as a flattened component name such as
			// package/class and launched explicitly; any other action is used as an intent action
			// string.
			if (action.contains("/")) {
				String[] strs = action.split("/");
				if (strs == null || strs.length < 2) {
					return;
				}
				intent.setComponent(ComponentName.unflattenFromString(action));

			} else {
				intent.setAction(action);
			}
		}
		try {
			// A missing target activity or refused launch is only logged, so callers get no
			// failure signal.
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isNotificationListenerEnabled(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "66a844dcda020fd02514050fc2a2a8cb", 4611686018427387904L)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "66a844dcda020fd02514050fc2a2a8cb");
		}
		// The listener setting is only read from API 18 on; older devices always report false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return false;
		}
		final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
		if (flat != null) {
			// The secure setting lists enabled listeners as flattened component names, so a
			// substring match on the service class name detects this app's service; a null setting
			// returns false.
			if (flat.contains(KeepAliveNotificationService.class.getName())) {
				return true;
			}

		}
		return false;
	}

	/**
	 * 是否开启通知
	 */
	public static boolean areNotificationsEnabled(Context context) {
		if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "0f01bb24fbec55ce6f3e781bbadef864", 4611686018427387904L)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "0f01bb24fbec55ce6f3e781bbadef864");
		}

		boolean result = false;
		// Any exception from the compat lookup leaves the result false.
		try {
			NotificationManagerCompat notificationCompat = NotificationManagerCompat.from(context);
			result = notificationCompat.areNotificationsEnabled();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
