package com.sankuai.merchant.platform.base.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.base.net.base.ApiCallback;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Sends a service call in the background and hands the whole answer to the callback on the main
 * thread, through the core network layer's {@link com.sankuai.merchant.coremodule.net.ApiCaller}:
 * no answer at all comes back as an error of code
 * {@link com.sankuai.merchant.coremodule.net.ApiCaller#CODE_NO_ANSWER}.
 */
public final class ApiCaller {
    private ApiCaller() {
    }

    public static <T> void request(Call<? extends ApiResponse<T>> call, final ApiCallback<T> callback) {
        com.sankuai.merchant.coremodule.net.ApiCaller.enqueue(call,
                new com.sankuai.merchant.coremodule.net.base.ApiCallback<T>() {
                    @Override
                    public void onResponse(com.sankuai.merchant.coremodule.net.base.ApiResponse<T> response) {
                        if (callback != null) {
                            callback.onResponse(response);
                        }
                    }
                });
    }

    /** The name some screens give {@link #request}. */
    public static <T> void execute(Call<? extends ApiResponse<T>> call, ApiCallback<T> callback) {
        request(call, callback);
    }

    /** The name some screens give {@link #request}. */
    public static <T> void call(Call<? extends ApiResponse<T>> call, ApiCallback<T> callback) {
        request(call, callback);
    }
}
