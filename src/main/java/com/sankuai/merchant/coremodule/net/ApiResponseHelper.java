package com.sankuai.merchant.coremodule.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * The name the home and business loaders use for {@link ApiCaller}: runs a call on the loader's
 * thread and always gives back an answer.
 */
public final class ApiResponseHelper {
    private ApiResponseHelper() {
    }

    public static <R extends ApiResponse<?>> R execute(Call<R> call) {
        return ApiCaller.execute(call);
    }

    public static <R extends ApiResponse<?>> R wrap(Call<R> call) {
        return ApiCaller.execute(call);
    }

    public static <R extends ApiResponse<?>> R toApiResponse(Call<R> call) {
        return ApiCaller.execute(call);
    }

    /** See {@link ApiCaller#enqueue(Call, com.sankuai.merchant.coremodule.net.base.ApiCallback)}. */
    public static <T> void enqueue(Call<? extends ApiResponse<T>> call,
            com.sankuai.merchant.coremodule.net.base.ApiCallback<T> callback) {
        ApiCaller.enqueue(call, callback);
    }
}
