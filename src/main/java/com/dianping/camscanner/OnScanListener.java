package com.dianping.camscanner;

import android.graphics.Point;

import java.util.List;

/**
 * 文档顶点扫描的回调：开始，成功或失败，结束
 */
public interface OnScanListener {

    void onScanStart(String id);

    void onScanSuccess(String id, List<Point> points);

    void onScanFailure(String id, List<Point> points, String errorMessage);

    void onScanComplete();
}
