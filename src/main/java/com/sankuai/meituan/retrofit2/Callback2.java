package com.sankuai.meituan.retrofit2;

/**
 * Result of an enqueued Call: exactly one of onResponse (any HTTP answer) or onFailure (no answer:
 * network error, cancel, conversion failure) is called.
 */
public interface Callback2<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable throwable);
}
