/*
 * Attaches a position-aware long-press listener to each normal cell view as it is bound, then lets
 * the parent class finish the bind. onBindViewHolder keeps one PositionLongClickListener per item
 * view, stored under the item_longclick_tag_key_id view tag. When a recycled view is bound at
 * another position, it rewrites that listener's row and column, and isTagChanged decides whether
 * the tag is stale. On a long press, the listener forwards the view and its stored position to the
 * long-click listener that extra holds at that moment. Each method first asks PatchProxy whether a
 * replacement is registered for its id, and if so runs that instead of its own body.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import com.dianping.shield.entity.CellType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class LongClickCellAgent extends DelegateCell<OnItemLongClickProvider> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LongClickCellAgent(@NonNull Context context, @NonNull AgentHost agentHost, OnItemLongClickProvider onItemLongClickProvider) {
        super(context, agentHost, onItemLongClickProvider);
        Object[] args = {context, agentHost, onItemLongClickProvider};
        ChangeQuickRedirect changeQuickRedirect = LongClickCellAgent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6797781)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6797781);
        }
    }

    @Override
    public void onBindViewHolder(CellAdapter.ViewHolder2 holder, int section, int row) {
        Object[] args = {holder, new Integer(section), new Integer(row)};
        ChangeQuickRedirect changeQuickRedirect = LongClickCellAgent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14651771)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14651771);
        } else {
            // Only NORMAL cells get a listener, and only while extra and its long-click listener
            // both exist; otherwise the view is left as it is and the bind still reaches super.
            if (!(extra == null || extra.getOnItemLongClickListener() == null || delegate.getCellTypeAt(section, row) != CellType.NORMAL)) {
                Pair<Integer, Integer> positionPair = getPositionPair(section, row);
                // Proceeds when the view has no tag yet, or when its tag is a
                // PositionLongClickListener holding another position. A tag that matches the
                // position, or a tag of any other type, leaves the view untouched. Example: a view
                // last bound at (1, 2) and now bound at (3, 0) carries a stale listener, so that
                // listener is updated.
                if (!(holder == null || holder.itemView == null || (holder.itemView.getTag(R.id.item_longclick_tag_key_id) != null && !isTagChanged(positionPair.first.intValue(), positionPair.second.intValue(), holder.itemView.getTag(R.id.item_longclick_tag_key_id))))) {
                    // Reusing the tagged listener keeps one object per view across recycles
                    // instead of allocating one on each bind.
                    PositionLongClickListener positionLongClickListener = holder.itemView.getTag(R.id.item_longclick_tag_key_id) instanceof PositionLongClickListener ? (PositionLongClickListener) holder.itemView.getTag(R.id.item_longclick_tag_key_id) : null;
                    if (positionLongClickListener != null) {
                        positionLongClickListener.row = positionPair.first.intValue();
                        positionLongClickListener.column = positionPair.second.intValue();
                    } else {
                        positionLongClickListener = new PositionLongClickListener(positionPair.first.intValue(), positionPair.second.intValue());
                    }
                    holder.itemView.setOnLongClickListener(positionLongClickListener);
                    // Storing the listener as the tag lets the next bind of this view find it and
                    // compare positions.
                    holder.itemView.setTag(R.id.item_longclick_tag_key_id, positionLongClickListener);
                }
            }
            // Runs on every unpatched bind, whether or not a listener was set above.
            super.onBindViewHolder(holder, section, row);
        }
    }

    /**
     * Returns true only for a PositionLongClickListener whose stored row or column differs from
     * the arguments; a tag of any other type counts as unchanged.
     */
    private boolean isTagChanged(int row, int column, Object tag) {
        Object[] args = {new Integer(row), new Integer(column), tag};
        ChangeQuickRedirect changeQuickRedirect = LongClickCellAgent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4118378)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4118378)).booleanValue();
        } else if (!(tag instanceof PositionLongClickListener)) {
            return false;
        } else {
            PositionLongClickListener positionLongClickListener = (PositionLongClickListener) tag;
            if (positionLongClickListener.row == row && positionLongClickListener.column == column) {
                return false;
            }
            return true;
        }
    }

    /**
     * row and column are mutable so that onBindViewHolder can retarget an existing instance; they
     * hold the first and second values of getPositionPair.
     */
    private class PositionLongClickListener implements View.OnLongClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int row;
        public int column;

        public PositionLongClickListener(int row, int column) {
            Object[] args = {LongClickCellAgent.this, new Integer(row), new Integer(column)};
            ChangeQuickRedirect changeQuickRedirect = PositionLongClickListener.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1087065)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1087065);
                return;
            }
            this.row = row;
            this.column = column;
        }

        @Override
        public boolean onLongClick(View view) {
            Object[] args = {view};
            ChangeQuickRedirect changeQuickRedirect = PositionLongClickListener.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 689796)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 689796)).booleanValue();
            }
            // extra is read at press time rather than at bind time; without a listener, the press
            // is reported as not handled.
            if (LongClickCellAgent.this.extra == null || LongClickCellAgent.this.extra.getOnItemLongClickListener() == null) {
                return false;
            }
            return LongClickCellAgent.this.extra.getOnItemLongClickListener().onItemLongClick(view, this.row, this.column);
        }
    }
}
