/*
 * Holds the scrollTop and duration values of a page-scroll request. duration defaults to 300 when
 * the constructor body runs, and scrollTop keeps Java's default of 0.
 */
package com.meituan.msc.modules.api.msi.api.ui;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class PageScrollParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int scrollTop;

    public int duration;

    static {
        Paladin.c(-3203191214976110582L);
    }

    public PageScrollParam() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PageScrollParam.changeQuickRedirect;
        // A patch registered for this id replaces the constructor body, so duration would then
        // keep 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6318183)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6318183);
            return;
        }
        duration = 300;
    }
}
