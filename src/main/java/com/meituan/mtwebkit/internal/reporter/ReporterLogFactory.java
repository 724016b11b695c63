package com.meituan.mtwebkit.internal.reporter;

import com.meituan.android.common.kitefly.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Wraps report data into logs.
 */
public final class ReporterLogFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when the class is first initialized.
        com.meituan.android.paladin.b.a(-5943212730473869205L);
    }

    /**
     * Create logs
     *
     * @param tag log's tag
     * @param value log's value
     * @param optional log's other optional values
     */
    public static Log createLog(String tag, long value, Map<String, Object> optional) {
        // If a patch is installed for this method, its result is returned and the builder below
        // never runs.
        if (PatchProxy.isSupport(new Object[]{tag, Long.valueOf(value), optional}, null, changeQuickRedirect, 5813474)) {
            return (Log) PatchProxy.accessDispatch(new Object[]{tag, Long.valueOf(value), optional}, null, changeQuickRedirect, 5813474);
        }
        // Builds a general-channel status log, passing tag, optional map and value straight
        // through.
        return new Log.Builder(null)
                .generalChannelStatus(true)
                .tag(tag)
                .optional(optional)
                .value(value)
                .build();
    }
}
