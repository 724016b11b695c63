/*
 * Holds a button action as a type string, a target page URL and an asgId, and is referenced by
 * ActionItem.
 */
package com.sankuai.wme.asg.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ASGBtnAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
    public String pageUrl;

    public String asgId;

    static {
        a.c(-5256531640249890679L);
    }
}
