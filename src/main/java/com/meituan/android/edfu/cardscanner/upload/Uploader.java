/*
 * Contract for uploaders: start, then feed each frame with its inspection result, then stop.
 */
package com.meituan.android.edfu.cardscanner.upload;

import com.meituan.android.edfu.cardscanner.inspect.multiinspect.MultiInspectResult;

public interface Uploader<T> {
    public void start();
    public void stop();
    public void onResult(T pFrame, MultiInspectResult pResult);
}
