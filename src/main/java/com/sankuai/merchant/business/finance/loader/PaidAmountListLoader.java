/*
 * Fetches a PaidAmount for one poiId over a date range as a loader result. The constructor stores
 * the poi id and the two date bounds, and loadInBackground calls loadAmountPaid. That method
 * passes the three values, in that order, to getAmountPaid and runs the request through
 * ApiCaller.callSync.
 */
package com.sankuai.merchant.business.finance.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.food.network.model.PaidAmount;
import com.sankuai.merchant.business.main.ApiFactory;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

public class PaidAmountListLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to getAmountPaid as its first argument, and set only in the constructor.
     */
    private int poiId;
    /**
     * Both range bounds are ints passed through unchanged. This class does not check that
     * startDate is at most endDate.
     */
    private int startDate;
    private int endDate;

    public PaidAmountListLoader(Context context, int poiId, int startDate, int endDate) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(poiId), new Integer(startDate), new Integer(endDate)}, this, changeQuickRedirect, false, "2bc9b13e7100e975734e6c16ff0476c0", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(poiId), new Integer(startDate), new Integer(endDate)}, this, changeQuickRedirect, false, "2bc9b13e7100e975734e6c16ff0476c0", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.poiId = poiId;
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    @Override
    public Object loadInBackground() {
        return loadAmountPaid();
    }

    public ApiResponse<PaidAmount> loadAmountPaid() {
        // The argument order poiId, startDate, endDate must match getAmountPaid's parameters. All
        // three are ints, so a swap would still compile.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07f3825c24da3c43a4c8ff82c0224ce2", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07f3825c24da3c43a4c8ff82c0224ce2", new Class[0], ApiResponse.class) : ApiCaller.callSync(ApiFactory.getApiService().getAmountPaid(poiId, startDate, endDate));
    }

}
