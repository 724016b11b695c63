package com.meituan.android.common.weaver.interfaces.feedbackblock;

import android.app.Activity;

import java.util.Map;

/**
 * Told when a page of a container (its source: "msc", "knb", ...) fails to load, with the app id,
 * the page path, whether the page had started, the error and extra info (either may be null).
 */
public interface IPageLoadFailedListener {
    void onPageLoadFailed(Activity activity, String source, String appId, String pagePath,
                          boolean pageStarted, String errorMsg, Map<String, String> extInfo);
}
