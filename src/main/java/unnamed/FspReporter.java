package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects tags, forwards them to the delegate, and logs a filtered subset plus the FSTime value
 * through Babel.
 */
public class FspReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5969208294963509421L);
    }
    // 用于上报信息
    public Map<String, Object> extras;
    public float fspTime;
    public MetricBuilder delegate;

    public FspReporter(MetricBuilder delegate) {
        Object[] objArr = {delegate};
        ChangeQuickRedirect changeQuickRedirect = FspReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1448526)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1448526);
            return;
        }
        extras = new HashMap<>();
        fspTime = 0;
        this.delegate = delegate;
    }

    public void addTag(String key, String value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect = FspReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3763428)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3763428);
            return;
        }
        // A null key is dropped before reaching the delegate; a null delegate only skips
        // forwarding.
        if (null == key) return;
        if (null != delegate) delegate.addTags(key, value);
        // FSTime 属性是 float 类型，这里做下强转
        if (TextUtils.equals(key, "FSTime")) {
            extras.put(key, value);
            try {
                fspTime = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (key.startsWith("Custom_") || TextUtils.equals(key, "page")) {
            extras.put(key, value);
        }
    }

    public void addValues(String key, List<Float> values) {
        Object[] objArr = {key, values};
        ChangeQuickRedirect changeQuickRedirect = FspReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10204717)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10204717);
            return;
        }
        if (null != delegate) delegate.addValues(key, values);
    }

    public void report() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FspReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6865666)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6865666);
            return;
        }
        if (null != delegate) {
            delegate.commit();
        }

        // Reports the delegate first, then sends one log on a fixed channel with extras as
        // optional fields and fspTime as the value.
        Log log = new Log.Builder("")
                .reportChannel("prism-report-fsp")
                .lv4LocalStatus(true)
                .newLogStatus(false)
                .optional(extras)
                .tag("FST_OLD.native")
                .value(fspTime)
                .build();

        Babel.log(log);
    }
}
