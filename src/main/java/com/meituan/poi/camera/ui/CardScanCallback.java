package com.meituan.poi.camera.ui;

import com.meituan.android.edfu.cardscanner.CardScanner;

/**
 * maskview 的回调接口
 */
public interface CardScanCallback extends CardScanner.ScanCallback2 {
    //开始扫描
    void onScanStart();

    //停止扫描
    void onScanStop();

    //扫描异常
    void onScanError();

}
