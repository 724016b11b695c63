package com.meituan.android.mrn.engine;

import com.meituan.android.mrn.config.MRNErrorType;

/**
 * 预加载 (提前准备引擎与 bundle) 的回调
 */
public class MRNPreRenderUtil {

    public interface IMRNPreLoadCallback {
        void onPreLoadSuccess();

        void onPreLoadError(MRNErrorType errorType);
    }
}
