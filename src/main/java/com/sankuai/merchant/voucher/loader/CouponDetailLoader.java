/*
 * Background loader that fetches one coupon's detail for a store id. loadInBackground delegates to
 * loadCouponDetail, which normalizes the stored code and returns the ApiResponse that ApiExecutor
 * produces from running the VoucherApi detail call.
 */
package com.sankuai.merchant.voucher.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.voucher.api.VoucherApi;
import com.sankuai.merchant.voucher.data.CouponDetail;

public class CouponDetailLoader extends BizAsyncTaskLoader {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by the constructor and overwritten by loadCouponDetail with its space-free form; it must
     * be non-null before a load.
     */
    private String couponCode;
    private int poiId;

    public CouponDetailLoader(Context context, int poiId, String couponCode) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(poiId), couponCode}, this, patchRedirect, false, "5407699a7a592bab8154b2f3bffc9c49", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(poiId), couponCode}, this, patchRedirect, false, "5407699a7a592bab8154b2f3bffc9c49", new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.poiId = poiId;
        this.couponCode = couponCode;
    }

    @Override
    public Object loadInBackground() {
        return loadCouponDetail();
    }

    public ApiResponse<CouponDetail> loadCouponDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9bbc55840844f7c55e1e76a3567c54e1", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9bbc55840844f7c55e1e76a3567c54e1", new Class[0], ApiResponse.class);
        }
        // Removes every space, so "1234 5678 90" becomes "1234567890". Writing the result back to
        // the field means repeated loads send the same value.
        this.couponCode = this.couponCode.replace(" ", "");
        return ApiExecutor.execute(VoucherApi.getService().getCouponDetail(this.couponCode, this.poiId));
    }
}
