/*
 * Holds per-script settings: a URL, an online flag and boxed priority, space and maxPlayCount
 * values that stay null when unset.
 */
package com.sankuai.wme.asg.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ScriptInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String URL;

    public boolean onLine;
    public Integer priority;
    public Integer space;
    public Integer maxPlayCount;

    static {
        a.c(2453032990389762735L);
    }

}
