/*
 * Offers a showToast call that takes a non-null context and a string resource id; as written it
 * returns without showing anything.
 */
package com.sankuai.merchant.enviroment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;

public class ToastUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("113bf4569c7affe152d017bb014abdd9");
    }

    public static void showToast(@NonNull Context context, @StringRes int textRes) {
    }
}
