package com.meituan.android.common.weaver.interfaces.blank;

import android.app.Activity;

import java.util.Map;

/**
 * The blank-screen plugin of the KNB web container, found through the service loader: told of each
 * URL a live web page loads, with the container's options (e.g. titansVersion).
 */
public interface IKNBBlankPluginO {
    void onLoadUrl(Activity activity, String url, Map<String, Object> options);
}
