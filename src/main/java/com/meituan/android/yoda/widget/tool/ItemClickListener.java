/*
 * Adapts a plain View click on a list row into a call to DialogBuilder.ChoiceAdapter.onItemClick,
 * carrying the adapter and the row position fixed when the listener was created. ChoiceAdapter
 * builds one of these per bind through create.
 */
package com.meituan.android.yoda.widget.tool;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description: 设置点击监听实体类
 */
public final class ItemClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DialogBuilder.ChoiceAdapter adapter;
    /**
     * Fixed when the listener is created. A row that is rebound gets a new listener instead of
     * having this field updated.
     */
    private final int position;

    public ItemClickListener(DialogBuilder.ChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(DialogBuilder.ChoiceAdapter item, int position) {
        Object[] objArr = {item, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "65b43c45bdd631351502382852d57e01", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "65b43c45bdd631351502382852d57e01");
        }
        return new ItemClickListener(item, position);
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "67bf36d92fbcb6b6bfeb2ca1d834bb14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "67bf36d92fbcb6b6bfeb2ca1d834bb14");
        } else {
            // The clicked view is passed along, but onItemClick reports only the position to the
            // caller's listener.
            DialogBuilder.ChoiceAdapter.onItemClick(adapter, position, v);
        }
    }
}
