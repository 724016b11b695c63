/*
 * Drives drag-to-reorder in a RecyclerView through ItemTouchHelper. Long-press dragging starts
 * only after setDragEnabled(true), and swiping is off. A move is accepted only between holders of
 * the same view type; onMove then sends both adapter positions to the ItemMoveListener. onMoved
 * redraws decorations and tells each holder implementing ItemSelectionListener whether it is now
 * first. onSelectedChanged and clearView bracket the drag with onItemSelected and onItemClear.
 * Most methods first offer the call to PatchProxy and run their own body only when no patch takes
 * it.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * False until setDragEnabled(true) is called; while it is false, long presses start no drag.
     */
    private boolean dragEnabled;
    /**
     * Receives the from and to adapter positions each time onMove accepts a move.
     */
    private ItemMoveListener moveListener;

    static {
        b.a("8b9950dd34b77531c06f207f89d5acfc");
    }

    public ItemDragCallback(ItemMoveListener itemMoveListener) {
        Object[] objArr = {itemMoveListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a389fa115be9a63707f140a8afc712b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a389fa115be9a63707f140a8afc712b");
        } else {
            this.moveListener = itemMoveListener;
        }
    }

    public void setDragEnabled(boolean z) {
        this.dragEnabled = z;
    }

    /**
     * Left empty because isItemViewSwipeEnabled returns false and getMovementFlags sets no swipe
     * directions.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder tVar, int i) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder tVar) {
        Object[] objArr = {recyclerView, tVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "138a306566e55daa88e68f880d5ac4b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "138a306566e55daa88e68f880d5ac4b0");
            return;
        }
        // The base call resets the dropped view before the holder gets onItemClear.
        super.clearView(recyclerView, tVar);
        if (tVar instanceof ItemSelectionListener) {
            ((ItemSelectionListener) tVar).onItemClear();
        }
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder tVar, int i, RecyclerView.ViewHolder tVar2, int i2, int i3, int i4) {
        Object[] objArr = {recyclerView, tVar, new Integer(i), tVar2, new Integer(i2), new Integer(i3), new Integer(i4)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "91c5cf48a7857c849bfb69d34948e5ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "91c5cf48a7857c849bfb69d34948e5ad");
            return;
        }
        super.onMoved(recyclerView, tVar, i, tVar2, i2, i3, i4);
        // Marks item decorations for re-measuring and redrawing under the new order.
        recyclerView.invalidateItemDecorations();
        if (recyclerView.getAdapter() == null) {
            return;
        }
        // Tell every visible holder whether it now sits at the first position
        int itemCount = recyclerView.getAdapter().getItemCount();
        int i5 = 0;
        while (i5 < itemCount) {
            // Returns null for positions without a laid-out holder, and the instanceof check skips
            // those. Example: after dragging the item at position 2 to position 0, the holder now
            // at 0 gets true and the holders at 1 and 2 get false.
            RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView.findViewHolderForAdapterPosition(i5);
            if (findViewHolderForAdapterPosition instanceof ItemSelectionListener) {
                ((ItemSelectionListener) findViewHolderForAdapterPosition).onFirstPositionChanged(i5 == 0);
            }
            i5++;
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder tVar, RecyclerView.ViewHolder tVar2) {
        Object[] objArr = {recyclerView, tVar, tVar2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6fa37da9bc6e5d2e640e497e033f8872", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6fa37da9bc6e5d2e640e497e033f8872")).booleanValue();
        } else if (tVar.getItemViewType() != tVar2.getItemViewType()) {
            return false;
        } else {
            // A move is refused when the two holders have different view types. Otherwise the
            // listener gets the dragged and target positions, for example 3 and 2 when dragging up
            // one slot. Returning true lets ItemTouchHelper go on to call onMoved.
            this.moveListener.onItemMove(tVar.getAdapterPosition(), tVar2.getAdapterPosition());
            return true;
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder tVar, int i) {
        Object[] objArr = {tVar, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4070bfa48856709f464e67ce51f6ec70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4070bfa48856709f464e67ce51f6ec70");
            return;
        }
        // Action state 0 is ItemTouchHelper.ACTION_STATE_IDLE, so only the start of a drag reaches
        // onItemSelected, and the holder hears it before the base class runs.
        if (i != 0 && (tVar instanceof ItemSelectionListener)) {
            ((ItemSelectionListener) tVar).onItemSelected();
        }
        super.onSelectedChanged(tVar, i);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return this.dragEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder tVar) {
        Object[] objArr = {recyclerView, tVar};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3f2afaf7d4b317f2ec6d6bf206f90b54", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3f2afaf7d4b317f2ec6d6bf206f90b54")).intValue();
        }
        // Items of view type 110 cannot be moved; all others drag in every direction
        if (tVar.getItemViewType() != 110) {
            // The drag flag 15 is UP, DOWN, LEFT and RIGHT combined (1 + 2 + 4 + 8), with 0 swipe
            // flags.
            return makeMovementFlags(15, 0);
        }
        // With no flags set, ItemTouchHelper does not pick this holder up.
        return 0;
    }
}
