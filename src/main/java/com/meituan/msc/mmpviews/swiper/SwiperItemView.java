/*
 * View group for one swiper item that carries an item id string through plain accessors and whose
 * layout callback does nothing.
 */
package com.meituan.msc.mmpviews.swiper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.mmpviews.view.MPViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwiperItemView extends MPViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4353924762758093953L);
    }

    /**
     * Stored as given; null until setItemId is called.
     */
    public String itemId;

    public SwiperItemView(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SwiperItemView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11133686)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11133686);
        }
    }

    /**
     * Empty and without a call to the superclass, so a layout pass over this view neither moves
     * nor resizes its children.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
