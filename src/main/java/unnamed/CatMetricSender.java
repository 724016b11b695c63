/*
 * Reports metric events through a MetricEngine. It serves as the engine's Sender callback,
 * building the payload and URL that the engine sends, and as the MetricSender that callers use.
 * getInstance makes one process-wide instance, which registers itself with MetricManager and
 * starts the engine once. send, enqueue, flush and getPendingCount pass straight to the engine,
 * which later calls back buildPayload and buildUrl. Each method first asks PatchProxy whether a
 * replacement is registered for it and, if so, returns that result instead of running its own
 * body.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.dianping.monitor.metric.MetricSendCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class CatMetricSender implements MetricEngine.Sender, MetricSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * built instance.
     */
    public static volatile CatMetricSender instance;
    /**
     * Copied once from the monitor library's DEBUG flag when the class loads.
     */
    public static boolean debugEnabled;
    public MetricEngine sender;
    /**
     * Fixed values placed in every payload, in this order: the literal "1", the app version code,
     * the OS version and the device id; they reach MetricPayloads.buildPayload as one list.
     */
    public List<String> commonParams;

    static {
        com.meituan.android.paladin.a.c(-5851863941257491607L);
        debugEnabled = com.dianping.monitor.impl.a.DEBUG;
    }

    public CatMetricSender(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1091529)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1091529);
            return;
        }
        this.commonParams = new ArrayList();
        this.commonParams.add(String.valueOf(1));
        this.commonParams.add(String.valueOf(AppDeviceInfo.getVersionCode(context)));
        this.commonParams.add(AppInfoUtils.getOsVersion());
        this.commonParams.add(AppDeviceInfo.getDeviceId());
        // The engine receives this object as its Sender, so it calls back buildPayload and
        // buildUrl; the engine is built here but started only later, by getInstance.
        this.sender = new MetricEngine(this, false);
        // Registration happens inside the constructor, while startSender runs only after
        // construction, in getInstance.
        MetricManager.getInstance().register(this);
    }

    public static CatMetricSender getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16071895)) {
            return (CatMetricSender) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16071895);
        }
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating a sender. startSender
        // runs inside the lock, so only the single instance created is started.
        if (instance == null) {
            synchronized (CatMetricSender.class) {
                if (instance == null) {
                    // The context is used only on this first call; the contexts passed on later
                    // calls are ignored.
                    instance = new CatMetricSender(context);
                    instance.startSender();
                }
            }
        }
        return instance;
    }

    @Override
    public String buildPayload(List<EventPayload> events) {
        Object[] objArr = {events};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7844020)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7844020);
        }
        String payload = MetricPayloads.buildPayload(this.commonParams, events);
        Logger17.log("CatMetric/V3", "metric send data: " + payload);
        return payload;
    }

    @Override
    public String buildUrl(String payload, String unionId, String endpoint) {
        Object[] objArr = {payload, unionId, endpoint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5545348)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5545348);
        }
        Uri.Builder builder;
        // With no endpoint, the default URL from ElsaInitializer is used and tagged with v=3; a
        // given endpoint is used as is, with no version parameter.
        if (endpoint == null) {
            builder = Uri.parse(ElsaInitializer.getUrl()).buildUpon().appendQueryParameter("v", String.valueOf(3));
        } else {
            builder = Uri.parse(endpoint).buildUpon();
        }
        // Uri.Builder percent-encodes the payload as the value of p, and unionId is added only
        // when it is non-null. Example: endpoint null, payload X and unionId U give the default
        // URL with v=3, p=X and unionId=U as query parameters, in that order.
        builder.appendQueryParameter("p", payload);
        if (unionId != null) {
            builder.appendQueryParameter("unionId", unionId);
        }
        String ret = builder.toString();
        Logger17.log("CatMetric/V3", "metric url: " + ret);
        return ret;
    }

    private void startSender() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3560052)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3560052);
        } else {
            this.sender.start();
        }
    }

    @Override
    public int getPendingCount(String endpoint) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(new Object[]{endpoint}, this, changeQuickRedirect2, 3108964)) {
            return this.sender.getPendingCount(endpoint);
        }
        return ((Integer) PatchProxy.accessDispatch(new Object[]{endpoint}, this, changeQuickRedirect2, 3108964)).intValue();
    }

    @Override
    public void send(EventPayload event, MetricSendCallback callback) {
        Object[] objArr = {event, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 627129)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 627129);
        } else {
            this.sender.send(event, callback);
        }
    }

    @Override
    public void enqueue(EventPayload metricEvent) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{metricEvent}, this, changeQuickRedirect2, 8660464)) {
            PatchProxy.accessDispatch(new Object[]{metricEvent}, this, changeQuickRedirect2, 8660464);
        } else {
            this.sender.record(metricEvent);
        }
    }

    @Override
    public int getSampleRate(String name) {
        // No sampling configuration is fetched, so every event is kept.
        return -1;
    }

    @Override
    public void flush() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 8027317)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 8027317);
        } else {
            this.sender.flush();
        }
    }
}
