/*
 * Stores shared strings under keys, sending each call to one of two backends picked at call time
 * by MCEnviroment.isMSILogicEnable(): DelegateUtils when it is on, the StorageManager otherwise.
 * One instance is shared through instance(). In a multi-process app, construction also opens the
 * "jsbridge_storage" channel in multi-process mode. Both setters return the key when a non-empty
 * value was stored and null otherwise.
 */
package com.meituan.doraemon.api.storage.cache;

import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.sankuai.titans.StorageManager;

import unnamed.DelegateUtils;

public class MCShareCacheManager implements IShareStorage {

    public static final String TAG = "MCShareCacheManager";

    public static String CHANNEL_NAME = "jsbridge_storage";

    public static volatile MCShareCacheManager defaultCache;

    public MCShareCacheManager() {
        APIEnviroment enviroment = APIEnviroment.getInstance();
        if (enviroment.isMulProcess()) {
            try {
                // The returned object is discarded; failures are only logged and construction
                // still completes.
                CIPStorageCenter.instance(enviroment.getAppContext(), CHANNEL_NAME, 2);
            } catch (Throwable throwable) {
                MCLog.codeLog(TAG, throwable);
            }
        }
    }

    /**
     * Double-checked locking over the volatile defaultCache field.
     */
    public static IShareStorage instance() {
        if (defaultCache == null) {
            synchronized (MCShareCacheManager.class) {
                if (defaultCache == null) {
                    defaultCache = new MCShareCacheManager();
                }
            }
        }
        return defaultCache;
    }

    @Override
    public String getShareStorage(String key) {
        if (MCEnviroment.isMSILogicEnable()) {
            return DelegateUtils.getValue(key);
        } else {
            return getStorageManager().getValue(key);
        }
    }

    @Override
    public boolean removeShareStorage(String key) {
        // An empty or null key gives false; any other key returns true whatever the backend did.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (MCEnviroment.isMSILogicEnable()) {
            DelegateUtils.removeValue(key);
        } else {
            getStorageManager().removeValue(key);
        }
        return true;
    }

    @Override
    public String setShareStorage(String key, String value, int retainedMS) {
        // Only retainedMS values 0 and 1 are accepted; any other value, or an empty value, stores
        // nothing and returns null.
        if (!TextUtils.isEmpty(value) && (retainedMS == 1 || retainedMS == 0)) {
            if (MCEnviroment.isMSILogicEnable()) {
                // The delegate mode is the opposite number: retainedMS 1 becomes mode 0 and
                // retainedMS 0 becomes mode 1, while the StorageManager path receives retainedMS
                // unchanged.
                if (retainedMS == 1) {
                    DelegateUtils.setValueWithMode(key, value, 0);
                } else {
                    DelegateUtils.setValueWithMode(key, value, 1);
                }
            } else {
                getStorageManager().setValue(key, value, retainedMS);
            }
            return key;
        }
        return null;
    }

    @Override
    public String setShareStorage(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (MCEnviroment.isMSILogicEnable()) {
                DelegateUtils.setValue(key, value);
            } else {
                // This path passes a fixed retainedMS of 1, the same as the three-argument setter
                // with 1, while the delegate path uses setValue without a mode.
                getStorageManager().setValue(key, value, 1);
            }
            return key;
        }
        return null;
    }

    /**
     * Looked up on each call with the application context rather than kept in a field.
     */
    private StorageManager getStorageManager() {
        return StorageManager.getInstance(APIEnviroment.getInstance().getAppContext());
    }

}
