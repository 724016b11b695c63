/*
 * Receives DNS resolution events and turns each non-null one into monitoring reports: onDnsEvent
 * passes a task to HttpDnsUtils.execute, which leads to reportEvent and then reportMetrics.
 * reportMetrics reads the platform id and current settings from the HttpDnsConfig singleton and
 * needs the context from HookInstaller. When the settings allow it, reportMetrics first hands the
 * resolved addresses to one shared DNSMonitorService. It then sends a metric carrying the event
 * cost, device tags and any event extras. Each method first asks PatchProxy whether a dispatch is
 * supported and, if so, delegates the call there and skips its own body.
 */
package com.meituan.android.httpdns;

import android.content.Context;

import com.dianping.monitor.impl.DNSMonitorService;
import com.dianping.networklog.Logan;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.MetricBuilder;
import unnamed.SampleRateProvider;

public class DnsReporter implements IDnsListener {
    static {
        com.meituan.android.paladin.a.c(-8058904102484654600L);
    }

    /**
     * Shared by every reporter instance and created lazily in reportParseResult; volatile so the
     * double-checked creation publishes a fully built object, and the context and platform id of
     * the first creating call are kept for all later events.
     */
    public static volatile DNSMonitorService monitorService;
    public static ChangeQuickRedirect changeQuickRedirect;

    private void reportMetrics(DnsEvent dnsEvent) {
        Object[] objArr = {dnsEvent};
        ChangeQuickRedirect changeQuickRedirect = DnsReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7767009)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7767009);
            return;
        }
        int platformId = HttpDnsConfig.getInstance().getPlatformId();
        Context f = HookInstaller.getContext();
        // Without a context nothing is reported, neither the metric nor the monitor addresses.
        if (f == null) {
            return;
        }
        HttpDnsConfig.Settings2 config = HttpDnsConfig.getInstance().getConfig();
        // Resolved addresses also go to the DNS monitor when enabled
        if (config != null && config.shouldReportJailInfo) {
            reportParseResult(dnsEvent, f, platformId);
        }
        MetricBuilder metricBuilder = new MetricBuilder(platformId, f);
        // The cost is cast to float and wrapped as the metric's only value, for example a cost of
        // 120 becomes [120.0].
        List<Float> singletonList = Collections.singletonList(Float.valueOf((float) dnsEvent.cost));
        int b = SampleRateProvider.getInstance().getSampleRate("dns.httpdns");
        metricBuilder.addValues("dns.httpdns", singletonList);
        metricBuilder.addTags("uuid", HttpDnsConfig.getInstance().getUuid());
        metricBuilder.addTags("osVersion", AppUtil.getOSVersion(f));
        metricBuilder.addTags("osBrand", AppUtil.getBrand(f));
        metricBuilder.addTags("osModel", AppUtil.getDeviceModel(f));
        // The sample rate looked up for the same metric key is sent as a string tag, for example
        // 10 becomes "10".
        metricBuilder.addTags("sampleRate", b + "");
        metricBuilder.addTags("buildType", "release");
        metricBuilder.addTags("cityId", HookInstaller.getCityId());
        Map<String, Object> extras = dnsEvent.getExtras();
        if (extras != null) {
            Logan.w(extras.toString(), 2, IDnsListener.TAGS);
            // Each extra becomes a tag through toString on its value, so every entry in the map
            // needs a non-null value.
            for (String str : extras.keySet()) {
                metricBuilder.addTags(str, extras.get(str).toString());
            }
        }
        metricBuilder.send();
    }

    private void reportParseResult(DnsEvent dnsEvent, Context context, int i) {
        Object[] objArr = {dnsEvent, context, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = DnsReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11054755)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11054755);
            return;
        }
        if (dnsEvent == null || dnsEvent.ips == null || context == null) {
            return;
        }
        ArrayList arrayList = new ArrayList(dnsEvent.ips);
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((InetAddress) it.next()).getHostAddress());
        }
        int i2 = dnsEvent.protocol;
        // Protocol 1 or 2 is reported as the HTTP DNS type; any other value, including 0, is
        // reported as local.
        DNSMonitorService.DNSParseType dNSParseType = (i2 == 2 || i2 == 1) ? DNSMonitorService.DNSParseType.DNS_MONITOR_DNS_TYPE_HTTP_DNS : DNSMonitorService.DNSParseType.DNS_MONITOR_DNS_TYPE_LOCAL;
        if (monitorService == null) {
            synchronized (DnsReporter.class) {
                if (monitorService == null) {
                    monitorService = new DNSMonitorService(context, i);
                }
            }
        }
        monitorService.k(dnsEvent.host, arrayList2, dNSParseType);
    }

    /**
     * Carries no logic of its own beyond the patch check and forwards to reportMetrics.
     */
    private void reportEvent(DnsEvent dnsEvent) {
        Object[] objArr = {dnsEvent};
        ChangeQuickRedirect changeQuickRedirect = DnsReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12200010)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12200010);
        } else {
            reportMetrics(dnsEvent);
        }
    }

    @Override // com.meituan.android.httpdns.IDnsListener
    public void onDnsEvent(DnsEvent dnsEvent) {
        Object[] objArr = {dnsEvent};
        ChangeQuickRedirect changeQuickRedirect = DnsReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7320065)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7320065);
        } else if (dnsEvent == null) {
        } else {
            // Null events are dropped above; the lambda captures the event so the report is built
            // inside the task passed to execute.
            HttpDnsUtils.execute(() -> reportEvent(dnsEvent));
        }
    }
}
