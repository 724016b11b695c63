/*
 * Shared constants: the request code used when starting the debug screen for a result, and the two
 * boolean extra keys it returns.
 */
package com.sankuai.titans.debug.adapter;

import com.meituan.android.paladin.a;

public class Constants {

    static {
        a.c(-5818460095013957737L);
    }

    public static final int DEBUG_REQUEST_CODE = 0x00003039;

    public static final String HIDDEN_DEBUG_BAR = "hidden_debug_bar";

    public static final String NEED_REFRESH = "need_refresh";

}
