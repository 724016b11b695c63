package com.meituan.android.privacy.interfaces.monitor;

import com.meituan.android.privacy.interfaces.PrivacyApi;

/**
 * 隐私的访问监听器
 */
public interface PrivacyAccessListener {
    /**
     * 上报隐私访问事件
     *
     * @param event 隐私事件
     */
    void onEventReported(PrivacyEvent event);

    /**
     * 访问成功时被调用
     *
     * @param dataType 隐私类型
     * @param code 隐私编码
     */
    void onDataAccessed(PrivacyApi.PrivacyDataType dataType, int code);

    /**
     * 访问失败时被调用
     *
     * @param dataType 隐私类型
     * @param code 隐私编码
     */
    void onDataAccessFailed(PrivacyApi.PrivacyDataType dataType, int code);
}
