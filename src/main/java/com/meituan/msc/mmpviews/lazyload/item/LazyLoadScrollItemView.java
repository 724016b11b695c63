/*
 * Plain view group used as the item view of a lazy-load scroll view.
 */
package com.meituan.msc.mmpviews.lazyload.item;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.msc.mmpviews.view.MPViewGroup;

public class LazyLoadScrollItemView extends MPViewGroup {
    static {
        a.c(-636202157526271626L);
    }

    public LazyLoadScrollItemView(Context context) {
        super(context);
    }


}
