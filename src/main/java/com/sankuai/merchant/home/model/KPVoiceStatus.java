/*
 * Holds the KP voice on/off flag, with constants naming the two values it takes.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

/**
 * KP 语音状态信息
 */
@Keep
public class KPVoiceStatus {

    /**
     * 语音开启
     */
    public static final int STATUS_OPEN  = 1;

    /**
     * 语音关闭
     */
    public static final int STATUS_CLOSE = 0;

    /**
     * 状态
     */
    public int kpVoice;

    /**
     * 语音状态
     */
    public int getKpVoice() {
        return kpVoice;
    }

    /**
     * 设置语音状态
     */
    public void setKpVoice(int kpVoice) {
        this.kpVoice = kpVoice;
    }
}
