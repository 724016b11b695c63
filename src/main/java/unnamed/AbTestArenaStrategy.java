/*
 * Reads the A/B test variant for the key "ab_arena_tcp_timeout_optimization" once, in the
 * constructor, and answers every later query from that stored value. isReady is true only for the
 * variant "shiyanzu1", isEnabled is true only for "duizhaozu", and getUrl returns the raw variant
 * string. Each method except getUrl first asks PatchProxy whether a replacement is registered for
 * its numeric id; if so, the replacement runs and its result is used instead of the body below.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AbTestArenaStrategy extends ArenaEngineDetailItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    static {
        com.meituan.android.paladin.a.c(-8610537413942542L);
    }

    public AbTestArenaStrategy(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a registered replacement for this constructor, accessDispatch
        // runs it and returns early, so neither the context field nor the variant gets set here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10353127)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10353127);
            return;
        }
        this.context = context;
        // The context is stored before the lookup, so it is available even if loadTestConfig
        // fails.
        loadTestConfig(context);
    }

    private void loadTestConfig(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8865979)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8865979);
            return;
        }
        try {
            // The result goes into the inherited variant field. If the lookup throws, the
            // exception is reported and variant keeps its prior value; when that value is null,
            // isReady and isEnabled both return false and getUrl returns null.
            variant = com.sankuai.meituan.abtestv2.a.b(context).b("ab_arena_tcp_timeout_optimization");
        } catch (Exception e) {
            ErrorReporter3.c(e);
        }
    }

    @Override
    public String getName2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10028918) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10028918) : "ab_arena_tcp_timeout_optimization";
    }

    @Override
    public boolean isReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The literal is the receiver of equals, so a null variant gives false instead of
        // throwing.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3438276) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3438276)).booleanValue() : "shiyanzu1".equals(this.variant);
    }

    @Override
    public String getUrl() {
        // Unlike the other overrides, there is no PatchProxy check here; this returns the stored
        // variant, possibly null.
        return this.variant;
    }

    @Override
    public boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 629357) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 629357)).booleanValue() : "duizhaozu".equals(this.variant);
    }
}
