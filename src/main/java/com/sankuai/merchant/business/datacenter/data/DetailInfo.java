/*
 * Pairs a name with two numeric values, dp and mt, stored as Number so the getters return whatever
 * numeric type was set. Unlike FlowItemInfo, these getters do not convert to int, so callers get
 * null when a value was never set.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DetailInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Number dp;
    private Number mt;
    private String name;

    public DetailInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe646590bd8803f21b40e687ae028972", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe646590bd8803f21b40e687ae028972", new Class[0], Void.TYPE);
        }
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Number getMt() {
        return this.mt;
    }

    public void setMt(Number mt) {
        this.mt = mt;
    }

    public Number getDp() {
        return this.dp;
    }

    public void setDp(Number dp) {
        this.dp = dp;
    }
}
