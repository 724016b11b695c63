/*
 * Wraps the A/B test "ab_arena_log_report_compact_test" by reading its variant once in the
 * constructor and mapping it onto the parent's checks. isReady is true only for the variant
 * "shiyanzu1" and isEnabled only for "duizhaozu", so any other or missing variant makes both
 * false. getUrl exposes the raw variant string.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * arena数据端上报合并项目ab实验
 */
public class ArenaLogReportAbTest extends ArenaEngineDetailItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8552560545065534140L);
    }

    public ArenaLogReportAbTest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11796757)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11796757);
            return;
        }
        initAbTest(context);
    }

    private void initAbTest(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8504462)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8504462);
            return;
        }
        try {
            // The variant field is inherited; if the lookup throws, the error is reported and the
            // field is left unchanged.
            variant = com.sankuai.meituan.abtestv2.a.b(context).b("ab_arena_log_report_compact_test");
        } catch (Exception e) {
            ErrorReporter3.report(e);
        }
    }

    @Override
    public String getName2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12117951)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12117951);
        }
        return "ab_arena_log_report_compact_test";
    }

    @Override
    public boolean isReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7493095)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7493095)).booleanValue();
        }
        // The literal is the receiver of equals, so a null variant gives false instead of
        // throwing.
        return "shiyanzu1".equals(variant);
    }

    @Override
    public String getUrl() {
        // Unlike the other overrides, this one has no PatchProxy check and returns the variant as
        // is.
        return variant;
    }

    @Override
    public boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5089662)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5089662)).booleanValue();
        }
        return "duizhaozu".equals(variant);
    }
}
