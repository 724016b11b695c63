/*
 * Wraps a contract ContainerParams by handing it to the ProxyContainerParams superclass. It adds a
 * request's JSON parameters and the ResponseCallback that answers it, and exposes both through the
 * RequestHolder contract.
 */
package com.meituan.doraemonpluginframework.sdk.bean;

import com.meituan.doraemonpluginframework.sdk.contract.ContainerParams;
import com.meituan.doraemonpluginframework.sdk.contract.RequestContracts;

import org.json.JSONObject;

public class ContainerRequestParams extends ProxyContainerParams implements RequestContracts.RequestHolder {
    
    /**
     * Set once in the constructor and returned unchanged by getRequestParamsJSONObject; it may be
     * null.
     */
    private JSONObject requestParamsJSONObject;
    private RequestContracts.ResponseCallback requestCallback;
    
    public ContainerRequestParams(ContainerParams containerParams, JSONObject requestParamsJSONObject, RequestContracts.ResponseCallback requestCallback) {
        super(containerParams);
        this.requestParamsJSONObject = requestParamsJSONObject;
        this.requestCallback = requestCallback;
    }
    
    @Override
    public JSONObject getRequestParamsJSONObject() {
        return requestParamsJSONObject;
    }
    
    @Override
    public RequestContracts.ResponseCallback getResponseCallback() {
        return requestCallback;
    }

    /**
     * Prints only the two added fields, not the wrapped ContainerParams.
     */
    @Override
    public String toString() {
        return "ContainerRequestParams{" +
                "requestParamsJSONObject=" + requestParamsJSONObject +
                ", requestCallback=" + requestCallback +
                '}';
    }
}
