package com.dianping.camscanner;

/**
 * 扫描并矫正一张图片的回调
 */
public interface OnCamscannerListener {

    void onCamscannerStart(String id);

    void onCamscannerResult(Response response);
}
