package com.sankuai.merchant.coremodule.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * The name the loaders use for {@link ApiCaller}: runs a call on the loader's thread and always
 * gives back an answer.
 */
public final class ApiExecutor {
    private ApiExecutor() {
    }

    public static <R extends ApiResponse<?>> R execute(Call<R> call) {
        return ApiCaller.execute(call);
    }

    /** Sends the call; the answer reaches the callback on the main thread (see ApiCaller#enqueue). */
    public static <T> void execute(Call<? extends ApiResponse<T>> call, ResponseCallback<T> callback) {
        ApiCaller.enqueue(call, callback);
    }
}
