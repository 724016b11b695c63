package com.meituan.android.edfu.cardscanner.detector;

import com.meituan.android.edfu.cardscanner.config.RecognizeConfig;
import com.meituan.android.edfu.cardscanner.detector.entity.ScanResult;

/**
 * 业务方通过对好这个实例，便可以进行卡证检测
 */
public abstract class CardDetector {

    /**
     * Returns whether setup started. LocalCardProcessor returns true before its model is ready and
     * reports readiness by callback.
     */
    public abstract boolean init(RecognizeConfig recognizeConfig);

    /**
     * 开始扫描
     */
    public abstract void start();

    /**
     * 停止扫描
     */
    public abstract void stop();

    /**
     * 释放资源
     */
    public abstract void release();

    /**
     * 处理扫描图片获取运行结果码
     *
     * @param frame 帧
     * @return 扫描结果
     */
    public abstract ScanResult processImage(DetectFrame frame);

    /**
     * 注册扫描回调
     *
     * @param listener 回调监听
     */
    public void registerDetectCallBack(DetectCallback listener) {
    }

    /**
     * 反注册扫描回调
     *
     * @param listener 回调监听
     */
    public void unregisterDetectCallBack(DetectCallback listener) {
    }

    /**
     * 扫描回调
     */
    public interface DetectCallback {

    }
}
