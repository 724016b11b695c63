/*
 * Supplies two identifiers, fixed at construction, as extra crash-report entries under the keys
 * knb_urlSetId and knb_traceId.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class KnbCrashInfo implements CrashInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String urlSetId;
    public String traceId;

    static {
        com.meituan.android.paladin.a.c(-7287198035527905839L);
    }

    public KnbCrashInfo(String urlSetId, String traceId) {
        Object[] objArr = {urlSetId, traceId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13630855)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13630855);
            return;
        }
        // Null is replaced by an empty string so that the map built in getCrashInfo holds strings
        // rather than null; for example, new KnbCrashInfo(null, "t1") stores urlSetId "" and
        // traceId "t1".
        this.urlSetId = urlSetId == null ? "" : urlSetId;
        this.traceId = traceId == null ? "" : traceId;
    }

    @Override
    public Map<String, Object> getCrashInfo(String uuid, boolean isFatal) {
        Object[] objArr = {uuid, new Byte(isFatal ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16627863)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16627863);
        }
        // A new HashMap is built on each call, so callers may modify it freely. Neither uuid nor
        // isFatal affects what it contains.
        Map<String, Object> map = new HashMap<>();
        map.put("knb_urlSetId", this.urlSetId);
        map.put("knb_traceId", this.traceId);
        return map;
    }
}
