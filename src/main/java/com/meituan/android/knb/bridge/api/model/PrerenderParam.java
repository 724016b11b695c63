/*
 * Carries the page URL and launch parameters for the prerender bridge call.
 */
package com.meituan.android.knb.bridge.api.model;

import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

/**
 * 预渲染请求参数
 */
@MsiSupport
public class PrerenderParam {
    // 预渲染URL
    public String url;

    public Map<String, String> launchParams;
}
