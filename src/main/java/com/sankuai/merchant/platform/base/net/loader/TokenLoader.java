package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.google.gson.JsonObject;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/** Reports the device's push token for the signed-in account. */
public class TokenLoader extends ApiResponseLoader<JsonObject> {

    private final String token;

    public TokenLoader(Context context, String token) {
        super(context);
        this.token = token;
    }

    @Override
    protected ApiResponse<JsonObject> load(MerchantApiService service) {
        Map<String, String> options = new HashMap<>();
        options.put("token", token);
        return of(ApiServiceFactory.execute(service.reportToken(options)), JsonObject.class);
    }
}
