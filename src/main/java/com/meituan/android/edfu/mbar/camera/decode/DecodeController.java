/*
 * Controls a running scan: it sets the target zoom, takes non-null listeners for decode events and
 * results, and stops scanning.
 */
package com.meituan.android.edfu.mbar.camera.decode;

import android.support.annotation.NonNull;

import com.meituan.android.edfu.mbar.camera.decode.impl.DecodeListener;
import com.meituan.android.edfu.mbar.camera.decode.impl.DecodeResultListener;

/**
 * 扫描控制接口
 */
public interface DecodeController {

    void setZoom(float targetZoom);

    void setResultListener(@NonNull DecodeResultListener decodeResultListener);

    void setDecodeListener(@NonNull DecodeListener l);

    void stop();
}
