/*
 * Static helpers that build an a from the activity, the message and a fixed int (-1 in showShort,
 * 0 in showLong), call its a(), and catch and drop any exception.
 */
package com.dianping.horai.view;

import android.app.Activity;

import com.sankuai.meituan.android.ui.widget.a;

public class HoraiToastUtil {
    public HoraiToastUtil() {
    }

    public static void showShort(Activity activity, String msg) {
        try {
            (new a(activity, msg, -1)).a();
        } catch (Exception e) {
        }

    }

    public static void showLong(Activity activity, String msg) {
        try {
            (new a(activity, msg, 0)).a();
        } catch (Exception e) {
        }

    }
}
