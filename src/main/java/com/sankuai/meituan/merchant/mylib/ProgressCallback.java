package com.sankuai.meituan.merchant.mylib;

/**
 * Start notice followed by integer progress updates.
 */
public interface ProgressCallback {
    public void onStart();

    public void onProgress(int progress);
}
