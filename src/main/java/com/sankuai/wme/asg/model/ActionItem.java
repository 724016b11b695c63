/*
 * Holds one action entry: a title, a theme and an oceans info object, plus the ASGBtnAction
 * attached to the entry.
 */
package com.sankuai.wme.asg.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import unnamed.ActionItemTheme;
import unnamed.OceansInfo;

@Keep
public class ActionItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public ActionItemTheme theme;
    public OceansInfo oceansInfo;
    public ASGBtnAction btnAction;

    static {
        a.c(8548262384308103338L);
    }
}
