/*
 * Gives every RecyclerView item the same margin on all four sides, fixed once by the constructor
 * and applied whenever the list asks for item offsets.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Margin in pixels for each side; neighbouring items each add theirs, so the gap between two
     * items is twice this, e.g. 8 gives 16.
     */
    private int space;

    static {
        b.a("46a76179d7d3218abb55b7f1ee2827c7");
    }

    public SpaceItemDecoration(int space) {
        Object[] objArr = {Integer.valueOf(space)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the hook claims this call, the dispatched handler runs instead and space keeps its
        // default of zero.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b9b90092b3f048b1adc44653933a69a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b9b90092b3f048b1adc44653933a69a7");
            return;
        }
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Object[] objArr = {outRect, view, parent, state};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the hook claims the call, the uniform margin is not applied here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "13122ff7fe0f11a0301373dae388da6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "13122ff7fe0f11a0301373dae388da6b");
        } else {
            outRect.set(this.space, this.space, this.space, this.space);
        }
    }
}
