/*
 * Submits a confirmation of an application for a deal as a background load. The constructor
 * captures all request values, and loadApplyConfirm, reached through loadInBackground, sends them
 * to the service's applyConfirm call via ApiCaller.execute. The fields are written once in the
 * constructor and only read afterwards, so confirming different values needs a new loader.
 */
package com.sankuai.merchant.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.deal.api.DealApi;
import com.sankuai.merchant.deal.data.ApplyConfirm;

public class ApplyConfirmLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean autoRenew;
    private String dealId;
    private String remark;
    private int productType;
    private int status;

    @Override
    public Object loadInBackground() {
        return loadApplyConfirm();
    }

    public ApplyConfirmLoader(Context c, String dealId, String remark, boolean autoRenew, int productType, int status) {
        super(c);
        // When PatchProxy takes over construction, the early return leaves dealId and remark null,
        // autoRenew false and the int fields 0.
        if (PatchProxy.isSupport(new Object[]{c, dealId, remark, new Byte(autoRenew ? (byte) 1 : (byte) 0), new Integer(productType), new Integer(status)}, this, changeQuickRedirect, false, "d796fff836fc4672a1af91bd98562eab", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, dealId, remark, new Byte(autoRenew ? (byte) 1 : (byte) 0), new Integer(productType), new Integer(status)}, this, changeQuickRedirect, false, "d796fff836fc4672a1af91bd98562eab", new Class[]{Context.class, String.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.dealId = dealId;
        this.remark = remark;
        this.autoRenew = autoRenew;
        this.productType = productType;
        this.status = status;
    }

    public ApiResponse<ApplyConfirm> loadApplyConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fce602a70aaf4fae181a0548d10f8493", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fce602a70aaf4fae181a0548d10f8493", new Class[0], ApiResponse.class);
        }
        // Each value is converted to the form applyConfirm takes: autoRenew true becomes 1 and
        // false becomes 0, and status is sent as text. For example, autoRenew=true, status=3 and
        // productType=2 send 1, "3" and 2.
        return ApiCaller.execute(DealApi.getService().applyConfirm(this.dealId, this.remark, this.autoRenew ? 1 : 0, String.valueOf(this.status), this.productType));
    }
}
