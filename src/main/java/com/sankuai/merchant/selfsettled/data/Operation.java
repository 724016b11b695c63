/*
 * Groups a status name with a forward and a back operation string. The only constructor sets all
 * three, and they are then read through the public fields. If PatchProxy reports a patch for the
 * constructor, the patch runs instead and the early return leaves all three fields null.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class Operation {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String backOpration;
    public String forwardOperation;
    public String statusName;

    static {
        a.c(3390236319721931706L);
    }

    public Operation(String statusName, String forwardOperation, String backOpration) {
        Object[] args = {statusName, forwardOperation, backOpration};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15643404)) {
            PatchProxy.accessDispatch(args, this, redirect, 15643404);
            return;
        }
        this.statusName = statusName;
        this.forwardOperation = forwardOperation;
        this.backOpration = backOpration;
    }
}
