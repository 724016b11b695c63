package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.BizSuggest;

/** Sends the merchant's feedback: its text, the writer's role and a phone to call back. */
public class SuggestLoader extends ApiResponseLoader<BizSuggest> {

    private final String content;
    private final String position;
    private final String phone;

    public SuggestLoader(Context context, String content, String position, String phone) {
        super(context);
        this.content = content;
        this.position = position;
        this.phone = phone;
    }

    @Override
    protected ApiResponse<BizSuggest> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.postSuggest(content, position, phone)), BizSuggest.class);
    }
}
