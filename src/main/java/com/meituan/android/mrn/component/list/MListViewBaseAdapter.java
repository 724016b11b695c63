/*
 * Adapts a RecyclerView to a delegate IMListViewAdapter. Item counts, ids, view types, holder
 * creation, binding and recycling are all forwarded to mAdapter, with fixed fallbacks when it is
 * null. The adapter registers MListDataObserver on itself, so every notification it issues sets
 * mDataChanged, and the next getItemCount asks the delegate to refreshData before reporting its
 * count. The notify...Safely methods let any thread request updates: on the main looper they
 * notify at once, and otherwise they post the call through the ThemedReactContext. onDestroy drops
 * both references, after which the adapter reports no items.
 */
package com.meituan.android.mrn.component.list;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.android.mrn.component.list.item.HeaderOrFooter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MListViewBaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * Shared by the methods below: when PatchProxy.isSupport accepts the arguments and method id,
     * the call goes to PatchProxy.accessDispatch, and its result, if any, is returned in place of
     * the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delegate that owns the list data and the holders; every forwarding method checks it for
     * null, since onDestroy clears it and the constructor accepts whatever is passed.
     */
    public IMListViewAdapter<T> mAdapter;
    /**
     * Used only to post notifications onto the UI queue thread; once it is null, notifications
     * from other threads are skipped.
     */
    public ThemedReactContext mContext;
    /**
     * Set by MListDataObserver on any notification and read by getItemCount; it is cleared only in
     * onAttachedToRecyclerView, and only when a delegate is present.
     */
    public boolean mDataChanged;

    public MListViewBaseAdapter(ThemedReactContext context, IMListViewAdapter<T> adapter) {
        Object[] args = {context, adapter};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15104268)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15104268);
            return;
        }
        this.mDataChanged = false;
        this.mContext = context;
        this.mAdapter = adapter;
        // Observing itself means every notifyItem... or notifyDataSetChanged call, including those
        // posted by the Safely methods, sets mDataChanged before RecyclerView asks for the count
        // again.
        registerAdapterDataObserver(new MListDataObserver());
    }

    private boolean checkIsUiThread() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12964564)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12964564)).booleanValue();
        }
        // A thread with no Looper gets null from myLooper, so it counts as off the UI thread and
        // its notifications are posted instead of sent directly.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void safelyRunOnUiThread(ThemedReactContext context, Runnable runnable) {
        Object[] args = {context, runnable};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9987434)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9987434);
        } else if (context != null) {
            context.runOnUiQueueThread(runnable);
        }
    }

    public int getItemCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13121729)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13121729)).intValue();
        }
        // RecyclerView reads the count during layout, so refreshing here lets the delegate rebuild
        // its data first; the flag is left set, so refreshData also runs on later calls until
        // onAttachedToRecyclerView clears it.
        if (this.mDataChanged) {
            refreshData();
        }
        IMListViewAdapter<T> adapter = this.mAdapter;
        // Zero without a delegate means RecyclerView has no positions to bind or create holders
        // for.
        return adapter != null ? adapter.getItemCount() : 0;
    }

    public long getItemId(int position) {
        Object[] args = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15156881)) {
            return ((Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15156881)).longValue();
        }
        IMListViewAdapter<T> adapter = this.mAdapter;
        // Falls back to the position itself, e.g. position 4 gets id 4, so ids stay distinct even
        // without a delegate.
        return adapter != null ? adapter.getItemId(position) : (long) position;
    }

    public int getItemViewType(int position) {
        Object[] args = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15170610)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15170610)).intValue();
        }
        IMListViewAdapter<T> adapter = this.mAdapter;
        // Without a delegate each position becomes its own view type, though getItemCount is 0
        // then.
        return adapter != null ? adapter.getItemViewType(position) : position;
    }

    public void notifyDataSetChangedSafely() {
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8641171)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8641171);
        } else if (checkIsUiThread()) {
            notifyDataSetChanged();
        } else {
            // Off the main thread the call is wrapped in a runnable and queued on the UI queue
            // thread through the context.
            safelyRunOnUiThread(this.mContext, new Runnable() {
                public void run() {
                    MListViewBaseAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * position is final so that the anonymous runnable can capture it when the call has to be
     * posted.
     */
    public void notifyItemChangedSafely(final int position) {
        Object[] args = {new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 240356)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 240356);
        } else if (checkIsUiThread()) {
            notifyItemChanged(position);
        } else {
            safelyRunOnUiThread(this.mContext, new Runnable() {
                public void run() {
                    MListViewBaseAdapter.this.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Example: called from a background thread with (3, 2), the queued runnable later reports two
     * items inserted at positions 3 and 4.
     */
    public void notifyItemRangeInsertedSafely(final int positionStart, final int itemCount) {
        Object[] args = {new Integer(positionStart), new Integer(itemCount)};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10094483)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10094483);
        } else if (checkIsUiThread()) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            safelyRunOnUiThread(this.mContext, new Runnable() {
                public void run() {
                    MListViewBaseAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
                }
            });
        }
    }

    /**
     * Example: (5, 1) from a background thread removes position 5 only when the queued runnable
     * runs, while a caller on the main thread gets the removal at once.
     */
    public void notifyItemRangeRemovedSafely(final int positionStart, final int itemCount) {
        Object[] args = {new Integer(positionStart), new Integer(itemCount)};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6017901)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6017901);
        } else if (checkIsUiThread()) {
            notifyItemRangeRemoved(positionStart, itemCount);
        } else {
            safelyRunOnUiThread(this.mContext, new Runnable() {
                public void run() {
                    MListViewBaseAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
                }
            });
        }
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Object[] args = {recyclerView};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6504625)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6504625);
            return;
        }
        // Attaching forces a fresh pull from the delegate and resets mDataChanged, so the first
        // getItemCount after attaching does not refresh a second time; without a delegate the flag
        // keeps its value.
        super.onAttachedToRecyclerView(recyclerView);
        IMListViewAdapter<T> adapter = this.mAdapter;
        if (adapter != null) {
            adapter.refreshData();
            this.mDataChanged = false;
        }
    }

    public void onBindViewHolder(T holder, int position) {
        Object[] args = {holder, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16037142)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16037142);
            return;
        }
        IMListViewAdapter<T> adapter = this.mAdapter;
        if (adapter != null) {
            // Without a delegate the holder is left unbound.
            adapter.onBindViewHolder(holder, position);
        }
    }

    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        Object[] args = {parent, new Integer(viewType)};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3074671)) {
            return (T) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3074671);
        }
        IMListViewAdapter<T> adapter = this.mAdapter;
        if (adapter != null) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // Null is returned only when there is no delegate, a case in which getItemCount reports 0.
        return null;
    }

    public void onDestroy() {
        // After this, getItemCount returns 0, the forwarding calls do nothing, and notifications
        // from other threads are dropped, while notifications made on the main thread still reach
        // RecyclerView.
        this.mContext = null;
        this.mAdapter = null;
    }

    public boolean onFailedToRecycleView(T holder) {
        Object[] args = {holder};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15969997)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15969997)).booleanValue();
        }
        IMListViewAdapter<T> adapter = this.mAdapter;
        // Without a delegate the decision falls back to RecyclerView's default behaviour.
        return adapter != null ? adapter.onFailedToRecycleView(holder) : super.onFailedToRecycleView(holder);
    }

    public void onViewAttachedToWindow(T holder) {
        Object[] args = {holder};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16097772)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16097772);
            return;
        }
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Only staggered grid layouts have a span to set; other layout params are left untouched.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // Headers and footers span every column, and every other view is set back to a single
            // column, so the span is decided again each time a holder's view is attached.
            if (holder.itemView instanceof HeaderOrFooter) {
                params.setFullSpan(true);
            } else {
                params.setFullSpan(false);
            }
        }
    }

    public void onViewRecycled(T holder) {
        Object[] args = {holder};
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1403334)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1403334);
            return;
        }
        IMListViewAdapter<T> adapter = this.mAdapter;
        if (adapter != null) {
            // The delegate handles the holder before RecyclerView's own recycling step runs.
            adapter.onViewRecycled(holder);
        }
        super.onViewRecycled(holder);
    }

    public void refreshData() {
        ChangeQuickRedirect changeQuickRedirect = MListViewBaseAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11727393)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11727393);
            return;
        }
        IMListViewAdapter<T> adapter = this.mAdapter;
        if (adapter != null) {
            // Nothing happens when the delegate is null; unlike onAttachedToRecyclerView, this
            // does not clear mDataChanged.
            adapter.refreshData();
        }
    }

    // Marks the data as stale so that the next getItemCount() refreshes it.
    class MListDataObserver extends RecyclerView.AdapterDataObserver {
        /**
         * Separate redirect slot for the observer's own methods, checked the same way as in the
         * outer class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public MListDataObserver() {
            Object[] args = {MListViewBaseAdapter.this};
            ChangeQuickRedirect changeQuickRedirect = MListDataObserver.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2341478)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2341478);
            }
        }

        public void onChanged() {
            ChangeQuickRedirect changeQuickRedirect = MListDataObserver.changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12731013)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12731013);
                return;
            }
            // Only the flag is set here; the refresh itself is deferred to getItemCount, so a
            // burst of notifications costs nothing until the count is next read.
            MListViewBaseAdapter.this.mDataChanged = true;
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            Object[] args = {new Integer(positionStart), new Integer(itemCount), payload};
            ChangeQuickRedirect changeQuickRedirect = MListDataObserver.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2886300)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2886300);
                return;
            }
            // The payload and the range are ignored: any partial change marks the whole data as
            // stale.
            MListViewBaseAdapter.this.mDataChanged = true;
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            Object[] args = {new Integer(positionStart), new Integer(itemCount)};
            ChangeQuickRedirect changeQuickRedirect = MListDataObserver.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1061768)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1061768);
                return;
            }
            MListViewBaseAdapter.this.mDataChanged = true;
        }

        /**
         * Insertions, moves and removals are treated the same way, and their positions and counts
         * are not used.
         */
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Object[] args = {new Integer(positionStart), new Integer(itemCount)};
            ChangeQuickRedirect changeQuickRedirect = MListDataObserver.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14333811)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14333811);
                return;
            }
            MListViewBaseAdapter.this.mDataChanged = true;
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            Object[] args = {new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)};
            ChangeQuickRedirect changeQuickRedirect = MListDataObserver.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13170681)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13170681);
                return;
            }
            MListViewBaseAdapter.this.mDataChanged = true;
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            Object[] args = {new Integer(positionStart), new Integer(itemCount)};
            ChangeQuickRedirect changeQuickRedirect = MListDataObserver.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13020141)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13020141);
                return;
            }
            MListViewBaseAdapter.this.mDataChanged = true;
        }
    }

    static {
        // Registers the class with Paladin once, when the class is loaded, passing a fixed id.
        Paladin.register(1404319679686893476L);
    }
}
