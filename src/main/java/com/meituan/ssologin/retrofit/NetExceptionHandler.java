package com.meituan.ssologin.retrofit;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import retrofit2.HttpException;

/**
 * Turns the errors of the SSO network calls into a ResponseException that carries a message the
 * screens can show (KNetObserver hands it to onFailure).
 */
public class NetExceptionHandler {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    public static ResponseException handleException(Throwable e) {
        if (e instanceof ResponseException) {
            return (ResponseException) e;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ResponseException(e, code, "网络错误(" + code + ")，请稍后重试");
        }
        if (e instanceof JsonParseException) {
            return new ResponseException(e, PARSE_ERROR, "数据解析错误，请稍后重试");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseException(e, TIMEOUT_ERROR, "网络连接超时，请检查网络后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseException(e, NETWORK_ERROR, "网络连接失败，请检查网络后重试");
        }
        return new ResponseException(e, UNKNOWN, "可能遇到了未知的错误，请重试");
    }

    /** Used with onErrorResumeNext: any error goes on as the matching ResponseException. */
    public static class HttpResponseFunc<T> implements Function<Throwable, ObservableSource<T>> {
        @Override
        public ObservableSource<T> apply(Throwable throwable) {
            return Observable.error(handleException(throwable));
        }
    }

    public static class ResponseException extends Exception {
        private final int code;
        private final String customMessage;

        public ResponseException(Throwable cause, int code, String customMessage) {
            super(customMessage, cause);
            this.code = code;
            this.customMessage = customMessage;
        }

        public int getCode() {
            return code;
        }

        public String getCustomMessage() {
            return customMessage;
        }
    }
}
