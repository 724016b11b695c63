/*
 * Exposes key/value storage to callers through a string-keyed dispatcher: invoke maps a method
 * name to clear, get, remove, set or info, and each handler answers through the result callback.
 * All handlers use the cache manager held by the module's MCContext. setStorage saves the whole
 * argument map as a JSON string under the given key; getStorage parses that string back and
 * returns only its "data" entry, rebuilt by unparcelData according to its reported type. Failures
 * are reported as numeric error codes with messages from ErrorCodeMsg.
 */
package com.meituan.doraemon.api.modules;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.api.utils.DataFormatChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该模块规定每个小程序总存储为10M
 */
public final class MCCacheModule extends MCBaseModule {

    /**
     * 10 * 1024 * 1024 = 10485760 bytes; in this module the limit is only reported by
     * getStorageInfo, not checked on writes.
     */
    public static final int MAX_LIMIT_SIZE = 10 * 1024 * 1024;//10M
    /**
     * 10485760 / 1024 = 10240, the same limit in KB, so it can be compared with currentSize in
     * getStorageInfo.
     */
    public static final int MAX_LIMIT_SIZE_KB = MAX_LIMIT_SIZE / 1024;//10M
    /**
     * Argument name holding the storage key; it is also part of the JSON that setStorage saves.
     */
    public static final String KEY = "key";
    /**
     * Argument name holding the stored value, and the only entry that getStorage puts into its
     * result.
     */
    public static final String DATA_KEY = "data";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3071843169991888611L);
    }

    public MCCacheModule(MCContext mcContext) {
        super(mcContext);
        Object[] objArr = {mcContext};
        ChangeQuickRedirect changeQuickRedirect = MCCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14827393)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14827393);
        }
    }

    /**
     * Unknown method names get a not-exist callback and a code log with the name, so a typo in a
     * caller shows up in both places.
     */
    @Override
    public void invoke(String methodKey, IModuleMethodArgumentMap argMap, IModuleResultCallback resultCallback) {
        Object[] objArr = {methodKey, argMap, resultCallback};
        ChangeQuickRedirect changeQuickRedirect = MCCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15456205)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15456205);
            return;
        }
        switch (methodKey) {
            case "clearStorage":
                clearStorage(argMap, resultCallback);
                break;
            case "getStorage":
                getStorage(argMap, resultCallback);
                break;
            case "removeStorage":
                removeStorage(argMap, resultCallback);
                break;
            case "setStorage":
                setStorage(argMap, resultCallback);
                break;
            case "getStorageInfo":
                getStorageInfo(argMap, resultCallback);
                break;
            default:
                ErrorCodeMsg.notExistFunctionCallBack(methodKey, resultCallback);
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodKey));
                break;
        }
    }

    @Override
    public String getModuleName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13330709)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13330709);
        }
        // Also used as the log tag in the code logs written by invoke and unparcelData.
        return "MCCacheManager";
    }

    /**
     * 清除所有缓存
     */
    private void clearStorage(IModuleMethodArgumentMap argMap, IModuleResultCallback resultCallback) {
        Object[] objArr = {argMap, resultCallback};
        ChangeQuickRedirect changeQuickRedirect = MCCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13357986)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13357986);
            return;
        }
        // A false return from the cache manager is reported as error 4007; true gives the default
        // success callback.
        if (getCacheManager().clearStorage()) {
            ErrorCodeMsg.defSuccessCallBack(resultCallback);
        } else {
            resultCallback.fail(4007, ErrorCodeMsg.getMsg(4007));
        }
    }

    /**
     * 根据key 读取已存的值
     */
    private void getStorage(IModuleMethodArgumentMap argMap, IModuleResultCallback resultCallback) {
        Object[] objArr = {argMap, resultCallback};
        ChangeQuickRedirect changeQuickRedirect = MCCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9368061)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9368061);
            return;
        }
        // With no callback there is nowhere to report a result, so the read is skipped entirely.
        if(resultCallback == null){
            return;
        }
        if(argMap == null){
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        // The key has to pass DataFormatChecker as a String argument before it is used to read
        // storage.
        boolean isKeyValid = DataFormatChecker.checkParamsValid(argMap, KEY, true, ModuleArgumentType.String, true);
        if(!isKeyValid){
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        // An empty default means a missing key and an empty stored value both end in error 4500. A
        // value written by setStorage is never empty, because it is a JSON object string.
        String value = getCacheManager().getStorage(argMap.getString(KEY), "");
        if(TextUtils.isEmpty(value)){
            resultCallback.fail(4500, ErrorCodeMsg.getMsg(4500));
            return;
        }
        IModuleMethodArgumentMap valueMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
        // The stored string is the full argument map from setStorage, e.g. {"key":"k","data":5}. A
        // JSONException is swallowed here, so valueMap stays as created.
        try {
            valueMap.append(new JSONObject(value));
        } catch (JSONException e) {
        }
        IModuleMethodArgumentMap result = getModuleArgumentFactory().createMethodArgumentMapInstance();
        // Copies only "data" into a fresh map, so the caller gets {"data":5} without the key or
        // any other saved entries.
        unparcelData(result, valueMap, valueMap.getType(DATA_KEY));
        // Success is sent even when unparcelData added nothing for an unsupported type.
        resultCallback.success(result);
    }

    /**
     * 获取缓存信息
     */
    private void getStorageInfo(IModuleMethodArgumentMap argMap, IModuleResultCallback resultCallback) {
        Object[] objArr = {argMap, resultCallback};
        ChangeQuickRedirect changeQuickRedirect = MCCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1219787)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1219787);
            return;
        }
        IModuleMethodArgumentMap dataMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
        dataMap.putInt("limitSize", MAX_LIMIT_SIZE_KB);
        // Shifting right by 10 divides by 1024 and rounds down, so 5000 bytes become 4; sizes
        // under 1024 report 0.
        dataMap.putInt("currentSize", getCacheManager().getAllStorageSize() >> 10);
        IModuleMethodArgumentArray keysInfo = getModuleArgumentFactory().createMethodArgumentArrayInstance();
        // Key names are copied from the cache manager into an argument array so they can go back
        // in the result.
        keysInfo.copyFrom(getCacheManager().getAllKeys());
        dataMap.putArray("keys", keysInfo);
        resultCallback.success(dataMap);
    }

    /**
     * 根据key 清除已存的值
     */
    private void removeStorage(IModuleMethodArgumentMap argMap, IModuleResultCallback resultCallback) {
        Object[] objArr = {argMap, resultCallback};
        ChangeQuickRedirect changeQuickRedirect = MCCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10784453)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10784453);
            return;
        }
        if(resultCallback == null){
            return;
        }
        if(argMap == null){
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        boolean isKeyValid = DataFormatChecker.checkParamsValid(argMap, KEY, true, ModuleArgumentType.String, true);
        if(!isKeyValid){
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        String key = argMap.getString(KEY);
        // Checking first gives a missing key error 4500, kept apart from error 4005, which means
        // removal was attempted and failed.
        if(!getCacheManager().contains(key)){
            resultCallback.fail(4500, ErrorCodeMsg.getMsg(4500));
            return;
        }
        if (getCacheManager().removeStorage(key)){
            ErrorCodeMsg.defSuccessCallBack(resultCallback);
        } else {
            resultCallback.fail(4005, ErrorCodeMsg.getMsg(4005));
        }
    }

    /**
     * 保存小程序上下文关系的自定义数据
     */
    private void setStorage(IModuleMethodArgumentMap argMap, IModuleResultCallback resultCallback) {
        Object[] objArr = {argMap, resultCallback};
        ChangeQuickRedirect changeQuickRedirect = MCCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8911423)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8911423);
            return;
        }
        if(resultCallback == null){
            return;
        }
        if(argMap == null){
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        boolean isKeyValid = DataFormatChecker.checkParamsValid(argMap, KEY, true, ModuleArgumentType.String, true);
        if(!isKeyValid){
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        // "data" must be present and non-null; storing a null value is rejected as a parameter
        // error.
        if(!argMap.hasKey(DATA_KEY) || argMap.isNull(DATA_KEY)){
            ErrorCodeMsg.paramsErrorCallBack(resultCallback);
            return;
        }
        // Saves argMap.toJSONObject() serialized to a string, so every argument entry is stored,
        // not just "data"; getStorage relies on this layout to find "data". A false return becomes
        // error 4011.
        boolean success = getCacheManager().setStorage(argMap.getString(KEY), argMap.toJSONObject().toString());
        if (success) {
            ErrorCodeMsg.defSuccessCallBack(resultCallback);
        } else {
            resultCallback.fail(4011, ErrorCodeMsg.getMsg(4011));
        }
    }

    /**
     * 取缓存数据
     */
    private void unparcelData(IModuleMethodArgumentMap resultMap, IModuleMethodArgumentMap map, ModuleArgumentType type) {
        Object[] objArr = {resultMap, map, type};
        ChangeQuickRedirect changeQuickRedirect = MCCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14705568)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14705568);
            return;
        }
        // Rebuilds "data" in resultMap with the getter and putter matching the type that was
        // reported for it in the parsed map.
        switch (type) {
            case Null:
                resultMap.putNull(DATA_KEY);
                break;
            case String:
                resultMap.putString(DATA_KEY, map.getString(DATA_KEY));
                break;
            case Boolean:
                resultMap.putBoolean(DATA_KEY, map.getBoolean(DATA_KEY));
                break;
            // Numbers are read as double first. If getDouble throws, the value is read as an int
            // instead, so whole numbers can still come back.
            case Number:
                try {
                    resultMap.putDouble(DATA_KEY, map.getDouble(DATA_KEY));
                } catch (Exception e) {
                    resultMap.putInt(DATA_KEY, map.getInt(DATA_KEY));
                }
                break;
            case Array:
                resultMap.putArray(DATA_KEY, map.getArray(DATA_KEY));
                break;
            case Map:
                resultMap.putMap(DATA_KEY, map.getMap(DATA_KEY));
                break;
            // Types not listed leave resultMap without a "data" entry; the log records that the
            // type is not supported.
            default:
                MCLog.codeLog(getModuleName(), "getStorage data type not support!");
                break;
        }
    }

    /**
     * Fetched from MCContext on each call, so every handler works on whatever cache manager the
     * context holds at that moment.
     */
    private MCCacheManager getCacheManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCCacheModule.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10493269)) {
            return (MCCacheManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10493269);
        }
        return getMCContext().getCacheManager();
    }

}
