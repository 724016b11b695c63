/*
 * Turns list edits into pooled ChangeOperation records and hands them, with a numeric change code,
 * to registered ObservableList.ListChangeCallback listeners. Each edit method (addItems,
 * removeRange, replaceRange, moveAndInsert) calls obtain to take a record from the shared static
 * pool or allocate one, fills it, and passes it to enqueue. enqueue calls notifyCallbacks on the
 * superclass, which was built with the static applier that maps each code onto one callback
 * method. It then returns the record to the pool and drops its item list. Because pool and applier
 * are static, every ChangeQueue instance shares the same records and the same dispatch rules.
 */
package com.dianping.shield.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.SynchronizedSimplePool;

public class ChangeQueue extends ListChangeDispatcher<ObservableList.ListChangeCallback, ObservableList, ChangeQueue.ChangeOperation> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7326244717771035874L);
    }

    /**
     * Shared by all instances; obtain allocates a new ChangeOperation whenever acquire returns
     * null, so an empty pool never blocks an edit.
     */
    public static final SynchronizedSimplePool<ChangeOperation> pool = new SynchronizedSimplePool<>(10);

    /**
     * Any code outside 1 to 5, such as 0 or a negative value, falls to onClear, which never reads
     * ccParam; that default branch is the only one that tolerates a null ccParam.
     */
    public static final ChangeApplier<ObservableList.ListChangeCallback, ObservableList, ChangeOperation> applier
            = new ChangeApplier<ObservableList.ListChangeCallback, ObservableList, ChangeOperation>() {
        @Override
        public void apply(ObservableList.ListChangeCallback listener, ObservableList sender, int change, ChangeOperation ccParam) {
            switch (change) {
                case 1: // insert
                    listener.onInsert(sender, ccParam.index, ccParam.count, ccParam.items);
                    break;
                case 2: // remove
                    listener.onRemove(sender, ccParam.index, ccParam.count);
                    break;
                // Only this branch reads position, passing index as the source and position as the
                // target of the move.
                case 3: // move
                    listener.onMove(sender, ccParam.index, ccParam.position, ccParam.count);
                    break;
                case 4: // replace
                    listener.onReplace(sender, ccParam.index, ccParam.count, ccParam.items);
                    break;
                case 5: // move and replace
                    listener.onMoveAndReplace(sender, ccParam.index, ccParam.count, ccParam.otherIndex, ccParam.items);
                    break;
                default:
                    listener.onClear(sender);
            }

        }
    };

    /**
     * Hands the shared applier to the superclass so dispatch follows the codes above; when
     * PatchProxy reports a redirect for this constructor, the redirected code runs after super has
     * already been called.
     */
    public ChangeQueue() {
        super(applier);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1706653)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1706653);
        }
    }

    /**
     * Sets all five fields because a pooled record still holds the values of its last use; e.g. a
     * record last used by moveAndInsert with otherIndex 7 gets otherIndex 0 again when reused by
     * addItems.
     */
    private static ChangeOperation obtain(int index, int position, int count, int otherIndex, List items) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Integer(position), new Integer(count), new Integer(otherIndex), items}, null, changeQuickRedirect, 7700713)) {
            return (ChangeOperation) PatchProxy.accessDispatch(new Object[]{new Integer(index), new Integer(position), new Integer(count), new Integer(otherIndex), items}, null, changeQuickRedirect, 7700713);
        }
        ChangeOperation cc = pool.acquire();
        if (cc == null) {
            cc = new ChangeOperation();
        }
        cc.index = index;
        cc.position = position;
        cc.count = count;
        cc.otherIndex = otherIndex;
        cc.items = items;
        return cc;
    }

    /**
     * Drains the pool until acquire returns null, nulling each record's items; drained records are
     * not released again, so afterwards the pool is empty and later obtain calls allocate fresh
     * records.
     */
    public static void clearPool() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2914625)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2914625);
            return;
        }
        while (true) {
            ChangeOperation tmp = pool.acquire();
            if (tmp == null) {
                break;
            }
            tmp.items = null;
        }
    }

    /**
     * Synchronized on this queue, so edits from two threads are dispatched one after the other; a
     * null ccParam is still dispatched but never released into the pool.
     */
    public synchronized void enqueue(ObservableList sender, int change, ChangeOperation ccParam) {
        if (PatchProxy.isSupport(new Object[]{sender, new Integer(change), ccParam}, this, changeQuickRedirect, 8311923)) {
            PatchProxy.accessDispatch(new Object[]{sender, new Integer(change), ccParam}, this, changeQuickRedirect, 8311923);
        } else {
            super.notifyCallbacks(sender, change, ccParam);
            if (ccParam != null) {
                pool.release(ccParam);
                // Nulling items stops the pooled record from keeping the caller's list reachable
                // between uses.
                ccParam.items = null;
            }
        }
    }

    /**
     * E.g. addItems(list, 3, 2, items) builds a record with index 3, count 2 and code 1, so each
     * listener gets onInsert(list, 3, 2, items).
     */
    public void addItems(ObservableList sender, int index, int count, List items) {
        if (PatchProxy.isSupport(new Object[]{sender, new Integer(index), new Integer(count), items}, this, changeQuickRedirect, 725836)) {
            PatchProxy.accessDispatch(new Object[]{sender, new Integer(index), new Integer(count), items}, this, changeQuickRedirect, 725836);
        } else {
            enqueue(sender, 1, obtain(index, 0, count, 0, items));
        }
    }

    /**
     * Code 2 carries no items, so the record's items stays null and listeners get only index and
     * count.
     */
    public void removeRange(ObservableList sender, int index, int count) {
        if (PatchProxy.isSupport(new Object[]{sender, new Integer(index), new Integer(count)}, this, changeQuickRedirect, 605731)) {
            PatchProxy.accessDispatch(new Object[]{sender, new Integer(index), new Integer(count)}, this, changeQuickRedirect, 605731);
        } else {
            enqueue(sender, 2, obtain(index, 0, count, 0, null));
        }
    }

    /**
     * Code 4: index and count give the replaced range and items its new contents, delivered
     * through onReplace.
     */
    public void replaceRange(ObservableList sender, int index, int count, List items) {
        if (PatchProxy.isSupport(new Object[]{sender, new Integer(index), new Integer(count), items}, this, changeQuickRedirect, 2465613)) {
            PatchProxy.accessDispatch(new Object[]{sender, new Integer(index), new Integer(count), items}, this, changeQuickRedirect, 2465613);
        } else {
            enqueue(sender, 4, obtain(index, 0, count, 0, items));
        }
    }

    /**
     * Code 5: index reaches onMoveAndReplace as fromPosition and otherIndex as insertIndex,
     * together with count and items.
     */
    public void moveAndInsert(ObservableList sender, int index, int count, int otherIndex, List items) {
        if (PatchProxy.isSupport(new Object[]{sender, new Integer(index), new Integer(count), new Integer(otherIndex), items}, this, changeQuickRedirect, 11147281)) {
            PatchProxy.accessDispatch(new Object[]{sender, new Integer(index), new Integer(count), new Integer(otherIndex), items}, this, changeQuickRedirect, 11147281);
            return;
        }
        enqueue(sender, 5, obtain(index, 0, count, otherIndex, items));

    }

    /**
     * Mutable holder reused through the pool; its values are only meaningful between obtain and
     * the end of enqueue.
     */
    static class ChangeOperation {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Start index of the change
         */
        public int index;

        /**
         * Target position for move
         */
        public int position;

        /**
         * Number of affected items
         */
        public int count;

        /**
         * Second index, used for move and replace
         */
        public int otherIndex;
        /**
         * New contents for insert, replace and move-and-replace; null for removes and after the
         * record is released.
         */
        public List items;

        public ChangeOperation() {
        }
    }
}
