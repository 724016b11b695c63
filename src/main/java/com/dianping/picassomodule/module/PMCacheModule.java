/*
 * Script-facing module that stores JSON objects by string key in the process-wide JsonMemoryCache
 * singleton, and reads, deletes or mints keys for them. set and uniqueIdentifier return their key
 * directly as the method's value, while get and remove answer through the request callback. All
 * four use the same singleton, so an entry written by one call is visible to any later get with
 * the same key until it is removed.
 */
package com.dianping.picassomodule.module;

import android.text.TextUtils;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonMemoryCache;
import unnamed.JsCallback4;
import unnamed.PageHost;

/**
 * 容器临时缓存
 */
@PCSBModule(name = "moduleCache", stringify = true)
public class PMCacheModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-6607061048103307757L);
    }

    /**
     * 设置cache
     */
    @PCSBMethod
    public String set(PageHost pageHost, JSONObject args, JsCallback4 request) {
        ChangeQuickRedirect changeQuickRedirect = PMCacheModule.changeQuickRedirect;
        // When PatchProxy reports a patch for this method id, the patched code runs and its return
        // value replaces the body below.
        if (PatchProxy.isSupport(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 6955894)) {
            return (String) PatchProxy.accessDispatch(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 6955894);
        }
        JSONObject result = new JSONObject();
        String key = args.optString("key");
        // A missing or empty "key" falls back to a fresh id from the cache, so the caller must
        // keep the returned key to read the value back.
        if (TextUtils.isEmpty(key)) {
            key = JsonMemoryCache.getInstance().newCacheId();
        }
        // optJSONObject gives null when "value" is absent or is not an object, and that null is
        // what gets passed to put.
        JSONObject value = args.optJSONObject("value");
        JsonMemoryCache.getInstance().put(key, value);
        try {
            result.put(key, value);
        } catch (JSONException e) {

        }
        return key;
    }

    /**
     * 根据key获取cache对象
     */
    @PCSBMethod
    public void get(PageHost pageHost, JSONObject args, JsCallback4 request) {
        ChangeQuickRedirect changeQuickRedirect = PMCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 10942121)) {
            PatchProxy.accessDispatch(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 10942121);
            return;
        }
        String key = args.optString("key");
        // A miss, whether the key was never set or was already removed, ends in fail with an empty
        // object rather than success with null.
        JSONObject result = JsonMemoryCache.getInstance().get(key);
        if (result != null) {
            request.success(result);
        } else {
            request.fail(new JSONObject());
        }
    }

    /**
     * 删除指定key的cache
     */
    @PCSBMethod
    public void remove(PageHost pageHost, JSONObject args, JsCallback4 request) {
        ChangeQuickRedirect changeQuickRedirect = PMCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 5577711)) {
            PatchProxy.accessDispatch(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 5577711);
            return;
        }
        String key = args.optString("key");
        JsonMemoryCache.getInstance().remove(key);
        // Success is reported without checking whether an entry existed for the key.
        request.success(new JSONObject());
    }

    /**
     * 生成唯一标识
     */
    @PCSBMethod
    public String uniqueIdentifier(PageHost pageHost, JSONObject args, JsCallback4 request) {
        ChangeQuickRedirect changeQuickRedirect = PMCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 13757421)) {
            return (String) PatchProxy.accessDispatch(new Object[]{pageHost, args, request}, this, changeQuickRedirect, 13757421);
        }
        // Uses the same id source that set falls back to for an empty key, so a script can reserve
        // a key before storing under it.
        return JsonMemoryCache.getInstance().newCacheId();
    }
}
