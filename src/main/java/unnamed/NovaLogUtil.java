/*
 * Static logging helpers with no state of their own. reportCode hands a description and an
 * operation type to a reporting call. logInfo hands a tag and a message to NovaCodeLog, with
 * NovaLogUtil.class as the source class. When PatchProxy reports a patch for either method, the
 * patch runs in place of the body.
 */
package unnamed;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * NovaCodeLog日志util
 */
public final class NovaLogUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1566267053541874011L);
    }

    public static void reportCode(String descript, int opType) {
        Object[] objArr = {descript, new Integer(opType)};
        ChangeQuickRedirect changeQuickRedirect = NovaLogUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14829053)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14829053);
        } else {
            // Only descript and opType come from the caller. Every other argument is fixed at zero
            // or null.
            com.meituan.android.paybase.config.a.d().a(0L, descript, 0, 0, opType, 0, 0, 0, null);
        }
    }

    public static void logInfo(String infoTag, String info) {
        Object[] objArr = {infoTag, info};
        ChangeQuickRedirect changeQuickRedirect = NovaLogUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5102843)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5102843);
        } else {
            // Passing NovaLogUtil.class means every message is logged under this class, whoever
            // called it.
            NovaCodeLog.b(NovaLogUtil.class, infoTag, info);
        }
    }
}
