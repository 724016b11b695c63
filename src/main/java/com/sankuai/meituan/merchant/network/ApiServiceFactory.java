package com.sankuai.meituan.merchant.network;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.model.JSONField;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Type;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Converter;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Builds the one {@link MerchantApiService} of the app and runs its calls: {@link #execute} on the
 * caller's thread (loaders), {@link #request} in the background with the result handed to the
 * callback on the main thread. A call that fails on the wire or answers with an HTTP error gives
 * an ApiResponse holding an error instead of data, so callers only check isSuccess().
 */
@NoProGuard
public final class ApiServiceFactory {

    public static final String BASE_URL = "https://" + MerchantURI.HOST;

    /** Error code of a response that never reached the server or could not be read. */
    public static final int ERROR_NETWORK = -1;

    private static volatile MerchantApiService service;
    private static volatile String serviceBase;

    /** A model field's JSON key: the name its {@link JSONField} gives, else the field's own. */
    public static final FieldNamingStrategy JSON_FIELD_NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            JSONField named = f.getAnnotation(JSONField.class);
            if (named != null) {
                if (!named.value().isEmpty()) {
                    return named.value();
                }
                if (!named.name().isEmpty()) {
                    return named.name();
                }
            }
            return f.getName();
        }
    };

    private ApiServiceFactory() {
    }

    /** The server: the setting "merchant.api.base" (a system property) where one is given, else {@link #BASE_URL}. */
    public static MerchantApiService create() {
        String base = System.getProperty("merchant.api.base", BASE_URL);
        if (service == null || !base.equals(serviceBase)) {
            synchronized (ApiServiceFactory.class) {
                if (service == null || !base.equals(serviceBase)) {
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(base)
                            .client(new OkHttpClient())
                            .addConverterFactory(new GsonConverterFactory(new GsonBuilder()
                                    .setFieldNamingStrategy(JSON_FIELD_NAMES).create()))
                            .build();
                    service = retrofit.create(MerchantApiService.class);
                    serviceBase = base;
                }
            }
        }
        return service;
    }

    /**
     * Runs the call on this thread; never null and never throws for network or parse failures.
     */
    public static <T> ApiResponse<T> execute(Call<ApiResponse<T>> call) {
        try {
            return toApiResponse(call.execute());
        } catch (IOException | RuntimeException e) {
            return failure(e.getMessage());
        }
    }

    /**
     * Builds the callback's call against the shared service and runs it in the background; the
     * callback's onLoadFinish gets the answer (or an error response) on the main thread.
     */
    public static <T> void request(final BizCallback<T> callback) {
        Call<ApiResponse<T>> call = callback.onCreate(create());
        call.enqueue(new Callback<ApiResponse<T>>() {
            @Override
            public void onResponse(Response<ApiResponse<T>> response, Retrofit retrofit) {
                callback.onLoadFinish(toApiResponse(response));
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onLoadFinish(ApiServiceFactory.<T>failure(t.getMessage()));
            }
        });
    }

    static <T> ApiResponse<T> toApiResponse(Response<ApiResponse<T>> response) {
        if (response == null) {
            return failure(null);
        }
        if (!response.isSuccess()) {
            ApiResponse<T> error = failure(response.message());
            error.getError().setCode(response.code());
            return error;
        }
        ApiResponse<T> body = response.body();
        return body != null ? body : ApiServiceFactory.<T>failure(null);
    }

    static <T> ApiResponse<T> failure(String message) {
        ApiResponse<T> response = new ApiResponse<>();
        ApiResponse.Error error = new ApiResponse.Error();
        error.setCode(ERROR_NETWORK);
        error.setMessage(message);
        response.setError(error);
        return response;
    }

    /** JSON bodies both ways with Gson, for the Retrofit 2 beta the service is written for. */
    static final class GsonConverterFactory extends Converter.Factory {
        private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

        private final Gson gson;

        GsonConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> fromResponseBody(final Type type, Annotation[] annotations) {
            if (type == ResponseBody.class) {
                return null;
            }
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    try {
                        return gson.fromJson(value.charStream(), type);
                    } catch (JsonParseException e) {
                        throw new IOException(e);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> toRequestBody(final Type type, Annotation[] annotations) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    return RequestBody.create(JSON, gson.toJson(value, type));
                }
            };
        }
    }
}
