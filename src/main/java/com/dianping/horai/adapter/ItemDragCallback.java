/*
 * Adds drag-to-reorder to a list backed by TVSettingContentsAdapter through ItemTouchHelper. Rows
 * can be dragged up, down, left or right, and swiping is off. Each step of a drag is forwarded to
 * the adapter's itemMove with the two adapter positions. When a drag starts, the dragged row gets
 * the bg_tv_config_selector background. When the gesture ends, clearView removes that background
 * and calls the adapter's clearView. The adapter passed to the constructor should be the one the
 * RecyclerView shows, because onMove and clearView use this stored reference.
 */
package com.dianping.horai.adapter;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ItemDragCallback extends ItemTouchHelper.Callback{
    /**
     * Receives itemMove and clearView calls. It is stored once, in the constructor.
     */
    private TVSettingContentsAdapter mAdapter;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ItemDragCallback(TVSettingContentsAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "cb7ed7335b21bf6553fe8fc9559f793d", 4611686018427387904L, new Class[]{TVSettingContentsAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "cb7ed7335b21bf6553fe8fc9559f793d", new Class[]{TVSettingContentsAdapter.class}, Void.TYPE);
            return;
        }
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,RecyclerView.ViewHolder viewHolder){
        if (PatchProxy.isSupport(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, "5275f474e19fda1bd4c9dde4fc910324", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, "5275f474e19fda1bd4c9dde4fc910324", new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Integer.TYPE);
        }
        TVSettingContentsAdapter adapter = (TVSettingContentsAdapter) recyclerView.getAdapter();
        // The drag flags allow all four directions. The swipe flags are 0, so swiping is disabled,
        // which is why onSwiped does nothing.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, viewHolder, target}, this, changeQuickRedirect, false, "0c097cdfe202dc187b94138dc8cc4ac9", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder, target}, this, changeQuickRedirect, false, "0c097cdfe202dc187b94138dc8cc4ac9", new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class}, Boolean.TYPE);
        }

        // ItemTouchHelper calls this each time the dragged holder passes over another row. For
        // example, dragging the row at position 2 over the row at position 0 calls itemMove(2, 0).
        // Returning true tells ItemTouchHelper that the move took place, so it keeps tracking the
        // holder at its new position.
        int fromPosition=viewHolder.getAdapterPosition();
        int toPosition=target.getAdapterPosition();
        mAdapter.itemMove(fromPosition,toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (PatchProxy.isSupport(new Object[]{c, recyclerView, viewHolder, new Float(dX), new Float(dY), new Integer(actionState), new Byte(isCurrentlyActive ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "9caf0c42dd2422ab22eb110c8d469d48", 4611686018427387904L, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.ViewHolder.class, Float.TYPE, Float.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, recyclerView, viewHolder, new Float(dX), new Float(dY), new Integer(actionState), new Byte(isCurrentlyActive ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "9caf0c42dd2422ab22eb110c8d469d48", new Class[]{Canvas.class, RecyclerView.class, RecyclerView.ViewHolder.class, Float.TYPE, Float.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if ((dX != 0 && dY != 0) || isCurrentlyActive) {
            TVSettingContentsAdapter adapter = (TVSettingContentsAdapter) recyclerView.getAdapter();
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, new Integer(actionState)}, this, changeQuickRedirect, false, "609080d27319944fefade1cda089f185", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, new Integer(actionState)}, this, changeQuickRedirect, false, "609080d27319944fefade1cda089f185", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a drag changes the background. ItemTouchHelper also calls this with a
        // null holder when the state returns to idle, and this check keeps the cast away from that
        // null. The cast assumes every dragged holder is a TVSettingContentsAdapter.ViewHolder.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            TVSettingContentsAdapter.ViewHolder settingViewHolder = (TVSettingContentsAdapter.ViewHolder)viewHolder;
            settingViewHolder.itemView.setBackgroundDrawable(settingViewHolder.itemView.getContext().getResources().getDrawable(R.drawable.bg_tv_config_selector));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, "0ef9d4df8fb9478175e6cae43ec938e8", 4611686018427387904L, new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, viewHolder}, this, changeQuickRedirect, false, "0ef9d4df8fb9478175e6cae43ec938e8", new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class}, Void.TYPE);
            return;
        }
        // Runs when the gesture ends, on drop or cancel. The background is reset to null so a
        // reused row does not keep the drag look, and the adapter is then told the drag is over.
        super.clearView(recyclerView, viewHolder);
        TVSettingContentsAdapter.ViewHolder settingViewHolder = (TVSettingContentsAdapter.ViewHolder)viewHolder;
        settingViewHolder.itemView.setBackgroundDrawable(null);
        mAdapter.clearView();

    }
}
