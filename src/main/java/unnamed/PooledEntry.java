/*
 * Holds a text entry with an integer id and a timestamp, reused through a shared static pool
 * instead of being reallocated. Callers obtain an entry, may merge other entries' text into it,
 * and then call recycle to clear it and hand it back to the pool. obtain later gives out those
 * cleared instances again. An id of -1, which recycle sets, sorts after every other id in
 * compareTo.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PooledEntry implements Comparable<PooledEntry>, RecordBuffer.Mergeable<PooledEntry>, Recyclable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all entries and built with 15 in the static block. clearPool delegates to its
     * recycle method.
     */
    public static ObjectPool2<PooledEntry> pool;
    public StringBuilder content;
    public int id;
    public long timestamp;
    /**
     * Reusable buffer for toString, cleared before each use and again by recycle.
     */
    public StringBuilder scratch;

    static {
        com.meituan.android.paladin.a.c(-4755788556378984320L);
        pool = new ObjectPool2<>(15);
    }

    public PooledEntry(CharSequence charSequence, int i, long j) {
        Object[] objArr = {charSequence, new Integer(i), new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2271027)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2271027);
            return;
        }
        this.scratch = new StringBuilder();
        this.content = new StringBuilder();
        this.timestamp = 0;
        // Replaces the builder made just above, and null input becomes empty text.
        this.content = new StringBuilder(normalizeContent(charSequence));
        this.id = i;
        this.timestamp = j;
    }

    @Override
    public void merge(PooledEntry pooledEntry) {
        Object[] objArr = {pooledEntry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2345267)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2345267);
        } else {
            // Appends only the other entry's text. This entry keeps its own id and timestamp, and
            // the other entry is neither changed nor recycled.
            this.content.append(pooledEntry.content);
        }
    }

    public static PooledEntry obtain(CharSequence charSequence, int i, long j) {
        Object[] objArr = {charSequence, new Integer(i), new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7128484)) {
            return (PooledEntry) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7128484);
        }
        // Entries enter the pool through recycle, which empties their text first, so appending
        // here leaves exactly the new text.
        PooledEntry entry = pool.acquire();
        if (entry == null) {
            // An empty pool falls back to building a fresh entry.
            entry = new PooledEntry(charSequence, i, j);
        } else {
            entry.content.append(entry.normalizeContent(charSequence));
            entry.id = i;
            entry.timestamp = j;
        }
        return entry;
    }

    @Override
    public int compareTo(@NonNull PooledEntry pooledEntry) {
        Object[] objArr = {pooledEntry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4847468)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4847468)).intValue();
        }
        // Orders by ascending id with -1 last, so ids 5, -1, 2 sort to 2, 5, -1, and two -1
        // entries compare equal.
        int i = pooledEntry.id;
        if (-1 == i) {
            return this.id == -1 ? 0 : -1;
        }
        int i2 = this.id;
        if (-1 == i2) {
            return 1;
        }
        if (i == i2) {
            return 0;
        }
        return i > i2 ? -1 : 1;
    }

    @Override
    public void recycle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2681377)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2681377);
            return;
        }
        // Resets every field before release so that a reused entry carries nothing from its
        // previous use. The caller must not touch the entry after recycling it.
        StringBuilder sb = this.content;
        sb.delete(0, sb.length());
        this.id = -1;
        this.timestamp = 0;
        StringBuilder sb2 = this.scratch;
        sb2.delete(0, sb2.length());
        pool.release(this);
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8391654)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8391654);
        }
        StringBuilder sb = this.scratch;
        sb.delete(0, sb.length());
        // Content "ab" with timestamp 42 gives "(ab,input,42)". The word input is fixed text, not
        // a field.
        return this.scratch.append("(").append(this.content).append(",").append("input").append(",").append(this.timestamp).append(")").toString();
    }

    private CharSequence normalizeContent(CharSequence charSequence) {
        Object[] objArr = {charSequence};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Maps null to an empty string and returns any other sequence unchanged.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3882734) ? (CharSequence) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3882734) : charSequence == null ? "" : charSequence;
    }

    public static void clearPool() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 480588)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 480588);
        } else {
            pool.recycle();
        }
    }
}
