/*
 * Holds a Context and turns the status code that com.sankuai.common.utils.b.h returns for a fixed
 * package name into one of 0, 1, 2, 3 or 4. A null context and any Exception from that lookup both
 * yield 0, the exception only being printed.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SdkStatusChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    static {
        com.meituan.android.paladin.a.c(4656457891226825120L);
    }

    public SdkStatusChecker(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4318704)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4318704);
        } else {
            this.context = context;
        }
    }

    /**
     * Worked mapping: a raw 1 or 2 gives 2, a raw 4 gives 4, a raw 7 or -1 gives 0, and a raw 0
     * gives 1, so 0 also covers no context and failure.
     */
    public int checkInstalledStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14054609)) {
            // A replacement must return an Integer, which is unboxed here.
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14054609)).intValue();
        }
        Context context = this.context;
        if (context == null) {
            return 0;
        }
        try {
            int status = com.sankuai.common.utils.b.h("com.dianping.android.sdk", context);
            // 0 -> 1, 1 and 2 -> 2, 3 and 4 kept as is, anything else -> 0
            if (status != 0) {
                if (status == 1 || status == 2) {
                    return 2;
                }
                return (status == 3 || status == 4) ? status : 0;
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
