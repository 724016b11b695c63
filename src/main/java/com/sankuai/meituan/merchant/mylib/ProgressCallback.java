package com.sankuai.meituan.merchant.mylib;

/**
 * Start notice followed by integer progress updates. A {@link NoticeBar} reports through it:
 * onProgress(1000) when it has a notice to show, onProgress(1001) when not, onStart when closed.
 */
public interface ProgressCallback {
    public void onStart();

    public void onProgress(int progress);
}
