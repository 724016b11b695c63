package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;

import java.util.List;

/**
 * One page of shops to claim: those near a location (within a distance), or those of a city whose
 * name holds the words searched.
 */
public class PoiListLoader extends ApiResponseLoader<List<BizPoi>> {

    private final boolean search;
    private final float latitude;
    private final float longitude;
    private final int distance;
    private final long cityId;
    private final String keyword;
    private final int limit;
    private final int offset;

    /** The shops within distance of the location. */
    public PoiListLoader(Context context, float latitude, float longitude, int distance, int limit, int offset) {
        super(context);
        this.search = false;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.cityId = 0;
        this.keyword = null;
        this.limit = limit;
        this.offset = offset;
    }

    /** The shops of the city found by the words. */
    public PoiListLoader(Context context, long cityId, String keyword, int limit, int offset) {
        super(context);
        this.search = true;
        this.latitude = 0;
        this.longitude = 0;
        this.distance = 0;
        this.cityId = cityId;
        this.keyword = keyword;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected ApiResponse<List<BizPoi>> load(MerchantApiService service) {
        if (search) {
            return of(ApiServiceFactory.execute(service.getSearchPoiList(cityId, keyword, limit, offset)));
        }
        return of(ApiServiceFactory.execute(service.getLocatePoiList(limit, latitude, longitude, distance, offset)));
    }
}
