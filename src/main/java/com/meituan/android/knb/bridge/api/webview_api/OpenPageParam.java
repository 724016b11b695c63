package com.meituan.android.knb.bridge.api.webview_api;

import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

/**
 * 打开页面请求参数
 */
@MsiSupport
public class OpenPageParam {
    // 页面URL
    public String url;

    // 查询参数
    public Map<String, String> query;
}
