/*
 * Holds one integer priority and is the value type of ASGSmartConfig's priorityInfos map.
 */
package com.sankuai.wme.asg.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class Priority {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8147075428722579851L);
    }

    public int priority;

}
