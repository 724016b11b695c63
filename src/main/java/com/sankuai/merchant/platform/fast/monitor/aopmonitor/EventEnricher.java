package com.sankuai.merchant.platform.fast.monitor.aopmonitor;

import android.content.Context;

import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

import unnamed.UiUtils2;

/**
 * Adds what every hand-made monitor event carries: the current shop and the app's version.
 */
public final class EventEnricher {
    private EventEnricher() {
    }

    public static void enrich(Context context, BaseMonitorEvent event) {
        if (event == null) {
            return;
        }
        event.addExtra("poiId", UiUtils2.getPoiId());
        event.addExtra("appVersion", MerchantEnv.versionName);
    }
}
