/*
 * Horizontal row container for card data items. Every constructor leads into the three-argument
 * one, which creates an empty items list, turns needDescs on and calls initView. initView makes
 * the row horizontal, fills the parent's width, centres the children and starts the row hidden.
 * needDescs can be changed later through setNeedDescs.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.CardContentData;

import java.util.ArrayList;
import java.util.List;

public class CardModuleDataView extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    private List<CardContentData> items;
    /**
     * Whether items should show description text; it is true by default.
     */
    private boolean needDescs;

    public CardModuleDataView(Context context) {
        // Delegates down the constructor chain, so the full setup in the three-argument
        // constructor runs before this constructor's own patch check.
        this(context, (AttributeSet) null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "37e7de6c96974becdacbb7f257f477a8", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "37e7de6c96974becdacbb7f257f477a8", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CardModuleDataView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "726f47dfa75ef8b93ff137e7141a00ba", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "726f47dfa75ef8b93ff137e7141a00ba", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CardModuleDataView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, patchRedirect, false, "de883c24f78acd34fc43f4c02f90d64d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, patchRedirect, false, "de883c24f78acd34fc43f4c02f90d64d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Runs only when no patch replaced the constructor; on the dispatch path, items stays null
        // and needDescs stays false.
        this.items = new ArrayList<>();
        this.needDescs = true;
        initView();
    }

    public void setNeedDescs(boolean needDescs) {
        this.needDescs = needDescs;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7e3823cd43565cad04c343eab3fcdfa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7e3823cd43565cad04c343eab3fcdfa", new Class[0], Void.TYPE);
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 17 is Gravity.CENTER, and setHorizontalGravity keeps only its horizontal part, so
        // children are centred across the row.
        setHorizontalGravity(17);
        // Starts hidden and takes no layout space until something makes it visible.
        setVisibility(View.GONE);
    }
}
