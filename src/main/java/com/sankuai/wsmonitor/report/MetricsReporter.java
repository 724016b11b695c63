/*
 * Bridges ReportBuilder to the monitor type k. createMonitor builds an l preloaded with platform
 * and app values from ConfigHolder. send copies a builder's tags, values and service name into
 * that builder's own monitor and then calls a().
 */
package com.sankuai.wsmonitor.report;

import android.text.TextUtils;

import com.dianping.monitor.impl.k;
import com.dianping.monitor.impl.l;
import com.sankuai.wsmonitor.config.ConfigHolder;
import com.sankuai.wsmonitor.config.MonitorConfig;

import java.util.List;
import java.util.Map;

public class MetricsReporter {
	public static k createMonitor() {
		MonitorConfig config = ConfigHolder.getConfig();
		k router = new l(config.getAppId(), ConfigHolder.getContext(),  config.getUnionId()).a("platform", "android").a("appID", String.valueOf(config.getAppId())).a("appVersion", config.getAppVersion()).a("version", String.valueOf(config.getVersion())).a("sysVersion", config.getSysVersion());

		return router;
	}

	public static void send(ReportBuilder builder) {
		k monitor = builder.getMonitor();

		for (Map.Entry<String, String> entry : builder.getTags().entrySet()) {
			// Null keys or values are skipped, so a tag added with a null value is dropped here.
			if (entry.getKey() != null && entry.getValue() != null) {
				monitor.a(entry.getKey(), entry.getValue());
			}
		}

		for (Map.Entry<String, List<Float>> entry : builder.getFloatValues().entrySet()) {
			if (entry.getKey() == null || entry.getValue() == null) {
				continue;
			}
			monitor.a(entry.getKey(), entry.getValue());
		}

		if (!TextUtils.isEmpty(builder.getServiceName())) {
			monitor.a(builder.getServiceName());
		}

		monitor.a();
	}

}
