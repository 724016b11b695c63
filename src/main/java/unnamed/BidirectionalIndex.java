/*
 * Assigns each distinct item a sequential int index starting at 0 and keeps the mapping both ways:
 * a HashMap from item to index and a SparseArray from index to item. add is the only method that
 * grows both maps and the counter, and clear empties them and resets the counter together, so the
 * two maps always stay mirror images. Every method first asks PatchProxy whether a replacement is
 * registered for its id; if so, the replacement runs and the body is skipped.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class BidirectionalIndex<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Next index to hand out; nothing is ever removed singly, so indexes 0 to nextIndex - 1 are
     * all in use.
     */
    public int nextIndex;
    public SparseArray<T> indexToItem;
    public HashMap<T, Integer> itemToIndex;

    static {
        com.meituan.android.paladin.a.c(-1569206106969904457L);
    }

    public BidirectionalIndex() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10229657)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10229657);
            return;
        }
        this.nextIndex = 0;
        this.indexToItem = new SparseArray<>();
        this.itemToIndex = new HashMap<>();
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12811080)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12811080);
            return;
        }
        // Both maps and the counter are reset together, so the next add gets index 0 again.
        this.itemToIndex.clear();
        this.indexToItem.clear();
        this.nextIndex = 0;
    }

    public int indexOf(@NonNull T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3596507)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3596507)).intValue();
        }
        Integer num = this.itemToIndex.get(t);
        // A missing item gives -1; e.g. after add(a) then add(b), indexOf(b) is 1 and indexOf(c)
        // is -1.
        if (num == null) {
            return -1;
        }
        return num.intValue();
    }

    public void add(@NonNull T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1198260)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1198260);
        } else if (!this.itemToIndex.containsKey(t)) {
            this.itemToIndex.put(t, Integer.valueOf(this.nextIndex));
            this.indexToItem.put(this.nextIndex, t);
            this.nextIndex++;
        }
    }

    public boolean contains(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10286242)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10286242)).booleanValue();
        }
        return this.itemToIndex.containsKey(t);
    }

    public T get(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12731113)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12731113);
        }
        // SparseArray.get returns null for any index not stored, including negative ones or ones
        // at or past nextIndex.
        return this.indexToItem.get(i);
    }
}
