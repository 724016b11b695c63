/*
 * Declares a TTResult subclass that adds no members, marked @Keep so code shrinking does not
 * remove or rename it.
 */
package com.meituan.android.yoda.bridge.knb.message;

import android.support.annotation.Keep;

import com.dianping.titansmodel.TTResult;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class YodaTitansBridgeResult extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7794224371592489181L);
    }
}
