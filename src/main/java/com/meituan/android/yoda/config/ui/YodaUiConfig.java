/*
 * Base UI settings: an int mode, title, hint, duration and extra JSON.
 */
package com.meituan.android.yoda.config.ui;

import org.json.JSONObject;

public interface YodaUiConfig {

    int getMode();

    String getTitle();

    String getHint();

    int getDuration();

    JSONObject getExtraJson();

}
