package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.DealDetail;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One page of the account's deals, filtered (an empty filter gives all). */
public class DealListLoader extends ApiResponseLoader<List<DealDetail>> {

    private String filter;
    private int offset;
    private int limit;

    public DealListLoader(Context context) {
        super(context);
    }

    /** Sets the filter, the offset and the page size; returns this. */
    public DealListLoader query(String filter, int offset, int limit) {
        this.filter = filter;
        this.offset = offset;
        this.limit = limit;
        return this;
    }

    @Override
    protected ApiResponse<List<DealDetail>> load(MerchantApiService service) {
        Map<String, String> options = new LinkedHashMap<>();
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(limit));
        options.put("filter", filter);
        return of(ApiServiceFactory.execute(service.getDealDetail(options)),
                new TypeToken<List<DealDetail>>() { }.getType());
    }
}
