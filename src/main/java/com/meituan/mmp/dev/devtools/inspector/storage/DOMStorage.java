/*
 * Serves the Chrome DevTools DOMStorage domain on top of the app's shared-preferences storage for
 * one app config. Every domain method receives the calling peer channel and its JSON params.
 * enable, disable and setChannel add peers to or drop them from the shared peer manager. The item
 * methods read, write or clear the preference file whose name comes from the app config's storage
 * key. A removal also notifies the peer manager, so registered peers learn of the deleted key.
 */
package com.meituan.mmp.dev.devtools.inspector.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.mmp.dev.devtools.inspector.jsonrpc.JsonRpcException;
import com.meituan.mmp.dev.devtools.inspector.jsonrpc.JsonRpcPeer;
import com.meituan.mmp.dev.devtools.inspector.jsonrpc.JsonRpcResult;
import com.meituan.mmp.dev.devtools.inspector.protocol.ChromeDevtoolsDomain;
import com.meituan.mmp.dev.devtools.inspector.protocol.ChromeDevtoolsMethod;
import com.meituan.mmp.dev.devtools.json.annotation.JsonProperty;
import com.meituan.mmp.lib.api.storage.StorageHelper;
import com.meituan.mmp.lib.config.AppConfig;
import com.meituan.mmp.main.MMPEnvHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DOMStorage implements ChromeDevtoolsDomain {
    public Context context;
    /**
     * The shared peer registry, which also receives item-removal notifications.
     */
    public DOMStoragePeerManager handler;
    public AppConfig appConfig;
    public com.meituan.mmp.dev.devtools.json.JsonConverter jsonConverter;

    public DOMStorage(final Context context, AppConfig appConfig, final DOMStoragePeerManager handler) {
        this.context = context;
        this.handler = handler;
        this.appConfig = appConfig;
        this.jsonConverter = new com.meituan.mmp.dev.devtools.json.JsonConverter();
    }

    /**
     * Registers the peer without waiting for an enable call, and returns this so it can be chained
     * after construction.
     */
    public DOMStorage setChannel(JsonRpcPeer channel) {
        handler.addPeer(channel);
        return this;
    }

    @ChromeDevtoolsMethod
    public void enable(JsonRpcPeer channel, JSONObject params) {
        handler.addPeer(channel);
    }

    @ChromeDevtoolsMethod
    public void disable(JsonRpcPeer channel, JSONObject params) {
        handler.removePeer(channel);
    }

    @ChromeDevtoolsMethod
    public void clear(JsonRpcPeer channel, JSONObject params) {
        // Wipes every key in the file named from getStorageKey. apply() returns before the disk
        // write finishes.
        MMPEnvHelper.getSharedPreferences(context, StorageHelper.getSharedPreferencesName(
                StorageHelper.getStorageKey(appConfig))).edit().clear().apply();
    }

    @ChromeDevtoolsMethod
    public JsonRpcResult getDOMStorageItems(JsonRpcPeer channel, JSONObject params) throws JSONException {
        DOMStorageItems result = new DOMStorageItems();
        // The entries are filled by StorageHelper from the same app config and sent back as-is.
        result.entries = StorageHelper.getAllEntries(context, appConfig);
        return result;
    }

    @ChromeDevtoolsMethod
    public void setDOMStorageItem(JsonRpcPeer channel, JSONObject params) throws JSONException, JsonRpcException {
        String key = params.getString("key");
        // opt keeps whatever JSON type was sent, or null if it is absent. toStorageValue converts
        // it before its string form is stored. A missing "key" makes getString throw
        // JSONException.
        Object value = params.opt("value");
        SharedPreferences sp = MMPEnvHelper.getSharedPreferences(context,
                StorageHelper.getSharedPreferencesName(StorageHelper.getStorageKey(appConfig)));
        sp.edit().putString(key, StorageHelper.toStorageValue(value).toString()).apply();

    }

    @ChromeDevtoolsMethod
    public RemoveItemResult removeDOMStorageItem(JsonRpcPeer channel, JSONObject params) throws JSONException {
        String key = params.getString("key");
        // The key is removed from the scoped file only when a storage scope is set. It is always
        // removed from the default file.
        if (!TextUtils.isEmpty(appConfig.getStorageScope())) {
            MMPEnvHelper.getSharedPreferences(context,
                    StorageHelper.getSharedPreferencesName(StorageHelper.getScopedStorageKey(appConfig)))
                    .edit().remove(key).apply();
        }

        MMPEnvHelper.getSharedPreferences(context,
                StorageHelper.getSharedPreferencesName(StorageHelper.getDefaultStorageKey(appConfig)))
                .edit().remove(key).apply();

        RemoveItemResult result = new RemoveItemResult();
        result.key = key;
        // params must contain a "storageId" object, or getJSONObject throws. It is converted to
        // StorageId and echoed back in the result.
        result.storageId = jsonConverter.convert(params.getJSONObject("storageId"),
                StorageId.class);
        // Peers are notified only after both removals have been queued.
        handler.notifyItemRemoved(key);
        return result;
    }

    /**
     * Result of getDOMStorageItems, with one inner list per stored item.
     */
    private static class DOMStorageItems implements JsonRpcResult {
        @JsonProperty(required = true)
        public List<List<Object>> entries;
    }

    /**
     * Identifies which storage area a request targets. It is only parsed and echoed back, not used
     * to choose a file.
     */
    public static class StorageId {
        @JsonProperty(required = true)
        public String securityOrigin;
        @JsonProperty(required = true)
        public boolean isLocalStorage;
    }

    public static class RemoveItemResult implements JsonRpcResult {
        @JsonProperty(required = true)
        public String key;
        @JsonProperty(required = true)
        public StorageId storageId;
    }
}
