/*
 * Maps an integer deal type to the Android resource IDs used to show it: a description string and
 * a background image. Both lookups share the same codes, 1, 2 and 10, and any other code falls
 * back to the resources of type 1.
 */
package com.sankuai.merchant.deal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DealTypeResources {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("e556cc5ffed1e691ec57e2d0c2a126c0");
    }

    public static int getDealTypeDescRes(int dealType) {
        // When PatchProxy reports a patch for this method, the patch's boxed result is returned
        // and the switch below never runs.
        if (PatchProxy.isSupport(new Object[]{new Integer(dealType)}, null, changeQuickRedirect, true, "cb95c68df437ff53b724e1e00b1fc839", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(dealType)}, null, changeQuickRedirect, true, "cb95c68df437ff53b724e1e00b1fc839");
        }
        switch (dealType) {
            case 1:
                return R.string.deal_projectmanager_coupon_des;
            case 2:
                return R.string.deal_projectmanager_voucher_des;
            case 10:
                return R.string.deal_projectmanager_maidan_des;

            // Unknown types, including 0 or negative values, reuse the type 1 description, so
            // callers always get a string ID.
            default:
                return R.string.deal_projectmanager_coupon_des;
        }

    }

    public static int getDealTypeBgRes(int dealType) {
        // Same patch check as the description lookup, keyed by this method's own identifier
        // string.
        if (PatchProxy.isSupport(new Object[]{new Integer(dealType)}, null, changeQuickRedirect, true, "b8126e39976cfb7c5d3d73f44bb847ea", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(dealType)}, null, changeQuickRedirect, true, "b8126e39976cfb7c5d3d73f44bb847ea");
        }
        switch (dealType) {
            case 1:
                return R.mipmap.deal_projectmanager_coupon_bg;
            case 2:
                return R.mipmap.deal_projectmanager_voucher_bg;
            case 10:
                return R.mipmap.deal_projectmanager_maidan_bg;

            // Mirrors the description fallback, so type 5, for example, yields the coupon
            // background.
            default:
                return R.mipmap.deal_projectmanager_coupon_bg;
        }
    }
}
