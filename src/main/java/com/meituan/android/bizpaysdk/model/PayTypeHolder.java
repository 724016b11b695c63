/*
 * Holds one public, mutable pay type, which a new holder sets to MT_BIZ_PAY_TYPE_COMMON unless
 * PatchProxy forwards the constructor.
 */
package com.meituan.android.bizpaysdk.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayTypeHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 支付方式
    public MTBizPayType type;

    static {
        com.meituan.android.paladin.b.a("9dcee234f7cbed9e8a50a356f84c20a6");
    }

    public PayTypeHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11417261)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11417261);
            return;
        }
        type = MTBizPayType.MT_BIZ_PAY_TYPE_COMMON;
    }

}
