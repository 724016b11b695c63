/*
 * Sends an extension request for a deal, carrying extension details and a day count, and yields an
 * ApiResponse of AutoExtend. The constructor captures the values once. loadInBackground calls
 * loadDealExtend, which passes the service's dealExtend call to ApiCaller.execute.
 */
package com.sankuai.merchant.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.deal.api.DealApi;
import com.sankuai.merchant.deal.data.AutoExtend;

public class DealExtendLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String dealId;
    private String extendInfo;
    private int extendDays;
    private int productType;

    @Override
    public Object loadInBackground() {
        return loadDealExtend();
    }

    public DealExtendLoader(Context c, String dealId, String extendInfo, int extendDays, int productType) {
        super(c);
        // If PatchProxy handles the constructor, the return skips the assignments, so every field
        // keeps its default of null or 0.
        if (PatchProxy.isSupport(new Object[]{c, dealId, extendInfo, new Integer(extendDays), new Integer(productType)}, this, changeQuickRedirect, false, "e73a80e4c0bc96909dc0c2de1ffc7a15", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, dealId, extendInfo, new Integer(extendDays), new Integer(productType)}, this, changeQuickRedirect, false, "e73a80e4c0bc96909dc0c2de1ffc7a15", new Class[]{Context.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.dealId = dealId;
        this.extendInfo = extendInfo;
        this.extendDays = extendDays;
        this.productType = productType;
    }

    public ApiResponse<AutoExtend> loadDealExtend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a20062104dfc5499a071b2886693612b", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a20062104dfc5499a071b2886693612b", new Class[0], ApiResponse.class);
        }
        // extendInfo is forwarded unchanged, including null, while productType is sent as text and
        // extendDays as an int. For example, productType 1 with 15 days gives "1" and 15.
        return ApiCaller.execute(DealApi.getService().dealExtend(this.dealId, this.extendInfo, String.valueOf(this.productType), this.extendDays));
    }
}
