/*
 * Writes a verification failure line to the Logan network log at log type 3, joining the API name,
 * parameters and error info after a fixed prefix.
 */
package com.dianping.merchant.consumereceipt.util;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerifyErrorReporter
{
    public static ChangeQuickRedirect changeQuickRedirect;

    static
    {
        com.meituan.android.paladin.b.a("0a0507e040fbf484ea7c88ca474270c3");
    }

    /**
     * Static, so the PatchProxy check passes null as the target and true as the static flag.
     */
    public static void reportVerifyError(final String aName, final String params, final String eInfo){
        final Object[] params2 = {aName, params, eInfo};
        final ChangeQuickRedirect changeQuickRedirect = VerifyErrorReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(params2, null, changeQuickRedirect, true, "198b6240cf556848fc5cbdca4a693159", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params2, null, changeQuickRedirect, true, "198b6240cf556848fc5cbdca4a693159");
            return;
        }
        // Arguments are concatenated unchanged, so a null value appears as "null" in the message.
        Logan.w("\u9a8c\u5238\u5931\u8d25:API_Name:" + aName + " Parameters:" + params + " ErrorInfo:" + eInfo, 3);
    }
}
