package com.meituan.android.yoda.config.ui;

import org.json.JSONObject;

/**
 * UI配置
 */

public interface UiConfig {

    String getTitle();

    String getUrl();

    int getStyle();

    JSONObject getJson();
}
