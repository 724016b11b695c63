/*
 * Reads one A/B test variant, keyed "ab_arena_ip_socket_resue_android", once in the constructor
 * and answers the ArenaEngineDetailItem queries from it. isReady is true only for the variant
 * "shiyanzu1", isEnabled only for "duizhaozu", and getUrl returns the raw variant. Because the
 * variant is read only once, an existing instance does not see a later change in the test
 * assignment.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SocketReuseAbTest extends ArenaEngineDetailItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    static {
        com.meituan.android.paladin.a.c(7170942700298384937L);
    }

    public SocketReuseAbTest(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9727716)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9727716);
            return;
        }
        this.context = context;
        loadAbValue(context);
    }

    private void loadAbValue(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5293898)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5293898);
            return;
        }
        // Clearing first means a failed lookup leaves variant null, so isReady and isEnabled both
        // return false and getUrl returns null.
        this.variant = null;
        try {
            this.variant = com.sankuai.meituan.abtestv2.a.b(context).b("ab_arena_ip_socket_resue_android");
        } catch (Exception e) {
            // The exception is reported and swallowed, so construction still succeeds.
            ErrorReporter3.report(e);
        }
    }

    @Override
    public String getName2() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 1172751)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 1172751);
        }
        // This is the same key used in loadAbValue, so the two must stay in step if the experiment
        // key changes.
        return "ab_arena_ip_socket_resue_android";
    }

    @Override
    public boolean isReady() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 9820134)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 9820134)).booleanValue();
        }
        // A null or unknown variant yields false here and in isEnabled, and for any value at most
        // one of the two can be true.
        return "shiyanzu1".equals(this.variant);
    }

    @Override
    public String getUrl() {
        return this.variant;
    }

    @Override
    public boolean isEnabled() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 7533155)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 7533155)).booleanValue();
        }
        return "duizhaozu".equals(this.variant);
    }
}
