package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.deal.data.AddDisableDate;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.IdentityHashMap;
import java.util.List;

/**
 * Adds unavailable date ranges to one deal: the i-th start date goes with the i-th end date.
 */
public class DisableDateLoader extends MTAsyncTaskLoader<ApiResponse<AddDisableDate>> {
    private final String dealId;
    private final int dealType;
    private final int productId;
    private final List<String> startDates;
    private final List<String> endDates;

    public DisableDateLoader(Context context, String dealId, int dealType, int productId,
                             List<String> startDates, List<String> endDates) {
        super(context);
        this.dealId = dealId;
        this.dealType = dealType;
        this.productId = productId;
        this.startDates = startDates;
        this.endDates = endDates;
    }

    @Override
    public ApiResponse<AddDisableDate> loadInBackground() {
        // IdentityHashMap with a new key object a value lets the array names repeat.
        IdentityHashMap<String, Object> params = new IdentityHashMap<>();
        params.put("dealid", dealId);
        if (startDates != null) {
            for (String date : startDates) {
                params.put(new String("startDate[]"), date);
            }
        }
        if (endDates != null) {
            for (String date : endDates) {
                params.put(new String("endDate[]"), date);
            }
        }
        return ApiCaller.execute(ApiClient.getApi().addDisableDate(params, productId, dealType));
    }
}
