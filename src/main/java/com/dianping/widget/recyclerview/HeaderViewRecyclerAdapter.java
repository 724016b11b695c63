/*
 * Wraps another RecyclerView adapter so header views come before its items and footer views come
 * after them. Headers are stored under view types -1, -2, … and footers under -100, -101, …, so
 * onCreateViewHolder can tell from the type alone which map holds the view, and any other type
 * goes to the wrapped adapter. Positions follow the same order: the first getHeadersCount()
 * positions are headers, then come the wrapped adapter's items shifted by that count, then the
 * footers. mDataObserver forwards the wrapped adapter's change events with the same shift, and
 * adding or removing a header or footer triggers a full notifyDataSetChanged.
 */
package com.dianping.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    //HeaderViewHolder ViewType初始值
    public static final int VIEW_TYPE_HEADER = -1;
    //FooterViewHolder ViewType初始值
    public static final int VIEW_TYPE_FOOTER = -100;
    /**
     * Counts every header ever added and picks the next key. removeHeader does not lower it, so a
     * removed key is never reused: with headers -1 and -2, removing -2 and then calling addHeader
     * gives the new header -3.
     */
    public int maxHeadersCount;
    /**
     * Plays the same role for footer keys; after removals it can exceed getFootersCount.
     */
    public int maxFootersCount;
    //原Adapter对象
    public RecyclerView.Adapter mAdapter;
    //Header容器
    public SparseArray<View> headers;
    //Footer容器
    public SparseArray<View> footers;

    static {
        a.c(454967632670569460L);
    }

    /**
     * A null list means no headers or footers. List index i becomes key -1-i or -100-i, so list
     * order is display order.
     */
    public HeaderViewRecyclerAdapter(ArrayList<View> headers, ArrayList<View> footers, RecyclerView.Adapter adapter) {
        if (PatchProxy.isSupport(new Object[]{headers, footers, adapter}, this, changeQuickRedirect, 5108874)) {
            PatchProxy.accessDispatch(new Object[]{headers, footers, adapter}, this, changeQuickRedirect, 5108874);
        } else {
            this.mAdapter = adapter;
            // mDataObserver is a field initializer, which Java runs before this constructor body,
            // so it is already set when registered here.
            mAdapter.registerAdapterDataObserver(mDataObserver);
            this.headers = new SparseArray<>();
            this.footers = new SparseArray<>();
            maxHeadersCount = (headers == null) ? 0 : headers.size();
            maxFootersCount = (footers == null) ? 0 : footers.size();

            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    this.headers.put(VIEW_TYPE_HEADER - i, headers.get(i));
                }
            }

            if (footers != null) {
                for (int i = 0; i < footers.size(); i++) {
                    this.footers.put(VIEW_TYPE_FOOTER - i, footers.get(i));
                }
            }
        }
    }

    /**
     * The new footer takes the next more negative key, which getItemViewType maps to the last
     * footer position, so it appears after the existing footers.
     */
    public void addFooter(View footer) {
        if (PatchProxy.isSupport(new Object[]{footer}, this, changeQuickRedirect, 6383434)) {
            PatchProxy.accessDispatch(new Object[]{footer}, this, changeQuickRedirect, 6383434);
            return;
        }
        this.footers.put(VIEW_TYPE_FOOTER - maxFootersCount, footer);
        maxFootersCount++;
        notifyDataSetChanged();
    }

    /**
     * Likewise, the new header is placed after the existing headers, just above the first wrapped
     * item.
     */
    public void addHeader(View header) {
        if (PatchProxy.isSupport(new Object[]{header}, this, changeQuickRedirect, 2870623)) {
            PatchProxy.accessDispatch(new Object[]{header}, this, changeQuickRedirect, 2870623);
            return;
        }
        this.headers.put(VIEW_TYPE_HEADER - maxHeadersCount, header);
        maxHeadersCount++;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8440271)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8440271);
        }
        // Uses the current map sizes, not the max counters, so removed views no longer take up
        // positions.
        if (mAdapter != null) {
            return getHeadersCount() + getFootersCount() + mAdapter.getItemCount();
        } else {
            return getHeadersCount() + getFootersCount();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 10291998)) {
            return (int) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 10291998);
        }
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            // keyAt walks the keys in ascending order, so position 0 takes the last index, the
            // least negative key. Headers A, B, C with types -1, -2, -3 appear as A, B, C.
            return headers.keyAt(numHeaders - 1 - position);
        }

        // Wrapped positions start at 0 after the headers: with 2 headers, position 5 asks the
        // wrapped adapter about its item 3.
        int adjPosition = position - numHeaders;
        int adapterCount = mAdapter.getItemCount();
        if (adjPosition < adapterCount) {
            // The wrapped adapter's types must be 0 or greater; a negative type would be sent to
            // the header or footer map in onCreateViewHolder.
            return mAdapter.getItemViewType(adjPosition);
        }

        // Footers follow the same order. With footers X, Y at types -100, -101, X comes right
        // after the wrapped items and Y is last.
        return footers.keyAt(getFootersCount() - 1 - (adjPosition - adapterCount));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, 13282120)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, 13282120);
            return;
        }
        // Forwarded so the wrapped adapter gets the same attach callback it would get if it were
        // set on the RecyclerView directly.
        super.onAttachedToRecyclerView(recyclerView);
        if (mAdapter != null) {
            mAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, 1787150)) {
            PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, 1787150);
            return;
        }
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            ////headers viewholder不需要重复调用
            return;
        }

        int adjPosition = position - numHeaders;
        int adapterCount;
        if (mAdapter != null) {
            adapterCount = mAdapter.getItemCount();
            // Footer positions fail this test, so neither headers nor footers are bound; their
            // holders only carry views supplied up front.
            if (adjPosition < adapterCount) {
                mAdapter.onBindViewHolder(holder, adjPosition);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, 10666869)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, 10666869);
        }

        // The footer check must come first because footer types are also ≤ VIEW_TYPE_HEADER.
        // Header keys of -100 or below would also land here, so headers stay apart from footers
        // only while fewer than 100 have been added.
        if (viewType <= VIEW_TYPE_FOOTER) {
            return new WrapViewHolder(footers.get(viewType));
        } else if (viewType <= VIEW_TYPE_HEADER) {
            return new WrapViewHolder(headers.get(viewType));
        } else {
            // Non-negative types belong to the wrapped adapter, which creates its own holder.
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    public void removeFooter(View footer) {
        if (PatchProxy.isSupport(new Object[]{footer}, this, changeQuickRedirect, 10511785)) {
            PatchProxy.accessDispatch(new Object[]{footer}, this, changeQuickRedirect, 10511785);
            return;
        }
        // Matches by reference, not by equals; a view that is not in the map changes nothing apart
        // from the refresh below.
        for (int i = 0; i < this.footers.size(); ++i) {
            int key = this.footers.keyAt(i);
            if (footer == this.footers.get(key)) {
                this.footers.remove(key);
            }
        }
        notifyDataSetChanged();
    }

    public void removeHeader(View header) {
        if (PatchProxy.isSupport(new Object[]{header}, this, changeQuickRedirect, 9470218)) {
            PatchProxy.accessDispatch(new Object[]{header}, this, changeQuickRedirect, 9470218);
            return;
        }
        for (int i = 0; i < this.headers.size(); ++i) {
            int key = this.headers.keyAt(i);
            if (header == this.headers.get(key)) {
                this.headers.remove(key);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Current number of footers, which can be lower than maxFootersCount after removals.
     */
    public int getFootersCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14793116)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14793116);
        }
        return footers != null ? footers.size() : 0;
    }

    public int getHeadersCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11826742)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11826742);
        }
        return headers != null ? headers.size() : 0;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return mAdapter;
    }

    /**
     * A holder with no binding of its own; it only wraps a header or footer view as its itemView.
     */
    private static class WrapViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public WrapViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect,
                    927222)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this,
                        changeQuickRedirect, 927222);
            }
        }
    }

    //监听装饰后携带的adapter对象的数据更新
    public RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        // A full change in the wrapped data refreshes the whole list, headers and footers
        // included.
        @Override
        public void onChanged() {
            super.onChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // Wrapped positions are shifted by the header count: with 3 headers, a change at
            // wrapped position 0 is reported at position 3.
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            // Insertions get the same shift, so new items appear after the headers.
            notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            // Removals shift the same way, and the footers' positions follow because they are
            // recomputed from the counts.
            notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            // Both ends get the header offset: with 1 header, a move from 0 to 2 is reported as 1
            // to 3.
            int headerViewsCount = getHeadersCount();
            notifyItemMoved(fromPosition + headerViewsCount, toPosition + headerViewsCount);

        }
    };
}
