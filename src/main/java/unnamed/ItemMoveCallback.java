/*
 * Drives drag reordering in a RecyclerView through ItemTouchHelper. Items drag in any direction
 * and never swipe, and they can only be dropped onto items of the same view type. Each accepted
 * move is forwarded to the ItemTouchAdapter, which owns the data. While an item is dragged, its
 * holder is told to hide if it implements LifecycleCallback2. After each move, every bound holder
 * gets a visibility flag that is true only at position 0, and when the drag ends the dragged
 * holder is told to show. Long press starts a drag only after setLongPressDragEnabled(true), since
 * the flag starts false.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemMoveCallback extends ItemTouchHelper.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5473686241379801549L);
    }

    /**
     * Receives onItemMove with the adapter positions of each accepted move; onMove calls it
     * without a null check.
     */
    public ItemTouchAdapter listener;
    public boolean longPressDragEnabled;

    public ItemMoveCallback(ItemTouchAdapter listener) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 5916555)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 5916555);
            return;
        }
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, 13846417)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, 13846417);
        }
        // view type 110 cannot be moved
        if (viewHolder.getItemViewType() != 110) {
            // 15 sets all four drag directions (up 1, down 2, left 4, right 8), and 0 turns swipe
            // off.
            return makeMovementFlags(15, 0);
        }
        return 0;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{recyclerView, source, target}, this, changeQuickRedirect, 765236)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView, source, target}, this, changeQuickRedirect, 765236);
        }
        // Refusing a move across view types keeps each item among its own type; returning false
        // leaves positions unchanged, and ItemTouchHelper then does not call onMoved.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{recyclerView, viewHolder, fromPos, target, toPos, x, y}, this, changeQuickRedirect, 671398)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder, fromPos, target, toPos, x, y}, this, changeQuickRedirect, 671398);
            return;
        }
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // Decorations are invalidated so dividers and offsets are redrawn for the new order.
        recyclerView.invalidateItemDecorations();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // Off-screen positions return null from findViewHolderForAdapterPosition and fail the
        // instanceof test, so only bound holders are told; with three visible items, position 0
        // gets true and positions 1 and 2 get false.
        for (int i = 0; i < itemCount; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof LifecycleCallback2) {
                LifecycleCallback2 callback2 = (LifecycleCallback2) holder;
                callback2.onVisibilityChanged(i == 0); //只有第一个显示
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, 10185919)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, 10185919);
            return;
        }
        super.clearView(recyclerView, viewHolder);
        // Runs once the drag and its settle animation are over, undoing the onHide sent from
        // onSelectedChanged.
        if (viewHolder instanceof LifecycleCallback2) {
            ((LifecycleCallback2) viewHolder).onShow();
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{viewHolder, new Integer(actionState)}, this, changeQuickRedirect, 409304)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(actionState)}, this, changeQuickRedirect, 409304);
            return;
        }
        // A non-zero state means a drag or swipe has begun, since 0 is idle; on the return to idle
        // viewHolder may be null, and the instanceof test skips it.
        if (actionState != 0 && viewHolder instanceof LifecycleCallback2) {
            LifecycleCallback2 callback2 = (LifecycleCallback2) viewHolder;
            callback2.onHide();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }
}
