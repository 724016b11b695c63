package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;

import java.lang.reflect.Type;

/**
 * The older platform screens' loader: it runs calls of the app's {@link MerchantApiService} in
 * the background (through {@link ApiServiceFactory}, as the current loaders do) and hands the
 * answer on as the platform's {@link ApiResponse}. Where the platform names its own model for an
 * answer, {@link #of(com.sankuai.merchant.platform.net.ApiResponse, Type)} reads the service's
 * data into it by its JSON fields. The answer is kept and delivered again on a restart until the
 * loader is reset (the screens destroy their loaders to ask again).
 */
public abstract class ApiResponseLoader<T> extends AsyncTaskLoader<ApiResponse<T>> {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(ApiServiceFactory.JSON_FIELD_NAMES).create();

    private ApiResponse<T> result;

    public ApiResponseLoader(Context context) {
        super(context);
    }

    /** Runs the request on this thread; never null. Use {@link #of} for the answer. */
    protected abstract ApiResponse<T> load(MerchantApiService service);

    /** The answer under the platform's type, with the same data and error. */
    protected static <T> ApiResponse<T> of(com.sankuai.merchant.platform.net.ApiResponse<T> response) {
        if (response instanceof ApiResponse) {
            return (ApiResponse<T>) response;
        }
        ApiResponse<T> answer = new ApiResponse<>();
        answer.setData(response.getData());
        answer.setError(response.getError());
        return answer;
    }

    /**
     * The answer with its data read into {@code type} (the platform's model of the same JSON); a
     * data that doesn't fit gives an error answer.
     */
    protected static <T> ApiResponse<T> of(com.sankuai.merchant.platform.net.ApiResponse<?> response, Type type) {
        ApiResponse<T> answer = new ApiResponse<>();
        answer.setError(response.getError());
        if (response.getData() != null) {
            try {
                answer.setData(GSON.<T>fromJson(GSON.toJsonTree(response.getData()), type));
            } catch (JsonParseException e) {
                com.sankuai.merchant.platform.net.ApiResponse.Error error =
                        new com.sankuai.merchant.platform.net.ApiResponse.Error();
                error.setCode(ApiServiceFactory.ERROR_NETWORK);
                error.setMessage(e.getMessage());
                answer.setError(error);
            }
        }
        return answer;
    }

    @Override
    public ApiResponse<T> loadInBackground() {
        return load(ApiServiceFactory.create());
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
