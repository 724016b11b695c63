/*
 * Collects tags and numeric values for one metrics report and sends them through a MetricsEvent
 * built from the service host's app id, context and UUID. The constructor presets platform, app
 * id, debug flag, app version and app name tags on the event. addTag, addValue3 and setIdentifier
 * only fill the local maps and return this for chaining, and send has flush copy both maps onto
 * the event before sending it. A later call with the same key replaces the earlier map entry.
 */
package unnamed;

import android.os.DeadObjectException;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetricsData2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MetricsEvent event;
    public Map<String, String> tags;
    public Map<String, List<Float>> values;

    static {
        com.meituan.android.paladin.a.c(7300297803386175355L);
    }

    public MetricsData2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14279771)) {
            PatchProxy.accessDispatch(args, this, redirect, 14279771);
            return;
        }
        // ServiceLocator7's service host is read for every preset tag, so it has to be reachable
        // whenever an instance is created.
        this.tags = new HashMap<>();
        this.values = new HashMap<>();
        this.event = new MetricBuilder(ServiceLocator7.getServiceHost().getAppCatId(), ServiceLocator7.getAppContext(), ServiceLocator7.getServiceHost().getUUID()).addTags("platform", "android").addTags("appID", "" + ServiceLocator7.getServiceHost().getAppCatId()).addTags("tag_debug", "" + ServiceLocator7.getServiceHost().isDebug()).addTags("app_version", ServiceLocator7.getServiceHost().getAppVersion()).addTags("app_name", ServiceLocator7.getServiceHost().getAppName());
    }

    private void flush() throws DeadObjectException {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 611695)) {
            PatchProxy.accessDispatch(args, this, redirect, 611695);
            return;
        }
        // Entries with a null key or null value are skipped instead of being passed to the event.
        for (Map.Entry<String, String> entry : this.tags.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                this.event.addTags(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, List<Float>> valueEntry : this.values.entrySet()) {
            if (valueEntry.getKey() != null && valueEntry.getValue() != null) {
                this.event.addValues(valueEntry.getKey(), valueEntry.getValue());
            }
        }
        this.event.send();
    }

    public static MetricsData2 create() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, null, redirect, 5015364) ? (MetricsData2) PatchProxy.accessDispatch(args, null, redirect, 5015364) : new MetricsData2();
    }

    /**
     * Empty or null keys are ignored, while a null value is kept in the map and then dropped by
     * flush.
     */
    public MetricsData2 addTag(String key, String value) {
        Object[] args = {key, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4254482)) {
            return (MetricsData2) PatchProxy.accessDispatch(args, this, redirect, 4254482);
        }
        if (!TextUtils.isEmpty(key)) {
            this.tags.put(key, value);
        }
        return this;
    }

    public MetricsData2 addValue3(String key, int value) {
        Object[] args = {key, new Integer(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13063946)) {
            return (MetricsData2) PatchProxy.accessDispatch(args, this, redirect, 13063946);
        }
        // Each key holds a single value converted to float: addValue3("count", 3) stores [3.0],
        // replacing any list stored earlier under count.
        if (!TextUtils.isEmpty(key)) {
            this.values.put(key, Collections.singletonList(Float.valueOf(value)));
        }
        return this;
    }

    public void send() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12258089)) {
            PatchProxy.accessDispatch(args, this, redirect, 12258089);
            return;
        }
        // An empty values map only produces a debug log, and the report is still flushed with its
        // tags alone.
        if (this.values.isEmpty()) {
            MPLogger.debug("MetricsData", "You must call addValue() before send.");
        }
        try {
            flush();
        } catch (DeadObjectException e) {
            MPLogger.infoError("MetricsData", e);
        }
    }

    public MetricsData2 setIdentifier(String prefix, String identifier) {
        Object[] args = {prefix, identifier};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2880495)) {
            return (MetricsData2) PatchProxy.accessDispatch(args, this, redirect, 2880495);
        }
        // With prefix shop and identifier 42 the tag becomes shop_42. An empty prefix stores just
        // 42, and an empty identifier leaves any existing identifier tag unchanged.
        if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(identifier)) {
            this.tags.put("identifier", prefix + "_" + identifier);
        } else if (!TextUtils.isEmpty(identifier)) {
            this.tags.put("identifier", identifier);
        }
        return this;
    }
}
