package com.sankuai.meituan.merchant.network;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

/**
 * A loader for one call of {@link MerchantApiService}: it runs the call in the background when
 * started and keeps the answer, which it delivers again on a restart until it is reset (the
 * screens destroy their loaders to ask again).
 */
public abstract class ApiLoader<T> extends AsyncTaskLoader<ApiResponse<T>> {

    private ApiResponse<T> result;

    public ApiLoader(Context context) {
        super(context);
    }

    /** Builds the call this loader runs. */
    protected abstract Call<ApiResponse<T>> createCall(MerchantApiService service);

    @Override
    public ApiResponse<T> loadInBackground() {
        return ApiServiceFactory.execute(createCall(ApiServiceFactory.create()));
    }

    @Override
    public void deliverResult(ApiResponse<T> data) {
        result = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
    }
}
