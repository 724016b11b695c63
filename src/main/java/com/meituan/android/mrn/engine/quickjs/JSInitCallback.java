package com.meituan.android.mrn.engine.quickjs;

/**
 * 轻量 JS 引擎 (QuickJS) 准备好或失败时的回调
 */
public interface JSInitCallback {
    void onSucceed();

    void onFailed();
}
