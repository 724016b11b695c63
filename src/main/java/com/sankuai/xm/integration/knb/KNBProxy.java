/*
 * Deprecated IKNB implementation whose init method does nothing, so callers get an object that has
 * no initialization side effects.
 */
package com.sankuai.xm.integration.knb;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public class KNBProxy implements IKNB {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1958597027335307561L);
    }

    @Override // com.sankuai.xm.integration.knb.IKNB
    public void init() {
    }
}
