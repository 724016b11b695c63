package com.sankuai.merchant.platform.net.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.net.ApiResponse;

public class MerchantRequest<D> extends BaseRequest<MerchantRequest<D>, D, ApiResponse.Error> {
    static {
        a.c(-4701728572347092943L);
    }


    public Call<ApiResponse<D>> call;

    public MerchantRequest() {
        this(null);
    }

    public MerchantRequest(Object host) {
        super(host);
    }

    /**
     * A type set beforehand is kept; only an empty one defaults to "merchant".
     */
    public void execute() {
        if (TextUtils.isEmpty(requestType)) {
            requestType = "merchant";
        }
        createExecutor().load();
    }

    /**
     * Returns whatever the executor's fetch yields, on the calling thread.
     */
    public D executeSync() {
        if (TextUtils.isEmpty(requestType)) {
            requestType = "merchant";
        }
        return createExecutor().fetch();
    }


    public Call<ApiResponse<D>> getCall() {
        return call;
    }

    public MerchantRequest<D> setCall(@NonNull Call<ApiResponse<D>> call) {
        this.call = call;
        return this;
    }
}
