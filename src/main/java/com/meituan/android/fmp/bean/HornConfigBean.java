/*
 * Plain data holder for switches, a threshold and lists of page or class names; @Keep stops
 * shrinking from removing or renaming the public fields, and no field is given a value here.
 */
package com.meituan.android.fmp.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Unassigned booleans read false, the threshold 0.0 and every list null, so readers must handle a
 * null list.
 */
@Keep
public class HornConfigBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2403020100168452853L);
    }

    /**
     * SDK 总开关
     */
    public boolean sdkEnable;

    /**
     * 是否开放 API
     */
    public boolean openApiEnable;

    /**
     * 是否开启 ColdStart 机制
     */
    public boolean coldStartEnable;

    /**
     * 页面黑名单
     */
    public List<String> pageBlacklist;

    /**
     * 页面白名单
     * @deprecated
     */
    @Deprecated
    public List<String> pageWhitelist;

    /**
     * 上报开关
     */
    public boolean catReportToggle;

    /**
     * 不支持组件占比 阈值
     */
    public double thresholdForUnsupportedView;

    /**
     * 不支持的组件类名
     */
    public List<String> unsupportedViewClasses;

    /**
     * 不受不支持组件限制的页面白名单
     */
    public List<String> unsupportedViewPagesWhiteList;

    /**
     * fragment上报白名单
     */
    public List<String> fragmentWhiteList;

    /**
     * fragment测量开关
     */
    public boolean enableMeasureFragment;
}
