/*
 * Adapts a container plugin manager into a set of network hooks for plain and MAPI requests. Each
 * request hook hands the request and a wrapped callback to the manager and returns the manager's
 * boolean unchanged. Each response hook lets the manager rewrite a success body or failure code,
 * and keeps the incoming value whenever the manager returns null.
 */
package com.meituan.doraemon.api.net.interceptors;

import com.meituan.doraemon.api.net.request.IRequestCallback;

import org.json.JSONObject;

import unnamed.ContainerPluginManager;
import unnamed.CodeMessage;
import unnamed.JsonRequestCallback;

public interface IMCNetIntercept {

    final static String TAG = "IMCNetIntercept";

    CodeMessage onResponseFail(JSONObject originRequest, CodeMessage codeMessage);

    JSONObject onResponseSuccess(JSONObject originRequest, JSONObject response);

    boolean onRequestIntercept(JSONObject request, IRequestCallback requestCallback);

    boolean onMAPIRequestIntercept(JSONObject request, IRequestCallback requestCallback);

    CodeMessage onMAPIResponseFail(JSONObject orginRequest, CodeMessage codeMessage);

    JSONObject onMAPIResponseSuccess(JSONObject originRequest, JSONObject response);

    /**
     * Adapter from IRequestCallback to JsonRequestCallback, so the manager can report both
     * outcomes to the caller's callback unchanged.
     */
    static class ProxyRequestCallback implements JsonRequestCallback {

        public IRequestCallback requestCallback;

        public ProxyRequestCallback(IRequestCallback requestCallback) {
            this.requestCallback = requestCallback;
        }

        @Override
        public void onFail(int code, String message) {
            requestCallback.onFail(code, message);
        }

        @Override
        public void onSuccess(JSONObject response) {
            requestCallback.onSuccess(response);
        }
    }

    static class MCNetIntercept implements IMCNetIntercept {

        public ContainerPluginManager containerPluginManager;

        public MCNetIntercept(ContainerPluginManager containerPluginManager) {
            this.containerPluginManager = containerPluginManager;
        }

        /**
         * Returns the manager's replacement if there is one, otherwise the value passed in; for
         * example, if onResponseSuccess2 returns null, the original response object is handed back
         * as is.
         */
        private static <DATA> DATA defIfNull(DATA data, DATA defaultData) {
            if (data == null) {
                return defaultData;
            }
            return data;
        }

        @Override
        public CodeMessage onResponseFail(JSONObject originRequest, CodeMessage codeMessage) {
            return defIfNull(containerPluginManager.onResponseFail2(originRequest, codeMessage), codeMessage);
        }

        @Override
        public JSONObject onResponseSuccess(JSONObject originRequest, JSONObject response) {
            return defIfNull(containerPluginManager.onResponseSuccess2(originRequest, response), response);
        }

        @Override
        public boolean onRequestIntercept(JSONObject request, IRequestCallback requestCallback) {
            // A new proxy is made for every call, so the manager never keeps a reference to the
            // caller's callback between requests.
            return containerPluginManager.onRequestIntercept2(request, new ProxyRequestCallback(requestCallback));
        }

        @Override
        public boolean onMAPIRequestIntercept(JSONObject request, IRequestCallback requestCallback) {
            return containerPluginManager.onMapiRequestIntercept2(request, new ProxyRequestCallback(requestCallback));
        }

        @Override
        public CodeMessage onMAPIResponseFail(JSONObject orginRequest, CodeMessage codeMessage) {
            return defIfNull(containerPluginManager.onMapiResponseFail(orginRequest, codeMessage), codeMessage);
        }

        @Override
        public JSONObject onMAPIResponseSuccess(JSONObject originRequest, JSONObject response) {
            return defIfNull(containerPluginManager.onMapiResponseSuccess2(originRequest, response), response);
        }

    }
}
