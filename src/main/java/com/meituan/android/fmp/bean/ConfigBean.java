/*
 * Holds two boolean switches, kept by @Keep so code shrinking does not strip or rename them.
 */
package com.meituan.android.fmp.bean;

import android.support.annotation.Keep;

@Keep
public class ConfigBean {
    /**
     * 指标计算是否开启
     */
    public boolean sdkEnable;
    /**
     * horn 开关
     */
    public boolean hornEnable;
}
