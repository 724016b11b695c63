/*
 * Reports a url set id and a trace id, given at construction, as a two-entry map keyed
 * knb_urlSetId and knb_traceId, and gives knb as its business name. Each method first asks
 * PatchProxy whether changeQuickRedirect supports the method's numeric id. If it does, the call
 * goes to PatchProxy.accessDispatch and the body below is skipped.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class KnbAnrInfoProvider implements AnrInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(2556387489065588605L);
    }

    public String urlSetId;
    public String traceId;

    public KnbAnrInfoProvider(String urlSetId, String traceId) {
        Object[] args = {urlSetId, traceId};
        ChangeQuickRedirect redirect = KnbAnrInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8290715)) {
            PatchProxy.accessDispatch(args, this, redirect, 8290715);
            return;
        }
        // A null id becomes an empty string, so the map built in provideAnrInfo never holds a null
        // value.
        this.urlSetId = urlSetId == null ? "" : urlSetId;
        this.traceId = traceId == null ? "" : traceId;
    }

    @Override
    public Map<String, String> provideAnrInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KnbAnrInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15337729)) {
            return (Map<String, String>) PatchProxy.accessDispatch(args, this, redirect, 15337729);
        }
        // A new map is built on each call, so changing one result does not affect later calls.
        Map<String, String> anrInfo = new HashMap<>();
        anrInfo.put("knb_urlSetId", urlSetId);
        anrInfo.put("knb_traceId", traceId);
        return anrInfo;
    }

    @Override
    public String bizName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KnbAnrInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15267984)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 15267984);
        }
        return "knb";
    }
}
