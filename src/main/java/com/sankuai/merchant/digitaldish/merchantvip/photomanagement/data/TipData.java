/*
 * Holds an integer style and a tip text as public fields with getters only; nothing else in the
 * class acts on them.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class TipData {

    public int style;

    public String tipContent;

    public int getStyle() {
        return style;
    }

    public String getTipContent() {
        return tipContent;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4147987631323584203L);
    }

}
