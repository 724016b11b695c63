/*
 * Implements string key-value share storage over the IShareStorage taken from the MCContext's
 * share manager. invoke routes four method keys. setShareStorage stores a string under a given or
 * generated key and returns the key. getShareStorage returns the stored data, and
 * removeShareStorage deletes an existing entry. setShareStorageWithKey is left abstract for
 * subclasses. get and remove treat an empty stored value like a missing key and report code 4500.
 * Every storage call goes through getCacheManager, so overriding it swaps the backing store.
 */
package com.meituan.doraemon.api.modules;

import android.text.TextUtils;

import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.storage.cache.IShareStorage;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 分享数据缓存模块
 */
public abstract class MCShareStorageBaseModule extends MCBaseModule {
    /**
     * These names serve both as request argument keys and as result fields, so callers read the
     * key back under "key" and the value under "data".
     */
    public static final String KEY = "key";
    public static final String DATA_KEY = "data";
    public static ChangeQuickRedirect changeQuickRedirect;

    public MCShareStorageBaseModule(MCContext context) {
        super(context);
        if(PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 11035859)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 11035859);
        }
    }

    @Override
    public String getModuleName() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5960098)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5960098);
        } else {
            return "MCShareStorageModule";
        }
    }
    /**
     * Looked up on every call rather than cached, so each operation uses whatever share manager
     * the context holds at that moment.
     */
    public IShareStorage getCacheManager() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3276767)) {
            return (IShareStorage) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3276767);
        } else {
            return getMCContext().getShareManager();
        }
    }

    @Override
    public void invoke(String methodKey, IModuleMethodArgumentMap paramsMap, IModuleResultCallback callback) {
        if(PatchProxy.isSupport(new Object[]{methodKey, paramsMap, callback}, this, changeQuickRedirect, 1078524)) {
            PatchProxy.accessDispatch(new Object[]{methodKey, paramsMap, callback}, this, changeQuickRedirect, 1078524);
            return;
        }
        // Keys must match exactly; unknown ones fail through notExistFunctionCallBack and are
        // logged as a Throwable carrying the key.
        switch (methodKey) {
            case "setShareStorage":
                setShareStorage(paramsMap, callback);
                break;
            case "setShareStorageWithKey":
                setShareStorageWithKey(paramsMap, callback);
                break;
            case "getShareStorage":
                getShareStorage(paramsMap, callback);
                break;
            case "removeShareStorage":
                removeShareStorage(paramsMap, callback);
                break;
            default:
                //功能没有提供
                ErrorCodeMsg.notExistFunctionCallBack(methodKey, callback);
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodKey));
                break;
        }
    }

    // 缓存数据, 未指定key时生成key, 返回key
    // params 参数 : data 要存储的数据
    //              key 可选的key
    // callback 返回 : key
    private void setShareStorage(IModuleMethodArgumentMap paramsMap, IModuleResultCallback callback) {
        if(PatchProxy.isSupport(new Object[]{paramsMap, callback}, this, changeQuickRedirect, 3415559)) {
            PatchProxy.accessDispatch(new Object[]{paramsMap, callback}, this, changeQuickRedirect, 3415559);
            return;
        }
        // data is required and must be a string; a null paramsMap, missing data or non-string data
        // goes to the params error in the else. An empty data string is accepted and stored.
        if(paramsMap != null && paramsMap.hasKey(DATA_KEY)
                && paramsMap.getType(DATA_KEY) == ModuleArgumentType.String) {
            String data = paramsMap.getString(DATA_KEY);
            String key;
            if(paramsMap.hasKey(KEY)) {
                ModuleArgumentType type = paramsMap.getType(KEY);
                // key is optional: a string or an explicit null is allowed, while any other type,
                // such as a number, is a params error.
                if(type != ModuleArgumentType.String && type != ModuleArgumentType.Null) {
                    ErrorCodeMsg.paramsErrorCallBack(callback);
                    return;
                }
                key = paramsMap.getString(KEY);
                // An empty or null key is replaced by a generated one, so {data:"x", key:""}
                // behaves like {data:"x"}. If genKey itself yields nothing, the call fails instead
                // of storing under an empty key.
                if (TextUtils.isEmpty(key)) {
                    key = MCCacheManager.genKey();

                    if (TextUtils.isEmpty(key)) {
                        ErrorCodeMsg.paramsErrorCallBack(callback);
                        return;
                    }
                }
            } else {
                key = MCCacheManager.genKey();

                if (TextUtils.isEmpty(key)) {
                    ErrorCodeMsg.paramsErrorCallBack(callback);
                    return;
                }
            }
            // The key returned to the caller is the one actually used: the caller's own when
            // given, otherwise the generated one.
            getCacheManager().setShareStorage(key, data);
            IModuleMethodArgumentMap moduleArgumentMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
            moduleArgumentMap.putString(KEY, key);
            callback.success(moduleArgumentMap);
        } else {
            ErrorCodeMsg.paramsErrorCallBack(callback);
        }
    }

    // 删除缓存
    // params 参数 : key
    // callback 参数 : 无
    private void removeShareStorage(IModuleMethodArgumentMap paramsMap, IModuleResultCallback callback) {
        if(PatchProxy.isSupport(new Object[]{paramsMap, callback}, this, changeQuickRedirect, 6378942)) {
            PatchProxy.accessDispatch(new Object[]{paramsMap, callback}, this, changeQuickRedirect, 6378942);
            return;
        }
        // The entry is read first, so a missing or empty value reports 4500 without any removal
        // attempt. Only existing data reaches removeShareStorage, and a false result there becomes
        // code 4005.
        if(paramsMap != null && paramsMap.hasKey(KEY)
                && paramsMap.getType(KEY) == ModuleArgumentType.String) {
            String key = paramsMap.getString(KEY);
            String data = getCacheManager().getShareStorage(key);
            if(TextUtils.isEmpty(data)) {
                //key不存在
                ErrorCodeMsg.errorCallBack(4500, callback);
            } else {
                boolean b = getCacheManager().removeShareStorage(key);
                if(b) {
                    ErrorCodeMsg.defSuccessCallBack(callback);
                } else {
                    callback.fail(4005, ErrorCodeMsg.getMsg(4005));
                }
            }
        } else {
            ErrorCodeMsg.paramsErrorCallBack(callback);
        }
    }

    /**
     * 获取缓存
     */
    private void getShareStorage(IModuleMethodArgumentMap paramsMap, IModuleResultCallback callback) {
        if(PatchProxy.isSupport(new Object[]{paramsMap, callback}, this, changeQuickRedirect, 7452897)) {
            PatchProxy.accessDispatch(new Object[]{paramsMap, callback}, this, changeQuickRedirect, 7452897);
            return;
        }
        if(paramsMap != null && paramsMap.hasKey(KEY)
                && paramsMap.getType(KEY) == ModuleArgumentType.String) {
            String key = paramsMap.getString(KEY);
            String data = getCacheManager().getShareStorage(key);
            // As in remove, an empty stored value is reported as 4500 rather than returned as an
            // empty data field.
            if(TextUtils.isEmpty(data)) {
                //key不存在
                ErrorCodeMsg.errorCallBack(4500, callback);
            } else {
                IModuleMethodArgumentMap moduleArgumentMap = getModuleArgumentFactory().createMethodArgumentMapInstance();
                moduleArgumentMap.putString(DATA_KEY, data);
                callback.success(moduleArgumentMap);
            }
        } else {
            ErrorCodeMsg.paramsErrorCallBack(callback);
        }
    }

    // 缓存需要分享的数据
    // params 参数 : data 要存储的数据
    //              key 指定的key
    // callback 参数 : 无
    public abstract void setShareStorageWithKey(IModuleMethodArgumentMap paramsMap, IModuleResultCallback callback);

}
