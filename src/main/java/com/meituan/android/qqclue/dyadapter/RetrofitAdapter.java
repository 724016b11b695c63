/*
 * Runs asynchronous GET and POST requests through the ClueRetrofit instance and reports each
 * outcome on a RetrofitCallback along one of three paths. A transport failure goes to onError. A
 * successful status whose body parses as a JSON object goes to onSuccess, and a parse failure goes
 * to onError. Any other status goes to onFailure as a ResponseException carrying the code, message
 * and error body. get and post share this handling and differ only in the ClueRetrofit method they
 * call.
 */
package com.meituan.android.qqclue.dyadapter;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.android.qqclue.baselib.ClueRetrofit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.e;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class RetrofitAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-3383862776856253121L);
    }

    /**
     * Describes a non-successful HTTP response. Because super receives errorBody, getMessage()
     * returns the error body text, not the status message.
     */
    @Keep
    public final static class ResponseException extends Exception {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int code;

        public String errorBody;

        public String errorMessage;

        public ResponseException(int code, String errorBody, String errorMessage) {
            super(errorBody);
            Object[] args = {new Integer(code), errorBody, errorMessage};
            ChangeQuickRedirect redirect = ResponseException.changeQuickRedirect;
            // When the call is dispatched, the constructor returns before assigning anything, so
            // code stays 0 and both strings stay null.
            if (PatchProxy.isSupport(args, this, redirect, 9596796)) {
                PatchProxy.accessDispatch(args, this, redirect, 9596796);
                return;
            }
            this.code = code;
            this.errorBody = errorBody;
            this.errorMessage = errorMessage;
        }

        @Override
        public final String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = ResponseException.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 16257314)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 16257314);
            }
            // Example: code 404, body "{}" and message "Not Found" give
            // ResponseException{code=404, errorBody='{}', errorMessage='Not Found'}.
            return "ResponseException{" + "code=" + code + ", errorBody='" + errorBody + '\'' + ", errorMessage='" + errorMessage + '\'' + '}';
        }
    }

    /**
     * get and post report through these three methods. onFailure means the server answered with a
     * non-successful status, and onError covers transport and JSON parse errors.
     */
    @Keep
    public interface RetrofitCallback {
        void onSuccess(JSONObject jsonObject);

        void onFailure(ResponseException e);

        void onError(Throwable t);
    }

    public static void get(String url, Map<String, String> params, final RetrofitCallback retrofitCallback) {
        Object[] args = {url, params, retrofitCallback};
        ChangeQuickRedirect redirect = RetrofitAdapter.changeQuickRedirect;
        // A dispatched call returns before any request is built or enqueued, so none of the
        // callbacks fire.
        if (PatchProxy.isSupport(args, null, redirect, 6378936)) {
            PatchProxy.accessDispatch(args, null, redirect, 6378936);
            return;
        }
        // enqueue returns at once and the result arrives later in this anonymous handler. A null
        // retrofitCallback still sends the request, but every outcome is then ignored.
        ClueRetrofit.getInstance(com.meituan.android.singleton.a.a()).get(url, params).enqueue(new e<ResponseBody>() {
            @Override
            public final void onFailure(Call<ResponseBody> call, Throwable t) {
                if (retrofitCallback != null) {
                    retrofitCallback.onError(t);
                }
            }

            @Override
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The whole body is read as one string and must be a JSON object. A
                        // top-level array or plain text throws JSONException.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (retrofitCallback != null) {
                            retrofitCallback.onSuccess(jsonObject);
                        }
                    } catch (JSONException e) {
                        // The parse error is printed and then passed to onError, so onSuccess only
                        // ever receives a fully parsed object.
                        e.printStackTrace();
                        if (retrofitCallback != null) {
                            retrofitCallback.onError(e);
                        }
                    }
                } else {
                    // Example: a 500 response with message "Internal Server Error" reaches
                    // onFailure with code 500 and the error body text.
                    int code = response.code();
                    String errorMessage = response.message();
                    String errorBody = response.errorBody().string();
                    if (retrofitCallback != null) {
                        retrofitCallback.onFailure(new ResponseException(code, errorBody, errorMessage));
                    }
                }
            }
        });
    }

    public static void post(String url, Map<String, String> params, final RetrofitCallback retrofitCallback) {
        Object[] args = {url, params, retrofitCallback};
        ChangeQuickRedirect redirect = RetrofitAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 544759)) {
            PatchProxy.accessDispatch(args, null, redirect, 544759);
            return;
        }
        // The same response handling as get, applied to the request built by ClueRetrofit.post.
        ClueRetrofit.getInstance(com.meituan.android.singleton.a.a()).post(url, params).enqueue(new e<ResponseBody>() {
            @Override
            public final void onFailure(Call<ResponseBody> call, Throwable t) {
                if (retrofitCallback != null) {
                    retrofitCallback.onError(t);
                }
            }

            @Override
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success is decided by the response status alone, before the body is read or
                // parsed.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (retrofitCallback != null) {
                            retrofitCallback.onSuccess(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (retrofitCallback != null) {
                            retrofitCallback.onError(e);
                        }
                    }
                } else {
                    int code = response.code();
                    String errorMessage = response.message();
                    String errorBody = response.errorBody().string();
                    if (retrofitCallback != null) {
                        retrofitCallback.onFailure(new ResponseException(code, errorBody, errorMessage));
                    }
                }
            }
        });
    }
}
