package com.meituan.android.recce.common.bridge.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.meituan.android.recce.common.bridge.request.exception.RecceRequestException;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ResultListener11;
import unnamed.RetrofitClient;

/**
 * The requests of Recce's network bridge: one request is described with {@link Builder} and sent
 * through the shared {@link RetrofitClient} (its sign, header and cookie interceptors), over the
 * Shark tunnel or plain HTTP. The listener gets the tag, the response headers, the status code and
 * the body text, or the tag and the failure.
 */
public class CommonRequestRetrofitService {

    /** method 1 sends a POST; any other value, or none, a GET. */
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private static final Timer TIMEOUT_TIMER = new Timer("recce-request-timeout", true);

    interface RequestApi {
        @GET
        Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);

        @POST
        @FormUrlEncoded
        Call<ResponseBody> postForm(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> params);

        @POST
        Call<ResponseBody> postJson(@Url String url, @HeaderMap Map<String, String> headers, @Body JsonElement body);
    }

    public static Builder newRequest(ResultListener11<String> listener) {
        return new Builder(listener);
    }

    public static class Builder {
        private final ResultListener11<String> listener;
        private int tag;
        private boolean enableShark = true;
        private String url;
        private Map<String, String> headers = new HashMap<>();
        private int method = METHOD_GET;
        private JsonElement jsonBody;
        private Map<String, Object> formParams = new HashMap<>();
        private long timeout = -1;

        Builder(ResultListener11<String> listener) {
            this.listener = listener;
        }

        public Builder tag(int tag) {
            this.tag = tag;
            return this;
        }

        public Builder enableShark(boolean enableShark) {
            this.enableShark = enableShark;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers != null ? headers : new HashMap<String, String>();
            return this;
        }

        public Builder method(Integer method) {
            this.method = method != null && method == METHOD_POST ? METHOD_POST : METHOD_GET;
            return this;
        }

        /** Sends body as the JSON body of a POST; on a GET the fields of a JSON object go in the query. */
        public Builder jsonBody(JsonElement body) {
            this.jsonBody = body != null ? body : JsonNull.INSTANCE;
            return this;
        }

        public Builder formParams(Map<String, Object> params) {
            this.formParams = params != null ? params : new HashMap<String, Object>();
            this.jsonBody = null;
            return this;
        }

        /** The time limit of the whole request in milliseconds; 0 or less sets none. */
        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public void send() {
            final Call<ResponseBody> call;
            try {
                RequestApi api = RetrofitClient.switchTunnel(enableShark).create(RequestApi.class);
                if (method == METHOD_POST) {
                    call = jsonBody != null ? api.postJson(url, headers, jsonBody) : api.postForm(url, headers, formParams);
                } else {
                    call = api.get(url, headers, jsonBody != null ? queryOf(jsonBody) : formParams);
                }
            } catch (Exception e) {
                fail(new RecceRequestException(String.valueOf(e.getMessage())));
                return;
            }
            final boolean[] timedOut = {false};
            final TimerTask timeoutTask;
            if (timeout > 0) {
                timeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        timedOut[0] = true;
                        call.cancel();
                    }
                };
                TIMEOUT_TIMER.schedule(timeoutTask, timeout);
            } else {
                timeoutTask = null;
            }
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                    if (timeoutTask != null) {
                        timeoutTask.cancel();
                    }
                    if (listener == null) {
                        return;
                    }
                    // Error statuses are answered too, with the error body: the page reads statusCode.
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    String text = body != null ? body.string() : "";
                    listener.onResult(tag, response.headers(), response.code(), text);
                }

                @Override
                public void onFailure(Call<ResponseBody> c, Throwable throwable) {
                    if (timeoutTask != null) {
                        timeoutTask.cancel();
                    }
                    String message = timedOut[0] ? "request timeout: " + timeout + "ms"
                            : throwable != null ? String.valueOf(throwable.getMessage()) : "request failed";
                    fail(new RecceRequestException(message));
                }
            });
        }

        private void fail(RecceRequestException e) {
            if (listener != null) {
                listener.onError(tag, e);
            }
        }

        /** The fields of a JSON object as query values: strings as they are, the rest as JSON text. */
        private static Map<String, Object> queryOf(JsonElement element) {
            Map<String, Object> query = new HashMap<>();
            if (element instanceof JsonObject) {
                for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value == null || value.isJsonNull()) {
                        query.put(entry.getKey(), "");
                    } else if (value.isJsonPrimitive()) {
                        query.put(entry.getKey(), value.getAsString());
                    } else {
                        query.put(entry.getKey(), value.toString());
                    }
                }
            }
            return query;
        }
    }
}
