package com.sankuai.meituan.merchant;

import android.support.v4.content.AsyncTaskLoader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.merchant.MerchantApplication;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;

/**
 * Loads a JSON answer of the merchant API from an address (a GET) and reads it as the given type
 * (a {@link JSONResult} is read by its deserializer). A failed request or an unreadable answer
 * gives null. The answer is kept until the loader is reset.
 */
public class JsonDataLoaderTask2<T> extends AsyncTaskLoader<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(ApiServiceFactory.JSON_FIELD_NAMES)
            .registerTypeAdapter(JSONResult.class, new JSONResult.Deserializer())
            .create();

    private final String url;
    private final Type type;
    private T result;

    public JsonDataLoaderTask2(String url, Type type) {
        super(MerchantApplication.getInstance());
        this.url = url;
        this.type = type;
    }

    @Override
    public T loadInBackground() {
        try {
            Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                return null;
            }
            try {
                return GSON.fromJson(response.body().charStream(), type);
            } finally {
                response.body().close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void deliverResult(T data) {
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
