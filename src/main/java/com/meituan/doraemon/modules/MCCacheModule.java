/*
 * Exposes a key-value cache to module callers: invoke maps a method name to set, get, remove,
 * clear or info operations, each backed by the MCCacheManager held in the module's MCContext.
 * Writes store the whole argument map as JSON text under its "key" entry, and only while the
 * stored size is below MAX_LIMIT_SIZE. Reads parse that JSON back and return just the "data"
 * entry, rebuilt by its type. Results go to the callback's success, and failures to its fail with
 * a numeric error code; most methods first let PatchProxy dispatch to a registered replacement and
 * then return.
 */
package com.meituan.doraemon.modules;

import android.text.TextUtils;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.storage.cache.MCCacheManager;
import com.meituan.doraemon.storage.cache.StorageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public final class MCCacheModule extends MCBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 默认最大可缓存容量
     **/
    public static final int MAX_LIMIT_SIZE_KB = 10 * 1024;// 10M
    /**
     * Byte form of the same limit: 10 * 1024 KB * 1024 = 10,485,760 bytes. checkCacheSizeValide
     * compares against this value, while getStorageInfo reports the KB form.
     */
    public static final int MAX_LIMIT_SIZE = MAX_LIMIT_SIZE_KB * 1024; // 10M
    /**
     * Argument entry naming the cache slot for set, get and remove.
     */
    private static final String KEY = "key";
    /**
     * Entry inside the stored JSON whose value getStorage hands back.
     */
    private static final String DATA_KEY = "data";

    public MCCacheModule(MCContext context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b84f2a07b8e73ff9afdf9301edafac3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b84f2a07b8e73ff9afdf9301edafac3f");
            return;
        }
    }

    @Override
    public void invoke(String key, IModuleMethodArgumentMap data, IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{key, data, callback}, this, changeQuickRedirect, false, "702b81f1aef92f47a8da468f3d8c9ecf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, data, callback}, this, changeQuickRedirect, false, "702b81f1aef92f47a8da468f3d8c9ecf");
            return;
        }
        switch (key) {
            case "setStorage":
                setStorage(data, callback);
                break;
            case "getStorage":
                getStorage(data, callback);
                break;
            case "removeStorage":
                removeStorage(data, callback);
                break;
            case "clearStorage":
                clearStorage(data, callback);
                break;
            case "getStorageInfo":
                getStorageInfo(data, callback);
                break;
            // An unknown method name fails with 1001 when a callback is given, and is logged with
            // the name either way.
            default:
                if (callback != null) {
                    callback.fail(1001, ErrorCodeMsg.getMsg(1001));
                }
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + key));
                break;
        }
    }

    /**
     * 判断是否可以存储缓存
     **/
    private boolean checkCacheSizeValide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b75dcd122cad5e01f0cf057baacbfbdb", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b75dcd122cad5e01f0cf057baacbfbdb");
        }
        // The comparison is strict, so a stored size exactly equal to MAX_LIMIT_SIZE already
        // blocks further writes.
        if (getCacheManager().getStorageSize() < MAX_LIMIT_SIZE) {
            return true;
        }
        return false;
    }

    // 设置缓存
    private void setStorage(IModuleMethodArgumentMap data, IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{data, callback}, this, changeQuickRedirect, false, "e0c863d50511fecd5c3d2c18c42e17c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, callback}, this, changeQuickRedirect, false, "e0c863d50511fecd5c3d2c18c42e17c7");
            return;
        }
        // The size check short-circuits, so the manager is not asked to write once the limit is
        // reached. The stored value is the entire argument map as JSON, key included, which is why
        // getStorage later extracts "data". A full cache and a failed write both give 4011.
        if (!checkCacheSizeValide() || !getCacheManager().setStorage(data.getString(KEY), data.toJSONObject().toString())) {
            callback.fail(4011, ErrorCodeMsg.getMsg(4011));
            return;
        }
        callback.success(null);
    }

    // 取出缓存
    private void getStorage(IModuleMethodArgumentMap data, IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{data, callback}, this, changeQuickRedirect, false, "2447c5f1868fc00ff41f4259589bc99c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, callback}, this, changeQuickRedirect, false, "2447c5f1868fc00ff41f4259589bc99c");
            return;
        }
        // With "" as the default, an absent entry and an empty stored value both end in the 4003
        // failure.
        String value = getCacheManager().getStorage(data.getString(KEY), "");
        if (TextUtils.isEmpty(value)) {
            callback.fail(4003, ErrorCodeMsg.getMsg(4003));
        } else {
            IModuleMethodArgumentMap rawMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
            // If the stored text is not valid JSON, the error is swallowed and rawMap stays empty
            // before "data" is looked up.
            try {
                rawMap.append(new JSONObject(value));
            } catch (JSONException e) {
                // do nothing.
            }
            // A fresh map keeps the reply down to the "data" entry, without the stored "key".
            IModuleMethodArgumentMap validMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
            unparcelData(validMap, rawMap, rawMap.getType(DATA_KEY));
            callback.success(validMap);
        }
    }

    /**
     * Copies "data" from rawMap into validMap with the getter and putter matching type, so the
     * caller receives a string, number, boolean, map, array or null as stored. Any other type is
     * only logged, leaving validMap without "data" while getStorage still reports success.
     */
    private void unparcelData(IModuleMethodArgumentMap validMap, IModuleMethodArgumentMap rawMap, ModuleArgumentType type) {
        if (PatchProxy.isSupport(new Object[]{validMap, rawMap, type}, this, changeQuickRedirect, false, "1f261bcd6f9beb3c5d20a1d83d39cda8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{validMap, rawMap, type}, this, changeQuickRedirect, false, "1f261bcd6f9beb3c5d20a1d83d39cda8");
            return;
        }
        switch (type) {
            case String:
                validMap.putString(DATA_KEY, rawMap.getString(DATA_KEY));
                break;
            case Number:
                double d;
                // Numbers are read as double first; only if getDouble throws is the value re-read
                // and returned as an int.
                try {
                    d = rawMap.getDouble(DATA_KEY);
                    validMap.putDouble(DATA_KEY, d);
                } catch (Exception e) {
                    // fall back to an int value
                    int i = rawMap.getInt(DATA_KEY);
                    validMap.putInt(DATA_KEY, i);
                }
                break;
            case Boolean:
                boolean b = rawMap.getBoolean(DATA_KEY);
                validMap.putBoolean(DATA_KEY, b);
                break;
            case Map:
                IModuleMethodArgumentMap map = rawMap.getMap(DATA_KEY);
                validMap.putMap(DATA_KEY, map);
                break;
            case Array:
                IModuleMethodArgumentArray array = rawMap.getArray(DATA_KEY);
                validMap.putArray(DATA_KEY, array);
                break;
            case Null:
                validMap.putNull(DATA_KEY);
                break;
            default:
                MCLog.codeLog(getModuleName(), "getStorage data type not support!");
                break;
        }
    }

    // 移除缓存
    private void removeStorage(IModuleMethodArgumentMap data, IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{data, callback}, this, changeQuickRedirect, false, "003a74341151cdc5fa7b093904358b77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, callback}, this, changeQuickRedirect, false, "003a74341151cdc5fa7b093904358b77");
            return;
        }
        // The manager's boolean decides the reply: true succeeds with no payload, false fails with
        // 4005.
        if (getCacheManager().removeStorage(data.getString(KEY))) {
            callback.success(null);
            return;
        }
        callback.fail(4005, ErrorCodeMsg.getMsg(4005));
    }

    // 清理缓存
    private void clearStorage(IModuleMethodArgumentMap data, IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{data, callback}, this, changeQuickRedirect, false, "a38839af8ac5d02806f7f2b1cd71696f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, callback}, this, changeQuickRedirect, false, "a38839af8ac5d02806f7f2b1cd71696f");
            return;
        }
        // No key is read from data; a false result from the manager's clear fails with 4007.
        if (getCacheManager().clearStorage()) {
            callback.success(null);
            return;
        }
        callback.fail(4007, ErrorCodeMsg.getMsg(4007));
    }

    // 缓存信息:1M = 1024KB
    private void getStorageInfo(IModuleMethodArgumentMap data, IModuleResultCallback callback) {
        if (PatchProxy.isSupport(new Object[]{data, callback}, this, changeQuickRedirect, false, "f4bcbed41bc2ccaeced52bd27015f9a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, callback}, this, changeQuickRedirect, false, "f4bcbed41bc2ccaeced52bd27015f9a7");
            return;
        }
        // A null info object fails with 4009; otherwise the reply carries limitSize and
        // currentSize in KB plus the key list.
        StorageInfo storageInfo = getCacheManager().getStorageInfo();
        if (storageInfo != null) {
            IModuleMethodArgumentMap cacheInfo = getModuleArgumentFactory().createMethodArgumentMapInstance();
            cacheInfo.putInt("limitSize", MAX_LIMIT_SIZE_KB);
            // Shifting right by 10 divides by 1024 and drops the remainder, e.g. 5,000 becomes 4,
            // matching the unit of limitSize (10,240).
            cacheInfo.putInt("currentSize", storageInfo.currentSize >> 10);
            IModuleMethodArgumentArray keysArray = getModuleArgumentFactory().createMethodArgumentArrayInstance();
            // Null keys still yield an empty "keys" array, so a successful reply always has the
            // field.
            if (storageInfo.keys != null) {
                keysArray.copyFrom(storageInfo.keys);
            }
            cacheInfo.putArray("keys", keysArray);
            callback.success(cacheInfo);
        } else {
            callback.fail(4009, ErrorCodeMsg.getMsg(4009));
        }
    }

    private MCCacheManager getCacheManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8de9433fb2367835b218f5a29108bdc9", 4611686018427387904L)) {
            return (MCCacheManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8de9433fb2367835b218f5a29108bdc9");
        }
        // Looked up from MCContext on each call; the module keeps no reference of its own.
        return getMCContext().getCacheManager();
    }

    /**
     * Also serves as the tag for this module's MCLog entries.
     */
    @Override
    public String getModuleName() {
        return "MCCacheManager";
    }
}
