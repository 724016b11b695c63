/*
 * Stores the result of a prefetch request: its URL, the response body, the merged request
 * parameters and a status string. A new instance starts with no data, an empty parameter map and
 * status "unknown". setResponse fills in data and parameters from a network response and then sets
 * status to "success" or "fail". Every accessor is synchronized on the instance, so a writer
 * thread and reader threads see a consistent object.
 */
package com.meituan.android.data.prefetch.protocol;

import android.support.annotation.Keep;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.NetworkResponse;

@Keep
public class PrefetchData {
    // hot-patch hook; when a patch supports a method, the call is dispatched to it instead
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only through setUrl; no other method reads or changes it.
     */
    public String url;
    /**
     * Either a Gson JsonObject, a raw body String, or null when nothing has been stored or parsing
     * failed; getResponse returns it as is.
     */
    public Object data;
    public Map<String, Object> params;
    public volatile String status;

    static {
        Paladin.record(-7333275644441664154L);
    }

    public PrefetchData() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16578645)) {
            PatchProxy.accessDispatch(args, this, redirect, 16578645);
            return;
        }
        data = null;
        // Starts empty so setParams and setResponse can merge into it with putAll.
        params = new HashMap<>();
        status = "unknown";
    }

    /**
     * Merges rather than replaces: existing keys are kept, and a key present in both maps takes
     * the incoming value.
     */
    public synchronized void setParams(Map<String, Object> params) {
        Object[] args = {params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8803192)) {
            PatchProxy.accessDispatch(args, this, redirect, 8803192);
            return;
        }
        this.params.putAll(params);
    }

    public synchronized void setResponse(NetworkResponse networkResponse, Map<String, Object> params) {
        Object[] args = {networkResponse, params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6521074)) {
            PatchProxy.accessDispatch(args, this, redirect, 6521074);
            return;
        }
        // A null response leaves params and data unchanged, so only the status is recomputed
        // below.
        if (networkResponse != null) {
            if (params != null) {
                this.params.putAll(params);
            }

            String responseString = networkResponse.bodyString();
            String contentType = networkResponse.contentType();
            // A JSON object is stored as a JsonObject; any other JSON value is kept as the raw
            // body string. If parsing throws, data is cleared.
            if (contentType != null && contentType.contains("application/json")) {
                try {
                    // For example, a content type of "application/json; charset=utf-8" with body
                    // "[1,2]" parses to a JsonArray, so data becomes the string "[1,2]" and status
                    // "success".
                    JsonElement jsonElement = new GsonBuilder().create().fromJson(responseString, JsonElement.class);
                    if (jsonElement.isJsonObject()) {
                        data = jsonElement.getAsJsonObject();
                    } else {
                        data = responseString;
                    }
                } catch (Exception e) {
                    data = null;
                }
            } else {
                data = responseString;
            }
        }

        // Status follows data, which may be left over from an earlier call. It is "fail" when
        // data is null.
        setStatus(data != null ? "success" : "fail");
    }

    /**
     * Returns the internal map itself, not a copy, so changes made by the caller show up here.
     */
    public synchronized Map<String, Object> getParams() {
        return params;
    }

    public synchronized Object getResponse() {
        return data;
    }

    public synchronized void setStatus(String status) {
        this.status = status;
    }

    public synchronized String getStatus() {
        return status;
    }

    public synchronized void setUrl(String url) {
        this.url = url;
    }

    public synchronized String getUrl() {
        return url;
    }
}
