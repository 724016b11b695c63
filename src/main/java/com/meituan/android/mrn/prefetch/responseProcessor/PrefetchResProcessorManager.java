/*
 * Singleton registry that maps processor names to the image, JS-execute and MSI processors and
 * sends a response to the one named. An unknown, null or empty name returns resData unchanged, so
 * callers can pass the result on either way.
 */
package com.meituan.android.mrn.prefetch.responseProcessor;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 请求结果处理器管理类
 */
public class PrefetchResProcessorManager {

    /**
     * Keyed by each processor's responseProcessorName(). The map is public and mutable, and a put
     * with an existing name replaces the earlier processor.
     */
    public Map<String, IPrefetchResProcessor> mResponseProcessorMap;

    static {
        Paladin.record(-4389496071569821442L);
    }

    public static PrefetchResProcessorManager getInstance() {
        return INNER_HOLDER.INSTANCE;
    }

    private static class INNER_HOLDER {
        public final static PrefetchResProcessorManager INSTANCE = new PrefetchResProcessorManager();
    }

    /**
     * Runs once, during the holder's class initialization; keys come from each processor's own
     * name rather than literals here.
     */
    private PrefetchResProcessorManager() {
        mResponseProcessorMap = new HashMap<>();
        ImagePrefetchResProcessor mImagePrefetchProcessor = new ImagePrefetchResProcessor();
        JsExecuteResProcessor mJsExecuteResProcessor = new JsExecuteResProcessor();
        MRNMSIExecuteResProcessor mMSIExecRes = new MRNMSIExecuteResProcessor();
        mResponseProcessorMap.put(mImagePrefetchProcessor.responseProcessorName(), mImagePrefetchProcessor);
        mResponseProcessorMap.put(mJsExecuteResProcessor.responseProcessorName(), mJsExecuteResProcessor);
        mResponseProcessorMap.put(mMSIExecRes.responseProcessorName(), mMSIExecRes);
    }


    /**
     * For example, name "mrn_msi_execute" dispatches to MRNMSIExecuteResProcessor, while "foo"
     * finds nothing and resData is returned as is.
     */
    public JSONObject responseProcess(JSONObject resData, String name, JSONObject prefetchRequest, String version) {
        if (!TextUtils.isEmpty(name)) {
            IPrefetchResProcessor mProcessor = mResponseProcessorMap.get(name);
            if (null != mProcessor) {
                return mProcessor.responseProcess(resData, prefetchRequest, version);
            }
        }
        return resData;
    }

}
