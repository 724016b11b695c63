/*
 * Builds preload configuration from JSON and reports preload milestones for a container.
 * buildPreLoadConfig reads a mode and two string lists into an MCPreLoadConfig, using
 * parseStringArray for each list. The report methods send a metric value and a bundleName tag
 * through ShieldMonitor, and logPreload writes a tagged text line. Each report or log method
 * returns without doing anything when the container params or their inner params are null.
 */
package com.meituan.doraemonplugin.plugins.preload;

import android.util.Log;

import com.dianping.networklog.LogSettings;
import com.dianping.shield.monitor.ShieldMonitor;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.doraemonpluginframework.sdk.contract.ContainerParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PreloadHelper {

	static {
		PaladinLoader.record("d9af08811769ec59377ddcf62bda03e8");
	}
	public static String miniReloadEvent = "GCPLMiniReload";
	public static String miniReloadValidEvent = "GCPLMiniReloadValid";


	@Nullable
	public static MCPreLoadConfig buildPreLoadConfig(@Nullable JSONObject jsonObject) {
		if (jsonObject != null) {
			// A missing or non-numeric "mode" falls back to 0.
			int mode = jsonObject.optInt("mode", 0);
			JSONArray preLoadBundleJsonArr = jsonObject.optJSONArray("preLoadBundle");
			// A missing or non-array key yields an empty list, so the config never holds null
			// lists from this path.
			List<String> preLoadBundle = parseStringArray(preLoadBundleJsonArr);
			JSONArray preLoadURLJsonArr = jsonObject.optJSONArray("preLoadURL");
			List<String> preLoadURL = parseStringArray(preLoadURLJsonArr);
			MCPreLoadConfig config =
					new MCPreLoadConfig(mode, preLoadBundle, preLoadURL);
			return config;
		}
		// A null input gives a null config, not a default one, so callers must handle null.
		return null;
	}

	/**
	 * String[]-> List
	 * 遇到非字符串元素时停止解析，返回已解析的部分
	 */
	private static List<String> parseStringArray(JSONArray jsonArray) {
		List<String> list = new ArrayList<>();
		if (jsonArray != null && jsonArray.length() > 0) {
			try {
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					list.add((String) jsonArray.get(i));
				}
			} catch (Exception e) {
			}
		}

		return list;
	}

	public static void reportReady(boolean networkIdle, boolean renderIdle, @Nullable ContainerParams containerParams) {
		if (containerParams == null || containerParams.getParams() == null) {
			return;
		}
		// The value is 1 only when both flags are true. For example, networkIdle true and
		// renderIdle false sends value 0 with tags "1" and "0".
		ShieldMonitor.getInstance()
				.addValues("GCPLReady", Collections.singletonList((float) (networkIdle && renderIdle ? 1 : 0)))
				.addTag("networkIdle", String.valueOf(networkIdle ? 1 : 0))
				.addTag("renderIdle", String.valueOf(renderIdle ? 1 : 0))
				.addTag("bundleName", containerParams.getParams().bundleName)
				.send();
	}

	public static void reportTriggerTime(long preloadDuration, @Nullable ContainerParams containerParams) {
		if (containerParams == null || containerParams.getParams() == null) {
			return;
		}
		ShieldMonitor.getInstance()
				.addValues("GCPLTriggerTime", Collections.singletonList(((Long) preloadDuration).floatValue()))
				.addTag("bundleName", containerParams.getParams().bundleName)
				.send();
	}

	public static void reportMiniProcess(boolean preBundleRunning, @Nullable ContainerParams containerParams) {
		if (containerParams == null || containerParams.getParams() == null) {
			return;
		}
		ShieldMonitor.getInstance()
				.addValues("GCPLMiniProcess", Collections.singletonList((float) (preBundleRunning ? 1 : 0)))
				.addTag("bundleName", containerParams.getParams().bundleName)
				.send();
	}

	public static void logPreload(@NotNull String eventName, @Nullable ContainerParams containerParams, String... extraName) {
		if (containerParams == null || containerParams.getParams() == null) {
			return;
		}
		// For eventName "Start", bundleName "b" and component "c", this gives "GCPL - Plugin -
		// Start: b,c".
		String extra = String.format("GCPL - Plugin - %s: %s,%s", eventName, containerParams.getParams().bundleName, containerParams.getParams().component);
		// Each extra is appended after a comma, so extras "x" and "y" turn the example into "...:
		// b,c,x,y".
		if (extraName != null && extraName.length > 0) {
			StringBuilder string = new StringBuilder(extra);
			for (String s : extraName) {
				string.append(",").append(s);
			}
			extra = string.toString();
		}
		// Logcat output happens only in debug state, while the LogSettings call below runs every
		// time.
		if (Environments.isDebugState(containerParams.getContext())) {
			Log.i("PreloadLog", extra);
		}
		LogSettings.log(extra, 2);
	}
}
