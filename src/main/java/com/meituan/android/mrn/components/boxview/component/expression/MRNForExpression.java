/*
 * A view group that holds loop settings given by its manager: a data array, a loop key and an item
 * count, each setter storing its value in a public field.
 */
package com.meituan.android.mrn.components.boxview.component.expression;

import android.content.Context;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNForExpression extends ReactViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * for loop key
     */
    public String mLoopKey;

    /**
     * loop data
     */
    public ReadableArray mData;

    /**
     * Item count from the renderLimit prop; it is 0 until set, and also 0 after a string that
     * fails to parse.
     */
    public int mItemCount;

    public MRNForExpression(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With no further body, the fields keep Java defaults: null data and key, and count 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16650315)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16650315);
        }
    }

    public void setData(ReadableArray data) {
        mData = data;
    }

    public void setItemCount(int count) {
        mItemCount = count;
    }

    public void setLoopKey(String loopKey) {
        mLoopKey = loopKey;
    }

    static {
        Paladin.record(-3842436675638422721L);
    }
}
