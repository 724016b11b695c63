package com.meituan.poi.video.privacy;

/**
 * 摄像头等信息授权变化监听器
 */
public interface VideoPrivacyListener {

    /**
     * 摄像头等信息授权变化监听
     *
     * @param accessCode
     * @param isIllegalAccess
     * @param lastKeyId
     */
    void onPrivacyChanged(String accessCode, boolean isIllegalAccess, int lastKeyId);
}
