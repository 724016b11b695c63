/*
 * Serves a key-value read API to mini-programs. a() creates a KLGetStorageApiFunction. Its
 * onInvoke casts the parsed params, reads the value for params.key through
 * StorageUtil.getSharedValue with the function's context, and returns it wrapped as {"value":
 * result}. Null params and any Throwable fail with code 10000.
 */
package com.sankuai.merchant.mmp.apis;

import android.content.Intent;
import android.support.annotation.Keep;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.mmp.lib.api.ApiFunction;
import com.meituan.mmp.lib.api.Empty;
import com.meituan.mmp.lib.api.c;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取本地存储数据Api
 *
 */

public class KLGetStorageApi implements c {
    @Override
    public ApiFunction a() {
        return createGetStorageFunction();
    }

    public KLGetStorageApiFunction createGetStorageFunction() {
        return new KLGetStorageApiFunction();
    }

    @Keep
    static class GetStorageApiParams extends Empty {
        public String key;
    }

    static class KLGetStorageApiFunction extends ApiFunction {

        @Override
        public void onInvoke(String paramsStr, Object paramObject, IApiCallback callback) {
            // The cast is outside the try, so a wrong param type throws instead of reaching
            // returnFail.
            GetStorageApiParams params = (GetStorageApiParams) paramObject;
            getStorage(paramsStr, params, callback);
        }

        public void getStorage(String paramsStr, GetStorageApiParams params, IApiCallback callback) {
            try {
                if (params != null) {
                    String result = StorageUtil.getSharedValue(getContext(), params.key);
                    returnSuccess(wrapValue(result), callback);
                } else {
                    returnFail(10000, "klGetStorage params is null", callback);
                }
            } catch (Throwable e) {
                returnFail(10000, "klGetStorage error:" + e.toString(), callback);
            }
        }

        /**
         * JSONObject.put with a null value removes the key, so a null result returns an empty
         * object rather than a "value" field.
         */
        private JSONObject wrapValue(String result) throws JSONException {
            JSONObject json = new JSONObject();
            json.put("value", result);
            return json;
        }

        @Override
        public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
            super.onActivityResult(requestCode, data, callback);
        }
    }
}
