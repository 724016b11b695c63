/*
 * Serves the key-value write API that matches KLGetStorageApi. The function stores params.value
 * under params.key at params.level through StorageUtil.putSharedValue. It then returns an empty
 * JSON object. Null params and any Throwable fail with code 10000.
 */
package com.sankuai.merchant.mmp.apis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.c;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONObject;

/**
 * 存储数据Api
 *
 */
public class KLSetStorageApi implements c {
    @Override
    public ApiFunction a() {
        return createSetStorageFunction();
    }

    public KLSetStorageApiFunction createSetStorageFunction() {
        return new KLSetStorageApiFunction();
    }

    @Keep
    static class SetStorageApiParams extends Empty {
        public String key;
        public String value;
        /**
         * As a primitive int this field is 0 unless the parser sets it, so a call with no level
         * passes 0.
         */
        public int level;
    }

    static class KLSetStorageApiFunction extends ApiFunction {

        @Override
        public void onInvoke(String paramsStr, Object paramObject, IApiCallback callback) {
            // The cast is outside the try, so a wrong param type throws instead of producing the
            // 10000 failure.
            SetStorageApiParams params = (SetStorageApiParams) paramObject;
            setStorage(paramsStr, params, callback);
        }

        public void setStorage(String paramsStr, SetStorageApiParams params, IApiCallback callback) {
            try {
                if (params != null) {
                    StorageUtil.putSharedValue(getContext(), params.key, params.value, params.level);
                    // Success carries no data; the caller gets an empty object.
                    returnSuccess(new JSONObject(), callback);
                } else {
                    returnFail(10000, "klSetStorage params is null", callback);
                }
            } catch (Throwable e) {
                returnFail(10000, "klSetStorage error:" + e.toString(), callback);
            }
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            super.onActivityResult(requestCode, data, callback);
        }
    }
}
