/*
 * Holds two integer delays used by AsgItem: one before a step runs and one after it finishes.
 */
package com.sankuai.wme.asg.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DelayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int delayBeforeRun;
    public int delayAfterFinish;

    static {
        a.c(-4288293212219663274L);
    }
}
