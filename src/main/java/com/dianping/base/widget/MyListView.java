/*
 * Extends ListView so that it reports the full height of all its items instead of fitting a
 * scrolling viewport into the parent's height. Integer.MIN_VALUE is the MeasureSpec AT_MOST mode
 * and 536870911 is Integer.MAX_VALUE >> 2, a very large bound, so ListView adds up every item's
 * height when measuring. The width spec is passed through unchanged. The constructor and onMeasure
 * each first ask PatchProxy whether a patch replaces them, and if one does, the normal body does
 * not run.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3643907161505247754L);
    }

    public MyListView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = MyListView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8740083)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8740083);
        }
    }

    @Override // android.widget.ListView, android.widget.AbsListView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = MyListView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1981615)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1981615);
        } else {
            // Measure with an unbounded AT_MOST height so all items are laid out
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
        }
    }
}
