/*
 * Reads the experiment variant for the key "ab_arena_log_report_config_android" once, at
 * construction, and answers the ArenaEngineDetailItem queries from that one string. The
 * constructor stores the context and then calls loadConfig, which fills the inherited variant
 * field. isReady, isEnabled and getUrl read only that field. Each method first calls
 * PatchProxy.isSupport with its own number; when that returns true, it returns the accessDispatch
 * result and skips its own body.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArenaLogReportConfig extends ArenaEngineDetailItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    static {
        com.meituan.android.paladin.a.c(-2364040049837295134L);
    }

    /**
     * When the constructor is dispatched to PatchProxy, neither context nor variant is set here.
     */
    public ArenaLogReportConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4172229)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4172229);
            return;
        }
        this.context = context;
        loadConfig(context);
    }

    private void loadConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10314998)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10314998);
            return;
        }
        // Cleared first so that a failed lookup leaves null, which makes isReady and isEnabled
        // false and getUrl null.
        this.variant = null;
        try {
            this.variant = com.sankuai.meituan.abtestv2.a.b(context).b("ab_arena_log_report_config_android");
        } catch (Exception e) {
            // The exception goes to ErrorReporter3.report, so the constructor still completes.
            ErrorReporter3.report(e);
        }
    }

    @Override
    public boolean isReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // True only for "shiyanzu1" or "shiyanzu2"; calling equals on the literal keeps a null
        // variant from throwing.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15418840) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15418840)).booleanValue() : "shiyanzu1".equals(this.variant) || "shiyanzu2".equals(this.variant);
    }

    @Override
    public String getName2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Same key string that loadConfig uses for the lookup.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2246348) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2246348) : "ab_arena_log_report_config_android";
    }

    @Override
    public String getUrl() {
        return this.variant;
    }

    @Override
    public boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // True only for "duizhaozu", a value isReady rejects, so isReady and isEnabled are never
        // both true.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5937866) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5937866)).booleanValue() : "duizhaozu".equals(this.variant);
    }
}
