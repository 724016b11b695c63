/*
 * A LinearLayout that holds the settings for a grid of cells: row and column spacing, layout
 * params for rows, item click and long-click listeners, and the checked cell position. The setters
 * only store values in fields. The constructors set each spacing to 1 and checkedPosition to -1.
 * setAdapter and setCheckedStateForView hand their arguments to PatchProxy.accessDispatch when
 * PatchProxy.isSupport reports a redirect for them.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.GenericAdapter;

public class InProportionGridLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int rowSpace;
    public int columnSpace;
    /**
     * Kept equal to columnSpace by setColumnSpace, so both start at 1 and change together.
     */
    public int cellSpace;
    /**
     * -1 means no cell is checked; this is the value both constructors start with.
     */
    public int checkedPosition;
    public LinearLayout.LayoutParams rowLayoutParams;
    public View.OnClickListener onItemClickListener;
    public View.OnLongClickListener onLongClickListener;

    static {
        a.c(9053892705012298469L);
    }

    private void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setRowLayoutParams(LinearLayout.LayoutParams rowLayoutParams) {
        this.rowLayoutParams = rowLayoutParams;
    }

    public void setRowSpace(int rowSpace) {
        this.rowSpace = rowSpace;
    }

    public void setColumnSpace(int columnSpace) {
        this.columnSpace = columnSpace;
        // Setting columns also overwrites the cell spacing; for example, setColumnSpace(8) leaves
        // both at 8.
        this.cellSpace = columnSpace;
    }

    public InProportionGridLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11574952)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11574952);
            return;
        }
        // These are the defaults until the setters change them: spacing 1 on each axis and no
        // checked cell.
        this.rowSpace = 1;
        this.columnSpace = 1;
        this.cellSpace = 1;
        this.checkedPosition = -1;
    }

    public InProportionGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1700643)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1700643);
            return;
        }
        this.rowSpace = 1;
        this.columnSpace = 1;
        this.cellSpace = 1;
        this.checkedPosition = -1;
    }

    public GenericAdapter getAdapter() {
        return null;
    }

    /**
     * The adapter, column width, row height and minimum item space are boxed and passed, together
     * with this view, to the dispatched implementation.
     */
    public void setAdapter(GenericAdapter adapter, final int columnWidth, final int rowHeight, final int minItemSpace) {
        Object[] objArr = {adapter, new Integer(columnWidth), new Integer(rowHeight), new Integer(minItemSpace)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13877348)) {
            throw null;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13877348);
    }

    /**
     * The boolean is boxed as a byte, 1 or 0, next to the boxed position before it is passed to
     * PatchProxy.
     */
    public void setCheckedStateForView(final int newPosition, final boolean newState) {
        Object[] objArr = {new Integer(newPosition), new Byte(newState ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3196955)) {
            throw null;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3196955);
    }
}
