/*
 * Builder for one named metric report: values are added to floatValues, then send hands the whole
 * object to ReportHelper.report. The reporter comes from ReportHelper.createMetricsBuilder at
 * construction; stringValues starts empty and nothing shown here fills it.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetricsData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public MetricsEvent reporter;
    public Map<String, String> stringValues;
    public Map<String, List<Float>> floatValues;

    static {
        com.meituan.android.paladin.a.c(-3010245283838797117L);
    }

    public MetricsData() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 379226)) {
            PatchProxy.accessDispatch(args, this, redirect, 379226);
            return;
        }
        this.stringValues = new HashMap();
        this.floatValues = new HashMap();
        this.reporter = ReportHelper.createMetricsBuilder();
    }

    /**
     * Stores the int as a one-element float list under key, replacing any earlier value for that
     * key; a null or empty key is ignored without error. For example addValue2("cost", 120) leaves
     * floatValues as {"cost": [120.0]}.
     */
    public MetricsData addValue2(String key, int value) {
        Object[] args = {key, Integer.valueOf(value)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7669067)) {
            return (MetricsData) PatchProxy.accessDispatch(args, this, redirect, 7669067);
        }
        if (!TextUtils.isEmpty(key)) {
            this.floatValues.put(key, Collections.singletonList(Float.valueOf((float) value)));
        }
        return this;
    }

    public void send() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2051479)) {
            PatchProxy.accessDispatch(args, this, redirect, 2051479);
            return;
        }
        // An empty floatValues only logs a debug message; the report is still sent.
        if (this.floatValues.isEmpty()) {
            Logger22.debug("MerchantMetricsData: You must call addValue() before send.");
        }
        ReportHelper.report(this);
    }

    public static MetricsData create() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Same as new MetricsData(), so both maps are ready to use.
        return PatchProxy.isSupport(args, null, redirect, 14447417) ? (MetricsData) PatchProxy.accessDispatch(args, null, redirect, 14447417) : new MetricsData();
    }

    /**
     * Returns this so calls can be chained, e.g. create().setName(n).addValue2(k, v).send().
     */
    public MetricsData setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public MetricsEvent getReporter() {
        return this.reporter;
    }

    public Map<String, String> getStringValues() {
        return this.stringValues;
    }

    public Map<String, List<Float>> getFloatValues() {
        return this.floatValues;
    }
}
