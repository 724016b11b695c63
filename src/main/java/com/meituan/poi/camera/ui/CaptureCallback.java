package com.meituan.poi.camera.ui;

import com.meituan.android.edfu.cardscanner.CardScanner;

/**
 * 相机扫描结束后的回调接口集合
 */
public interface CaptureCallback extends CardScanner.ScanCallback2 {
    /**
     * 取消操作
     */
    void onCancel();

    /**
     * 拍照结束的回调
     */
    void onConfirm();

    /**
     * 需要重新拍的回调
     */
    void onRetake();
}
