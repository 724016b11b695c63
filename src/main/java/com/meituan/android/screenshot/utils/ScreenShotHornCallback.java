/*
 * Adapts Horn's change callback to ScreenShotHornUtil. Each onChanged call passes the enable flag
 * and JSON, together with the util and context captured at creation, to applyConfig, which parses
 * the JSON into the util's fields and persists it.
 */
package com.meituan.android.screenshot.utils;

import android.content.Context;

import com.meituan.android.common.horn.HornCallback;

final class ScreenShotHornCallback implements HornCallback {

    private final ScreenShotHornUtil util;
    private final Context context;

    private ScreenShotHornCallback(ScreenShotHornUtil util, Context context) {
        this.util = util;
        this.context = context;
    }

    public static HornCallback create(ScreenShotHornUtil util, Context context) {
        return new ScreenShotHornCallback(util, context);
    }

    @Override
    public void onChanged(boolean enable, String json) {
        ScreenShotHornUtil.applyConfig(util, context, enable, json);
    }
}
