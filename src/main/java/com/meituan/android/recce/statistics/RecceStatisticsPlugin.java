package com.meituan.android.recce.statistics;

import android.content.Context;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MetricBuilder;
import unnamed.ReccePlatform;
import unnamed.RecceBasePlugin;
import unnamed.StatisticsProvider;

public final class RecceStatisticsPlugin extends RecceBasePlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Translates generic event and metric calls into the concrete reporting APIs. It keeps no
     * fields of its own, so one instance can serve every call.
     */
    private static class ChannelWriter implements StatisticsProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ChannelWriter() {
        }

        @Override // unnamed.StatisticsProvider
        public void reportEvent(String eventType, String pageId, String elementId, String pageInfoKey, Map<String, Object> map) {
            Object[] params = {eventType, pageId, elementId, pageInfoKey, map};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, 1440087)) {
                PatchProxy.accessDispatch(params, this, redirect, 1440087);
                return;
            }
            // If the pay channel is not available, the event is dropped without any error.
            Channel channel = Statistics.getChannel("pay");
            if (channel != null) {
                // The channel receives a copy rather than the caller's map, so the channel cannot
                // change the caller's map. A null map becomes an empty one.
                HashMap hashMap = new HashMap();
                if (map != null) {
                    hashMap.putAll(map);
                }
                // The event type chooses the writer: SC writes a system check, MC a click, MV a
                // view, PV a page view and PD a page disappear. The first three pass elementId and
                // the page-level types do not. Any other type code is ignored.
                if ("SC".equals(eventType)) {
                    channel.writeSystemCheck(pageInfoKey, elementId, hashMap, pageId);
                } else if ("MC".equals(eventType)) {
                    channel.writeModelClick(pageInfoKey, elementId, hashMap, pageId);
                } else if ("MV".equals(eventType)) {
                    channel.writeModelView(pageInfoKey, elementId, hashMap, pageId);
                } else if ("PV".equals(eventType)) {
                    channel.writePageView(pageInfoKey, pageId, hashMap);
                } else if ("PD".equals(eventType)) {
                    channel.writePageDisappear(pageInfoKey, pageId, hashMap);
                }
            }
        }

        @Override // unnamed.StatisticsProvider
        public void reportMetric(String key, Map<String, Object> map, List<Float> list) {
            Object[] params = {key, map, list};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(params, this, redirect, 10973300)) {
                PatchProxy.accessDispatch(params, this, redirect, 10973300);
                return;
            }
            // Each metric gets a new builder created with 26 and the platform context. The values
            // in list are added under key.
            MetricBuilder metricBuilder = new MetricBuilder(26, ReccePlatform.getContext());
            metricBuilder.addValues(key, list);
            HashMap<String, Object> hashMap = new HashMap<>();
            if (map != null) {
                hashMap.putAll(map);
            }
            // Each tag value is converted with String.valueOf, so a null value becomes the text
            // null. For example, a map entry count=3 becomes tag count with value 3.
            for (Map.Entry entry : hashMap.entrySet()) {
                metricBuilder.addTags((String) entry.getKey(), String.valueOf(entry.getValue()));
            }
            metricBuilder.send();
        }
    }

    static {
        a.c(1805229431398494746L);
    }

    @Override // unnamed.RecceBasePlugin
    public String getName() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(params, this, redirect, 4021326) ? (String) PatchProxy.accessDispatch(params, this, redirect, 4021326) : "RecceStatisticsPlugin";
    }

    @Override // unnamed.RecceBasePlugin
    public String getVersion() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(params, this, redirect, 10012206) ? (String) PatchProxy.accessDispatch(params, this, redirect, 10012206) : "1.26.0.14";
    }

    @Override // unnamed.RecceBasePlugin
    public void init(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5273843)) {
            PatchProxy.accessDispatch(params, this, redirect, 5273843);
        } else {
            // Every call to init registers a new ChannelWriter as the platform's provider.
            ReccePlatform.setServiceProvider(new ChannelWriter());
        }
    }

    @Override // unnamed.RecceBasePlugin
    public String[] getDependencies() {
        return new String[0];
    }
}
