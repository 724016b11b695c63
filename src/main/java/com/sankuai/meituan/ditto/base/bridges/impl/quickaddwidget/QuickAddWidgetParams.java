/*
 * Request body for dttQuickAddWidget, holding a single int field, type, with accessors; @Keep
 * keeps the class from being removed when the code is minified.
 */
package com.sankuai.meituan.ditto.base.bridges.impl.quickaddwidget;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class QuickAddWidgetParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4857088463837351315L);
    }

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
