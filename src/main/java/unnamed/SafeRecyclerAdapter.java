/*
 * Wraps a ViewHolderAdapter in a RecyclerView.Adapter: view-holder creation, binding, item count
 * and view types go to the delegate, with fallbacks once onDestroy has cleared it. The notify
 * methods ending in Safely make the standard notify call directly on the main looper and otherwise
 * post it through the ThemedContext given to setUiQueue. A DataChangeObserver registered in the
 * constructor sets the public dataChanged flag on each change notification, and
 * onAttachedToRecyclerView clears it. Most methods first consult PatchProxy with the static
 * changeQuickRedirect hook and a per-method id, skipping their own body when it reports the call
 * handled.
 */
package unnamed;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adapter that forwards to a delegate and, when notified off the main thread,
 * posts the notification to the UI queue instead.
 */
public class SafeRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * Static redirect hook shared by all instances; the local logic of a method runs only when
     * PatchProxy.isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7484737843742143372L);
    }

    /**
     * Target for notifications made off the main thread; while it is null, runOnUiQueue does
     * nothing with them, so they have no effect.
     */
    public ThemedContext uiQueue = null;

    /**
     * Set to true by the observer on any notification and reset to false in
     * onAttachedToRecyclerView while a delegate exists.
     */
    public boolean dataChanged = false;

    /**
     * Receives all forwarded adapter calls; after onDestroy clears it, getItemCount returns 0 and
     * onCreateViewHolder returns null.
     */
    public ViewHolderAdapter<T> delegate;

    /**
     * Listens to this adapter's own notifications, so every notifyItem or notifyDataSetChanged
     * call, direct or posted through the ui queue, marks dataChanged true; positions and counts
     * are ignored.
     */
    class DataChangeObserver extends RecyclerView.AdapterDataObserver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DataChangeObserver() {
            // The outer adapter is the argument list here because it is what an inner-class
            // constructor receives.
            Object[] args = {SafeRecyclerAdapter.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 8647782)) {
                PatchProxy.accessDispatch(args, this, redirect, 8647782);
            }
        }

        @Override
        public void onChanged() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4186466)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4186466);
                return;
            }
            // Goes through the static setter on the outer class rather than writing the field
            // directly.
            SafeRecyclerAdapter.setDataChanged(SafeRecyclerAdapter.this, true);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Primitive arguments are boxed because PatchProxy takes them as an Object array.
            Object[] args = {new Integer(positionStart), new Integer(itemCount)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15185164)) {
                PatchProxy.accessDispatch(args, this, redirect, 15185164);
                return;
            }
            SafeRecyclerAdapter.setDataChanged(SafeRecyclerAdapter.this, true);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            Object[] args = {new Integer(positionStart), new Integer(itemCount)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 4390917)) {
                PatchProxy.accessDispatch(args, this, redirect, 4390917);
                return;
            }
            SafeRecyclerAdapter.setDataChanged(SafeRecyclerAdapter.this, true);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            Object[] args = {new Integer(positionStart), new Integer(itemCount), payload};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 6501271)) {
                PatchProxy.accessDispatch(args, this, redirect, 6501271);
                return;
            }
            SafeRecyclerAdapter.setDataChanged(SafeRecyclerAdapter.this, true);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Object[] args = {new Integer(positionStart), new Integer(itemCount)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 342089)) {
                PatchProxy.accessDispatch(args, this, redirect, 342089);
                return;
            }
            SafeRecyclerAdapter.setDataChanged(SafeRecyclerAdapter.this, true);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            Object[] args = {new Integer(fromPosition), new Integer(toPosition), new Integer(itemCount)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 3200102)) {
                PatchProxy.accessDispatch(args, this, redirect, 3200102);
                return;
            }
            SafeRecyclerAdapter.setDataChanged(SafeRecyclerAdapter.this, true);
        }
    }

    /**
     * If the patch handles construction, the delegate stays null and no observer is registered, so
     * dataChanged is never set by notifications.
     */
    public SafeRecyclerAdapter(ViewHolderAdapter<T> viewHolderAdapter) {
        Object[] args = {viewHolderAdapter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7206258)) {
            PatchProxy.accessDispatch(args, this, redirect, 7206258);
            return;
        }
        this.delegate = viewHolderAdapter;
        // Registered on itself, the observer hears every notification this adapter sends,
        // including those the Safely methods post later.
        registerAdapterDataObserver(new DataChangeObserver());
    }

    /**
     * Compares the calling thread's looper with the main looper; a thread without a looper gets
     * null from myLooper and so counts as off the UI thread.
     */
    private boolean checkIsUiThread() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4361233)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 4361233)).booleanValue();
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }
        return false;
    }

    /**
     * Static and unhooked; it stores the flag and returns the same value, so
     * setDataChanged(adapter, true) returns true.
     */
    public static boolean setDataChanged(SafeRecyclerAdapter adapter, boolean changed) {
        adapter.dataChanged = changed;
        return changed;
    }

    private void runOnUiQueue(ThemedContext themedContext, Runnable runnable) {
        Object[] args = {themedContext, runnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10872087)) {
            PatchProxy.accessDispatch(args, this, redirect, 10872087);
        } else if (themedContext != null) {
            themedContext.runOnUiQueueThread(runnable);
        }
    }

    /**
     * Example: from the main thread, position 3 calls notifyItemChanged(3) at once; from a worker
     * thread with a ui queue set, a runnable calling notifyItemChanged(3) is handed to that queue.
     */
    public void notifyItemChangedSafely(int position) {
        Object[] args = {new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8844038)) {
            PatchProxy.accessDispatch(args, this, redirect, 8844038);
        } else if (checkIsUiThread()) {
            notifyItemChanged(position);
        } else {
            // The ui queue is read when posting, so a later setUiQueue does not redirect this
            // notification.
            runOnUiQueue(this.uiQueue, new Runnable() {
                @Override
                public void run() {
                    SafeRecyclerAdapter.this.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Same main-looper check as notifyItemChangedSafely; start and count are captured as given for
     * the posted call.
     */
    public void notifyItemRangeInsertedSafely(int positionStart, int itemCount) {
        Object[] args = {new Integer(positionStart), new Integer(itemCount)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14359572)) {
            PatchProxy.accessDispatch(args, this, redirect, 14359572);
        } else if (checkIsUiThread()) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            runOnUiQueue(this.uiQueue, new Runnable() {
                @Override
                public void run() {
                    SafeRecyclerAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
                }
            });
        }
    }

    /**
     * Same dispatch as the other Safely methods, ending in notifyItemRangeRemoved on the UI
     * thread.
     */
    public void notifyItemRangeRemovedSafely(int positionStart, int itemCount) {
        Object[] args = {new Integer(positionStart), new Integer(itemCount)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1366976)) {
            PatchProxy.accessDispatch(args, this, redirect, 1366976);
        } else if (checkIsUiThread()) {
            notifyItemRangeRemoved(positionStart, itemCount);
        } else {
            runOnUiQueue(this.uiQueue, new Runnable() {
                @Override
                public void run() {
                    SafeRecyclerAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
                }
            });
        }
    }

    /**
     * Same dispatch as the other Safely methods, ending in notifyItemRangeChanged without a
     * payload.
     */
    public void notifyItemRangeChangedSafely(int positionStart, int itemCount) {
        Object[] args = {new Integer(positionStart), new Integer(itemCount)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9405194)) {
            PatchProxy.accessDispatch(args, this, redirect, 9405194);
        } else if (checkIsUiThread()) {
            notifyItemRangeChanged(positionStart, itemCount);
        } else {
            runOnUiQueue(this.uiQueue, new Runnable() {
                @Override
                public void run() {
                    SafeRecyclerAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
                }
            });
        }
    }

    /**
     * Full refresh through the same main-looper check; the observer's onChanged fires when it is
     * delivered.
     */
    public void notifyDataSetChangedSafely() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2570051)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2570051);
        } else if (checkIsUiThread()) {
            notifyDataSetChanged();
        } else {
            runOnUiQueue(this.uiQueue, new Runnable() {
                @Override
                public void run() {
                    SafeRecyclerAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Must be set before any notification from a background thread; otherwise runOnUiQueue has
     * nothing to post to.
     */
    public void setUiQueue(ThemedContext themedContext) {
        this.uiQueue = themedContext;
    }

    /**
     * Clears both references without unregistering the observer; later forwarded calls fall back
     * to their defaults and background notifications are not delivered.
     */
    public void onDestroy() {
        this.uiQueue = null;
        this.delegate = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Object[] args = {recyclerView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6508987)) {
            PatchProxy.accessDispatch(args, this, redirect, 6508987);
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // The flag is reset only while a delegate is present; after onDestroy it keeps its last
        // value.
        if (this.delegate != null) {
            this.dataChanged = false;
        }
    }

    @Override
    public T onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Object[] args = {viewGroup, new Integer(viewType)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2563592)) {
            return (T) PatchProxy.accessDispatch(args, this, redirect, 2563592);
        }
        // Read into a local once, so the null check and the call use the same reference.
        ViewHolderAdapter<T> viewHolderAdapter = this.delegate;
        if (viewHolderAdapter != null) {
            return viewHolderAdapter.onCreateViewHolder(viewGroup, viewType);
        }
        // With no delegate, RecyclerView receives null here.
        return null;
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        Object[] args = {holder, new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11459286)) {
            PatchProxy.accessDispatch(args, this, redirect, 11459286);
            return;
        }
        ViewHolderAdapter<T> viewHolderAdapter = this.delegate;
        if (viewHolderAdapter != null) {
            viewHolderAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14895709)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 14895709)).intValue();
        }
        // Zero without a delegate, so the list shows no items after onDestroy.
        ViewHolderAdapter<T> viewHolderAdapter = this.delegate;
        if (viewHolderAdapter != null) {
            return viewHolderAdapter.getItemCount();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        Object[] args = {new Integer(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2657959)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 2657959)).intValue();
        }
        ViewHolderAdapter<T> viewHolderAdapter = this.delegate;
        if (viewHolderAdapter != null) {
            return viewHolderAdapter.getItemViewType(position);
        }
        // Without a delegate the position itself becomes the view type, so position 5 yields type
        // 5.
        return position;
    }
}
