/*
 * A background loader that submits dates on which a deal cannot be used. loadAddDisableDates
 * collects the deal id together with one startDate[] and one endDate[] parameter per date into a
 * single map, then sends it with the poi and shop ids through DealApi and ApiExecutor.
 * loadInBackground only forwards to it, so the loader's result is that ApiResponse.
 */
package com.sankuai.merchant.deal.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.deal.api.DealApi;
import com.sankuai.merchant.deal.data.AddDisableDate;

import java.util.IdentityHashMap;
import java.util.List;

public class AddDisableDateLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> endDates;
    private String dealId;
    private List<String> startDates;
    private int poiId, shopId;

    public ApiResponse<AddDisableDate> loadAddDisableDates() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6bfa5891cebe906e82d855dd8163ef2", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6bfa5891cebe906e82d855dd8163ef2", new Class[0], ApiResponse.class);
        }
        // identity map so that the array keys can repeat once per date
        IdentityHashMap<String, String> params = new IdentityHashMap<>();
        params.put("dealid", this.dealId);
        for (String str : startDates) {
            // Each key is a new String object, so the identity map keeps a separate entry for each
            // date; a shared literal would be a single key, and each put would overwrite the
            // previous date. With startDates ["a", "b"], the map gets two startDate[] entries.
            params.put(new String("startDate[]"), str);
        }
        for (String str2 : endDates) {
            params.put(new String("endDate[]"), str2);
        }
        // The poi id is sent as text, for example 0 becomes "0", while the shop id stays an int.
        return ApiExecutor.execute(DealApi.getService().addDisableDate(params, "" + this.poiId, this.shopId));
    }

    @Override
    public Object loadInBackground() {
        return loadAddDisableDates();
    }

    protected AddDisableDateLoader() {
        super(null);
    }
}
