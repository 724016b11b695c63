/*
 * Requests that a deal be set, or unset, for automatic extension over a given number of days, and
 * returns the reply as the loader result. Construction stores the deal, the switch, the day count
 * and the product type. loadInBackground then runs loadAutoExtendApply, which converts these
 * values and passes the service's autoExtendApply call to ApiCaller.execute.
 */
package com.sankuai.merchant.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.deal.api.DealApi;
import com.sankuai.merchant.deal.data.AutoExtendApply;

public class AutoExtendApplyLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean autoExtend;
    private String dealId;
    private int extendDays;
    private int productType;

    @Override
    public Object loadInBackground() {
        return loadAutoExtendApply();
    }

    public AutoExtendApplyLoader(Context c, String dealId, boolean autoExtend, int extendDays, int productType) {
        super(c);
        // A PatchProxy takeover returns before the fields are set, so they all stay at their
        // defaults.
        if (PatchProxy.isSupport(new Object[]{c, dealId, new Byte(autoExtend ? (byte) 1 : (byte) 0), new Integer(extendDays), new Integer(productType)}, this, changeQuickRedirect, false, "6d990252bf6f197239893a915d6f2638", 4611686018427387904L, new Class[]{Context.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, dealId, new Byte(autoExtend ? (byte) 1 : (byte) 0), new Integer(extendDays), new Integer(productType)}, this, changeQuickRedirect, false, "6d990252bf6f197239893a915d6f2638", new Class[]{Context.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.dealId = dealId;
        this.autoExtend = autoExtend;
        this.extendDays = extendDays;
        this.productType = productType;
    }

    public ApiResponse<AutoExtendApply> loadAutoExtendApply() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4430900fb6702e5b022b1fa86ef23b7", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4430900fb6702e5b022b1fa86ef23b7", new Class[0], ApiResponse.class);
        }
        // Unlike the apply-confirm request, the switch is sent as the string "1" or "0" and
        // productType as text, while extendDays stays an int. For example, autoExtend=true,
        // productType=2 and extendDays=30 send "1", "2" and 30.
        return ApiCaller.execute(DealApi.getService().autoExtendApply(this.dealId, this.autoExtend ? "1" : "0", String.valueOf(this.productType), this.extendDays));
    }
}
