/*
 * Counts occurrences of string keys in a map while keeping a running total bounded by a fixed
 * capacity. findIndex adds one occurrence and findCode removes one, each returning the new total,
 * and contains reports whether a key still has any occurrences. loadAll does nothing and findCount
 * always returns 0.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class BoundedCountingSet implements CodeSource {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5470708102438971156L);
    }

    /**
     * Sum of all per-key counts, so a key added twice contributes 2.
     */
    public int size;
    public int capacity;
    public Map<String, Integer> counts;

    public BoundedCountingSet(int capacity) {
        Object[] objArr = {new Integer(capacity)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13477880)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13477880);
            return;
        }
        this.capacity = capacity;
        this.counts = new HashMap<>();
    }

    @Override
    public void loadAll(Map<String, Integer> existCodes) {
    }

    @Override
    public boolean contains(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12592371)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12592371)).booleanValue();
        }
        return this.counts.containsKey(key);
    }

    @Override
    public int findIndex(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13797796)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13797796)).intValue();
        } else if (this.size == this.capacity) {
            return -1;
        } else {
            if (this.counts.containsKey(key)) {
                Map<String, Integer> map = this.counts;
                map.put(key, Integer.valueOf(map.get(key).intValue() + 1));
            } else {
                this.counts.put(key, 1);
            }
            int i = this.size + 1;
            this.size = i;
            return i;
        }
    }

    @Override
    public int findCount(String key) {
        return 0;
    }

    @Override
    public int findCode(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3614904)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3614904)).intValue();
        } else if (!this.counts.containsKey(key)) {
            return -3;
        } else {
            Map<String, Integer> map = this.counts;
            map.put(key, Integer.valueOf(map.get(key).intValue() - 1));
            // Dropping the entry at zero makes contains() false once every occurrence is gone.
            if (this.counts.get(key).intValue() <= 0) {
                this.counts.remove(key);
            }
            int i = this.size - 1;
            this.size = i;
            return i;
        }
    }

    @Override
    public int count() {
        return this.size;
    }

    @Override
    public int capacity() {
        return this.capacity;
    }
}
