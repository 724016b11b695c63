/*
 * Computes an integer log report level from a feature switch and an experiment label: -1 when the
 * switch is off, otherwise a base setting that two experiment labels can replace with 2 or 3, and
 * an enabled experiment flag finally forces 1.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 根据实验分组确定日志上报配置
public class ArenaLogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1044154114340072759L);
    }

    /**
     * The enabled check runs after the label mapping, so it wins: with label "shiyanzu2" and
     * isEnabled true the result is 1, not 3.
     */
    public static int getLogReportLevel() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ArenaLogConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6309938)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6309938);
        }
        if (!EngineHornSelector.getInstance().isAegonEnabled()) {
            return -1;
        }
        int value = EngineHornSelector.getInstance().getAegonIntSetting();
        Context context = AppContextHolder2.getInstance().getContext();
        // Without a context the experiment service cannot be queried, so the base setting is
        // returned unchanged.
        if (context == null) {
            return value;
        }
        boolean isSupported = ServiceRegistry.getInstance(context).isSupported("ab_arena_log_report_config_android");
        String config = ServiceRegistry.getInstance(context).getLabel("ab_arena_log_report_config_android");
        // Only the two listed labels change the value; any other label, or an unsupported
        // experiment, keeps the base setting.
        if (isSupported) {
            if ("shiyanzu1".equals(config)) {
                value = 2;
            } else if ("shiyanzu2".equals(config)) {
                value = 3;
            }
        }
        boolean isEnabled = ServiceRegistry.getInstance(context).isEnabled("ab_arena_log_report_config_android");
        if (isEnabled) {
            return 1;
        }
        return value;
    }
}
