package com.sankuai.merchant.coremodule.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.io.IOException;

/**
 * Runs a service call on the calling thread (a loader's background thread) and gives back the
 * service's answer. When no answer comes (no network, a broken body), the answer holds an error
 * with the cause's message instead, so callers always get one.
 */
public final class ApiCaller {
    /** The code of an answer made here because the service gave none. */
    public static final int CODE_NO_ANSWER = -1;

    private ApiCaller() {
    }

    @SuppressWarnings("unchecked")
    public static <R extends ApiResponse<?>> R execute(Call<R> call) {
        String message;
        try {
            Response<R> response = call.execute();
            R body = response == null ? null : response.body();
            if (body != null) {
                return body;
            }
            message = "empty answer";
        } catch (IOException | RuntimeException e) {
            message = e.getMessage();
        }
        com.sankuai.merchant.coremodule.net.base.ApiResponse<Object> failed = new com.sankuai.merchant.coremodule.net.base.ApiResponse<>();
        ApiResponse.Error error = new ApiResponse.Error();
        error.setCode(CODE_NO_ANSWER);
        error.setMessage(message);
        failed.setError(error);
        return (R) failed;
    }

    public static <R extends ApiResponse<?>> R executeSync(Call<R> call) {
        return execute(call);
    }

    public static <R extends ApiResponse<?>> R callSync(Call<R> call) {
        return execute(call);
    }
}
