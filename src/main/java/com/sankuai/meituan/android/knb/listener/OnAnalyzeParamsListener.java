package com.sankuai.meituan.android.knb.listener;

/**
 * Lets the host add its common query parameters (identity, version, platform...) to a url before
 * the web container loads it; returns the url to load.
 */
public interface OnAnalyzeParamsListener {
    String appendAnalyzeParams(String url);
}
