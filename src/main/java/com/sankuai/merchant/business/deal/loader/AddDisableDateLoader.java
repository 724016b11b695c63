/*
 * Builds one request from dealId and two lists of date strings, then runs it through the deal
 * API's addDisableDate call with the page index and size. An IdentityHashMap carries the
 * parameters so that one key text can appear once per date. The call goes to
 * ApiResponseHelper.execute, and its ApiResponse is returned by loadInBackground as the load
 * result.
 */
package com.sankuai.merchant.business.deal.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.deal.data.AddDisableDate;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.IdentityHashMap;
import java.util.List;

public class AddDisableDateLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String dealId;
    private List<String> startDates;
    private List<String> endDates;
    private int pageIndex;
    private int pageSize;

    protected AddDisableDateLoader() {
        super(null);
    }

    @Override
    public Object loadInBackground() {
        return fetchAddDisableDates();
    }

    public ApiResponse<AddDisableDate> fetchAddDisableDates() {
        // If a ChangeQuickRedirect is installed and PatchProxy.isSupport accepts this method,
        // PatchProxy.accessDispatch supplies the response and the request below is never built.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17250)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17250);
        } else {
            IdentityHashMap<String, String> params = new IdentityHashMap<>();
            params.put("dealid", this.dealId);
            // distinct key instances let the same array parameter name repeat
            for (String date : startDates) {
                // Two start dates give two entries whose keys hold equal text but are separate
                // objects, so both are kept; a plain "startDate[]" literal is one shared object,
                // so each put would overwrite the previous date.
                params.put(new String("startDate[]"), date);
            }
            for (String date : endDates) {
                params.put(new String("endDate[]"), date);
            }
            return ApiResponseHelper.execute(MainDataProvider.getDealApi().addDisableDate(params, pageIndex, pageSize));
        }
    }
}
