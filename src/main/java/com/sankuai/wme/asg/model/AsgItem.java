/*
 * Pairs a type string with its LayerBean data and a DelayInfo giving waits before running and
 * after finishing.
 */
package com.sankuai.wme.asg.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class AsgItem {

    static {
        a.c(5279415745941743325L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
    public LayerBean data;
    public DelayInfo delayInfo;
}
