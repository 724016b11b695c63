/*
 * Groups the contracts of the request pipeline. Interceptors receive a RequestHolder, which
 * carries the request JSON and a ResponseCallback, and return a boolean. Response plugins receive
 * a ResponseInfo on success and return JSON, or a RequestInfo on failure and return an ErrorInfo.
 * The MAPI interfaces repeat both shapes under separate method names, so a plugin can handle the
 * two request kinds independently.
 */
package com.meituan.doraemonpluginframework.sdk.contract;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * 请求相关Plugin定义
 */
public class RequestContracts {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("81eecd2cf53f69f81331796e8dd39f1b");
    }

    /**
     * 响应参数承接
     */
    public interface ResponseInfo extends ContainerParams{
    }

    /**
     * 回调
     */
    public interface ResponseCallback {
        void onSuccess(JSONObject json);
        /**
         * A failure is reported here as a bare int code and message, not as an ErrorInfo object.
         */
        void onFail(int errorCode, String msg);
    }

    /**
     * 请求参数承接
     */
    public interface RequestInfo extends ContainerParams {
    }

    /**
     * 错误信息
     */
     public static class ErrorInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both fields are public, mutable and unvalidated, so they hold whatever the creator
         * passes, and message may be null.
         */
        public int code;
        public String message;
        public ErrorInfo(int code,String message){
            this.code=code;
            this.message=message;
        }
    }

    /**
     * Declares getRequestParamsJSONObject (this request's own parameters) beside the inherited
     * getRequestParams, so callers must pick the right one.
     */
    public interface RequestHolder extends ContainerParams {
        JSONObject getRequestParamsJSONObject();
        ResponseCallback getResponseCallback();
    }

    public interface ResponsePlugin extends IContainerPlugin {
        JSONObject onResponseSuccess(ResponseInfo responseInfo);
        /**
         * The failure input is a RequestInfo because there is no response body on failure;
         * ContainerResponseFailParams supplies it together with its ErrorInfo.
         */
        ErrorInfo onResponseFail(RequestInfo requestInfo);
    }

    public interface RequestInterceptor extends IContainerPlugin {
        boolean onRequestIntercept(RequestHolder requestHolder);
    }

    public interface MAPIResponsePlugin extends IContainerPlugin {
        JSONObject onMAPIResponseSuccess(ResponseInfo responseInfo);
        ErrorInfo onMAPIResponseFail(RequestInfo requestInfo);
    }

    public interface MAPIRequestInterceptor extends IContainerPlugin {
        boolean onMAPIRequestIntercept(RequestHolder requestHolder);
    }
}
