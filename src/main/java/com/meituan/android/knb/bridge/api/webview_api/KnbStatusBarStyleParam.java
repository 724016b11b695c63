/*
 * Holds the style code and background color for the page's top bar.
 */
package com.meituan.android.knb.bridge.api.webview_api;

import com.meituan.msi.annotations.MsiSupport;

/**
 * 页面顶部导航栏状态设置参数
 */
@MsiSupport
public class KnbStatusBarStyleParam {
    public int style;

    public String backgroundColor;
}
