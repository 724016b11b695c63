/*
 * Holds white-screen results for a page as four int fields: whether it reports a white screen, the
 * algorithm types in effect, and an algorithm error flag.
 */
package com.sankuai.android.evmonitor.core;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class WhiteScreenInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 页面是否上报白屏
    public int ifReport;

    // 生效的算法类型
    public int effectiveAlgorithmType;

    // 空白占比算法类型
    public int emptyPercentAlgorithmType;

    // 算法执行异常
    public int algorithmError;

    static {
        com.meituan.android.paladin.Paladin.record("fc1410a9d2a44448428e3ef77a40fdf8");
    }
}
