package com.sankuai.meituan.merchant.network;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * A loader for the screens written against the older {@link JSONResult} answer: it runs a call of
 * {@link MerchantApiService} in the background and hands the answer on as a JSONResult (one object
 * or a list; an error keeps its code and message). The answer is kept until the loader is reset.
 */
public abstract class JSONResultLoader<T> extends AsyncTaskLoader<JSONResult<T>> {

    private JSONResult<T> result;

    public JSONResultLoader(Context context) {
        super(context);
    }

    /** Runs the request on this thread; use {@link #of} or {@link #ofList} for the answer. */
    protected abstract JSONResult<T> load(MerchantApiService service);

    protected static <T> JSONResult<T> of(ApiResponse<T> response) {
        if (!response.isSuccess()) {
            return failure(response);
        }
        JSONResult<T> result = new JSONResult<>();
        result.setObject(response.getData());
        return result;
    }

    protected static <T> JSONResult<T> ofList(ApiResponse<List<T>> response) {
        if (!response.isSuccess()) {
            return failure(response);
        }
        JSONResult<T> result = new JSONResult<>();
        result.setList(response.getData());
        return result;
    }

    private static <T> JSONResult<T> failure(ApiResponse<?> response) {
        String message = response.getErrorMsg();
        return new JSONResult<>(response.getErrorCode(), message != null ? message : "");
    }

    @Override
    public JSONResult<T> loadInBackground() {
        return load(ApiServiceFactory.create());
    }

    @Override
    public void deliverResult(JSONResult<T> data) {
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
