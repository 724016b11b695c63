package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.sankuai.meituan.merchant.model.AddressResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;

/**
 * The address (city, district, street) at a location; coordType is the service's tag for the kind
 * of coordinates.
 */
public class AddressLoader extends ApiResponseLoader<AddressResult> {

    private final double latitude;
    private final double longitude;
    private final int coordType;

    public AddressLoader(Context context, double latitude, double longitude, int coordType) {
        super(context);
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordType = coordType;
    }

    @Override
    protected ApiResponse<AddressResult> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.getAddress(latitude, longitude, coordType)));
    }
}
