package com.meituan.msi.api;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One call of a native API from a container's front end, as the handlers and interceptors around
 * the API see it: which API (scope and name), who calls it (source, referrer), the request as it
 * was sent and the container's own data, the UI arguments, the API object that answers it, and
 * values the handlers keep on it while it runs. The engine that dispatches it is not in this
 * build (see ApiPortal).
 *
 * @param <T> the type of the API's arguments
 */
public class ApiRequest<T> {

    protected String name;
    protected String scope;
    protected String source;
    protected String referrer;
    protected JsonObject uiArgs;
    protected String customData;
    protected transient String originRequestData;
    protected transient IMsiApi apiImpl;
    private final transient Map<String, Object> caches = new ConcurrentHashMap<>();
    protected transient Body<T> body = new Body<>();
    protected transient ApiCallback<String> callback;
    protected transient com.meituan.msi.ApiPortal.InnerContext containerContext;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The API's scope; with the name it makes the key the API is registered under. */
    public String getScope() {
        return scope == null ? "" : scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /** The container kind that calls (its env). */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The bundle the call comes from. */
    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    /** The UI arguments (such as pageId), or null. */
    public JsonObject getUIArgs() {
        return uiArgs;
    }

    /** The container's own data sent with the call (a JSON text), or null. */
    public String getCustomData() {
        return customData;
    }

    /** The request as the front end sent it. */
    public String getOriginRequestData() {
        return originRequestData;
    }

    public void setOriginRequestData(String originRequestData) {
        this.originRequestData = originRequestData;
    }

    /** The API object that answers the call, once it is found. */
    public IMsiApi getApiImpl() {
        return apiImpl;
    }

    public void setApiImpl(IMsiApi apiImpl) {
        this.apiImpl = apiImpl;
    }

    /** The request's body: its data are the API's arguments as the front end sent them. */
    public Body<T> bodyData() {
        return body;
    }

    /** Where the answer of an asynchronous call goes (its JSON text), or null. */
    public ApiCallback<String> callback() {
        return callback;
    }

    public void setCallback(ApiCallback<String> callback) {
        this.callback = callback;
    }

    /** The context of the container the call comes from (its activity host, permissions, reports). */
    public com.meituan.msi.ApiPortal.InnerContext getContainerContext() {
        return containerContext;
    }

    public void setContainerContext(com.meituan.msi.ApiPortal.InnerContext containerContext) {
        this.containerContext = containerContext;
    }

    /** Keeps a value on the request for the later steps of the call; null removes it. */
    public void cache(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            caches.remove(key);
        } else {
            caches.put(key, value);
        }
    }

    public Object getCache(String key) {
        return key == null ? null : caches.get(key);
    }

    /** The body of a request: the API's arguments. */
    public static class Body<T> {
        public T data;
    }
}
