/*
 * Wraps another RecyclerView adapter. Positions are laid out as the footer views first, then the
 * wrapped items, then one optional header view last. For example, with 2 footers, 5 wrapped items
 * and a header, getItemCount is 8: positions 0–1 are footers (type -2), 2–6 map to wrapped 0–4,
 * and 7 is the header (type -1). An observer set up in the constructor shifts each change the
 * wrapped adapter reports by the footer count. Header and footer rows reuse an empty FrameLayout
 * holder, and the matching view is moved into it at bind time.
 */
package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int footerCursor;
    /**
     * Views shown at positions 0 to size-1, in list order; its size is the offset added to every
     * wrapped position.
     */
    public List<View> footerViews;
    /**
     * The single view shown at the last position, or null for no header; setHeader and
     * removeHeader replace it.
     */
    public View headerView;
    /**
     * Span width of header and footer rows under a GridLayoutManager; 0 makes them take the full
     * span count.
     */
    public int spanSize;
    /**
     * The adapter whose items sit between the footers and the header; its view types and holders
     * pass through unchanged.
     */
    public RecyclerView.Adapter wrappedAdapter;

    static {
        Paladin.record(-5872344845107086421L);
    }

    public HeaderFooterAdapter2(RecyclerView.Adapter adapter) {
        Object[] objArr = {adapter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12640170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12640170);
            return;
        }
        // Not read when footer holders are made. Each footer view is placed by position on bind.
        this.footerCursor = 0;
        this.wrappedAdapter = adapter;
        this.footerViews = new ArrayList();
        // Forwards the wrapped adapter's change events with positions shifted past the footers:
        // with 3 footers, an insert of 2 items at wrapped position 0 is announced as an insert at
        // 3.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override // android.support.v7.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeChanged(int positionStart, int itemCount) {
                HeaderFooterAdapter2.this.notifyItemRangeChanged(HeaderFooterAdapter2.this.getFooterCount() + positionStart, itemCount);
            }

            @Override // android.support.v7.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeInserted(int positionStart, int itemCount) {
                HeaderFooterAdapter2.this.notifyItemRangeInserted(HeaderFooterAdapter2.this.getFooterCount() + positionStart, itemCount);
            }

            @Override // android.support.v7.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                HeaderFooterAdapter2.this.notifyItemRangeRemoved(HeaderFooterAdapter2.this.getFooterCount() + positionStart, itemCount);
            }

            @Override // android.support.v7.widget.RecyclerView.AdapterDataObserver
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                HeaderFooterAdapter2.this.notifyItemMoved(HeaderFooterAdapter2.this.getFooterCount() + fromPosition, HeaderFooterAdapter2.this.getFooterCount() + toPosition);
            }

            @Override // android.support.v7.widget.RecyclerView.AdapterDataObserver
            public void onChanged() {
                // A full change needs no shift and also covers any header or footer change.
                HeaderFooterAdapter2.this.notifyDataSetChanged();
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Object[] objArr = {recyclerView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7045572)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7045572);
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets a lookup here; staggered layouts are handled per holder in
        // onViewAttachedToWindow.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // This replaces any SpanSizeLookup the layout manager already had.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override // android.support.v7.widget.GridLayoutManager.SpanSizeLookup
                public int getSpanSize(int position) {
                    // Header and footer rows take spanSize, the value last given to setHeader, or
                    // the full span count while none has been given. Wrapped items take one span each.
                    if (HeaderFooterAdapter2.this.getItemViewType(position) == -1 || HeaderFooterAdapter2.this.getItemViewType(position) == -2) {
                        int size = HeaderFooterAdapter2.getSpanSize2(HeaderFooterAdapter2.this);
                        // With a span count of 3 and spanSize 0, a footer row gets 3; after
                        // setHeader(v, 2) it gets 2.
                        return size > 0 ? size : gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3888337)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3888337);
            return;
        }
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // StaggeredGridLayoutManager has no span lookup, so full width is set on each holder's
        // layout params as it attaches.
        if (lp != null && (lp instanceof StaggeredGridLayoutManager.LayoutParams)) {
            // The last position counts only when a header exists, and positions below
            // getFooterCount are footers; with 2 footers and a header among 8 rows, rows 0, 1 and
            // 7 become full span.
            if ((holder.getLayoutPosition() == getItemCount() - 1 && hasHeader()) || (holder.getLayoutPosition() < getFooterCount() && hasFooter())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    public void removeHeader(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5241046)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5241046);
        } else if (view != null) {
            this.headerView = null;
            notifyDataSetChanged();
        }
    }

    public void setHeader(View view, int spanSize) {
        Object[] objArr = {view, Integer.valueOf(spanSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11420863)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11420863);
        } else if (view != null) {
            this.headerView = view;
            // Although stored with the header, spanSize also sets footer rows in a grid, because
            // the span lookup treats types -1 and -2 alike.
            this.spanSize = spanSize;
            notifyDataSetChanged();
        }
    }

    public static int getSpanSize2(HeaderFooterAdapter2 adapter) {
        return adapter.spanSize;
    }

    public int getHeaderCount() {
        // The header counts at most once, so getItemCount adds 0 or 1 for it.
        return this.headerView == null ? 0 : 1;
    }

    public int getFooterCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11772257)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11772257)).intValue();
        }
        return this.footerViews.size();
    }

    public boolean hasHeader() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2726583) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2726583)).booleanValue() : this.headerView != null;
    }

    public boolean hasFooter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9852505)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9852505)).booleanValue();
        }
        List<View> list = this.footerViews;
        // A null list is treated the same as an empty one: no footers.
        if (list == null || list.size() <= 0) {
            return false;
        }
        return true;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6991236)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6991236)).intValue();
        }
        // Sum of the three parts; 5 wrapped items, 2 footers and a header give 8.
        return this.wrappedAdapter.getItemCount() + getFooterCount() + getHeaderCount();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7275254)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7275254)).intValue();
        }
        int adjAdapterItemCount = this.wrappedAdapter.getItemCount();
        // Footers come first, so any position below their count is type -2 whatever the wrapped
        // adapter holds.
        if (position < getFooterCount()) {
            return -2;
        }
        // Past the footers, any position at or beyond wrapped count plus footer count is the
        // header slot; with 2 footers and 5 items that is position 7.
        if (position < getFooterCount() || position >= adjAdapterItemCount + getFooterCount()) {
            return -1;
        }
        // Wrapped types are returned as they are, so they must not be -1 or -2, or those rows
        // would be built as fixed holders.
        return this.wrappedAdapter.getItemViewType(position - getFooterCount());
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] objArr = {parent, Integer.valueOf(viewType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4563344)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4563344);
        }
        // All footers share type -2. Header and footer holders get an empty container, and the
        // view for the position is placed into it on bind.
        if (viewType == -2) {
            return createFixedHolder(parent);
        } else if (viewType == -1) {
            return createFixedHolder(parent);
        } else {
            // Any other type goes to the wrapped adapter unchanged.
            return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Each fixed holder gets a new full-width FrameLayout that wraps its content height, so the
     * view placed in it sets the row's height; RecyclerView.LayoutParams fits because the
     * container is itself the item view.
     */
    private RecyclerView.ViewHolder createFixedHolder(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FixedViewHolder(container);
    }

    private void bindFixedView(RecyclerView.ViewHolder holder, int position) {
        ViewGroup container = (ViewGroup) holder.itemView;
        // Any position at or past the footer count is taken as the header, since fixed holders are
        // bound only at footer or header positions.
        View view = position < getFooterCount() ? this.footerViews.get(position) : this.headerView;
        // There is nothing to place for a null view, and a view already in this container is kept,
        // so rebinding the same row does not detach and re-add it.
        if (view == null || view.getParent() == container) {
            return;
        }
        // A recycled container may still hold another row's view, so it is emptied first.
        container.removeAllViews();
        // A View can have only one parent, so it is first taken out of whatever container held it
        // before, such as an earlier holder for the same row; without this, addView throws
        // IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    /**
     * Header and footer holders get the view for their position placed in them. Wrapped holders
     * get their position shifted back by the footer count.
     */
    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object[] objArr = {holder, Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4768260)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4768260);
        } else if (holder instanceof FixedViewHolder) {
            // Fixed holders are recognised by class, not by position, so every holder made for
            // type -1 or -2 lands here.
            bindFixedView(holder, position);
        } else if (hasHeader() && hasFooter()) {
            // With both a header and footers, the wrapped index is the position minus the footer
            // count and the last row is skipped; with 2 footers in 8 rows, position 2 binds
            // wrapped 0 and position 7 binds nothing.
            if (position >= getFooterCount() && position != getItemCount() - 1) {
                this.wrappedAdapter.onBindViewHolder(holder, position - getFooterCount());
            }
        } else if (hasHeader() && !hasFooter()) {
            // Header only: positions need no shift, and the last row, which is the header, is
            // skipped.
            if (position != getItemCount() - 1) {
                this.wrappedAdapter.onBindViewHolder(holder, position);
            }
        } else if (hasHeader() || !hasFooter()) {
            // Reached only with neither a header nor footers, so positions map one to one.
            this.wrappedAdapter.onBindViewHolder(holder, position);
        } else if (position >= getFooterCount()) {
            // Footers only: with 3 footers, position 3 binds wrapped item 0.
            this.wrappedAdapter.onBindViewHolder(holder, position - getFooterCount());
        }
    }

    /**
     * Holds a container into which the header or footer view for its position is placed on bind.
     */
    public static class FixedViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FixedViewHolder(View itemView) {
            super(itemView);
            Object[] objArr = {itemView};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3312500)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3312500);
            }
        }
    }
}
