/*
 * Converts a BabelLogEntry into a Log built with Log.Builder and sends it through Babel.logRT. The
 * builder always gets the entry's log, tag and optional values. Every other field is copied only
 * when it is non-null, or, for strings, non-empty, so unset fields keep whatever the builder holds
 * by default.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BabelLogReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8282288948303356496L);
    }

    /**
     * Does nothing for a null entry. When the PatchProxy redirect supports this method, the whole
     * call goes to it instead.
     */
    public static void reportLog(BabelLogEntry entry) {
        Object[] args = {entry};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11413390)) {
            PatchProxy.accessDispatch(args, null, redirect, 11413390);
        } else if (entry != null) {
            Log.Builder builder = new Log.Builder(entry.log).tag(entry.tag).optional(entry.optional);
            Boolean lv4LocalStatus = entry.lv4LocalStatus;
            if (lv4LocalStatus != null) {
                builder.lv4LocalStatus(lv4LocalStatus);
            }
            Boolean newLogStatus = entry.newLogStatus;
            if (newLogStatus != null) {
                builder.newLogStatus(newLogStatus);
            }
            Long timestamp = entry.ts;
            if (timestamp != null) {
                builder.ts(timestamp);
            }
            Double value = entry.value;
            if (value != null) {
                // The Double is unwrapped only after the null check above, which is what keeps
                // doubleValue from throwing a NullPointerException.
                builder.value(value.doubleValue());
            }
            // TextUtils.isEmpty treats null and "" alike, so neither is forwarded for this field
            // or the three below.
            if (!TextUtils.isEmpty(entry.reportChannel)) {
                builder.reportChannel(entry.reportChannel);
            }
            if (!TextUtils.isEmpty(entry.token)) {
                builder.token(entry.token);
            }
            if (!TextUtils.isEmpty(entry.details)) {
                builder.details(entry.details);
            }
            if (!TextUtils.isEmpty(entry.raw)) {
                builder.raw(entry.raw);
            }
            Babel.logRT(builder.build());
        }
    }
}
