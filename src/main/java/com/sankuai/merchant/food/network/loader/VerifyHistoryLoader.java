package com.sankuai.merchant.food.network.loader;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.model.VerifyHistory;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one page of the coupons verified for a deal on a day (yyyy-MM-dd), at one poi or, with
 * no poi id, at all of them.
 */
public class VerifyHistoryLoader extends MTAsyncTaskLoader<ApiResponse<VerifyHistory>> {
    private final String dealId;
    private final String poiId;
    private final String date;
    private final int offset;
    private final int limit;

    public VerifyHistoryLoader(Context context, String dealId, String poiId, String date, int offset, int limit) {
        super(context);
        this.dealId = dealId;
        this.poiId = poiId;
        this.date = date;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public ApiResponse<VerifyHistory> loadInBackground() {
        Map<String, String> options = new HashMap<>();
        options.put("dealid", dealId);
        if (!TextUtils.isEmpty(poiId)) {
            options.put("poiid", poiId);
        }
        options.put("date", date);
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(limit));
        return ApiCaller.execute(ApiClient.getApi().getCouponList(options));
    }
}
