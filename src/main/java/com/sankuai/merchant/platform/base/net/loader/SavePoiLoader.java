package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.SavePoiResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves a shop's details: creates it when settling in (settle), else saves the changes; a shop
 * without an id (-1) is a new one.
 */
public class SavePoiLoader extends ApiResponseLoader<SavePoiResult> {

    private final BizPoi poi;
    private final boolean settle;

    public SavePoiLoader(Context context, BizPoi poi, boolean settle) {
        super(context);
        this.poi = poi;
        this.settle = settle;
    }

    @Override
    protected ApiResponse<SavePoiResult> load(MerchantApiService service) {
        String poiId = poi.getPoiId() == -1L ? "" : String.valueOf(poi.getPoiId());
        Map<String, String> params = new HashMap<>();
        params.put("cityLocationId", String.valueOf(poi.getCityLocationId()));
        params.put("poiName", poi.getName());
        params.put("address", poi.getAddress());
        params.put("typeId", String.valueOf(poi.getTypeId()));
        params.put("phone", poi.getPhone());
        params.put("latitude", String.valueOf(poi.getLatitude()));
        params.put("longitude", String.valueOf(poi.getLongitude()));
        params.put("bareaId", String.valueOf(poi.getbAreaId()));
        params.put("openInfo", poi.getOpenInfo());
        params.put("hasWifi", String.valueOf(poi.isHasWifi()));
        params.put("introduction", poi.getIntroduction());
        return of(ApiServiceFactory.execute(settle ? service.createPoi(poiId, params) : service.savePoi(poiId, params)),
                SavePoiResult.class);
    }
}
