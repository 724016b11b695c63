/*
 * Fetches the NextPay list from the finance API as a loader result, keeping no state of its own.
 * loadInBackground calls loadNextPay, which builds the getNextPay request, runs it through
 * ApiCaller.callSync and returns the wrapped list.
 */
package com.sankuai.merchant.business.finance.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.model.NextPay;
import com.sankuai.merchant.business.main.ApiFactory;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

public class NextPayLoader extends MTAsyncTaskLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object loadInBackground() {
        return loadNextPay();
    }

    public NextPayLoader(Context context) {
        super(context);
        // With no fields to set, this PatchProxy check is the constructor's only work beyond
        // calling super.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "812fb7d6721398cebf5801e024e7dfc8", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "812fb7d6721398cebf5801e024e7dfc8", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ApiResponse<List<NextPay>> loadNextPay() {
        // The request takes no parameters, so every load issues the same call and the response
        // depends only on what the server returns.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d13d148ccca926ad5b5e0692caccc88", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d13d148ccca926ad5b5e0692caccc88", new Class[0], ApiResponse.class) : ApiCaller.callSync(ApiFactory.getFinanceApi().getNextPay());
    }
}
