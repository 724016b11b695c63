/*
 * Lazily creates one shared instance that hands out increasing ids and keeps at most three
 * CacheSlot objects, chosen by id modulo 3. nextId needs no lock because it uses an AtomicLong,
 * while getSlot synchronizes on the instance so that the slot list never grows past three.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class SequenceManager {

    public static volatile SequenceManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public AtomicLong counter;
    public List<CacheSlot> slots;

    static {
        com.meituan.android.paladin.a.c(-4681681545104516634L);
    }

    public SequenceManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4092955)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4092955);
            return;
        }
        this.counter = new AtomicLong(0L);
        this.slots = new ArrayList();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the second check inside the lock stops two threads from each creating one.
     */
    public static SequenceManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1077059)) {
            return (SequenceManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1077059);
        }
        if (instance == null) {
            synchronized (SequenceManager.class) {
                if (instance == null) {
                    instance = new SequenceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each of the first three calls appends a new slot and returns it, whatever the id. After that
     * the id picks the slot at id % 3, so ids 4 and 7 share slot 1. A negative id gives a negative
     * index, and get throws.
     */
    public synchronized CacheSlot getSlot(long id) {
        CacheSlot cacheSlot;
        Object[] objArr = {Long.valueOf(id)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4675027)) {
            return (CacheSlot) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4675027);
        }
        int index = (int) (id % 3);
        if (this.slots.size() < 3) {
            CacheSlot slot = new CacheSlot();
            this.slots.add(slot);
            cacheSlot = slot;
        } else {
            cacheSlot = this.slots.get(index);
        }
        return cacheSlot;
    }

    /**
     * Returns 1 on the first call and one more on each later call, with no gaps or repeats across
     * threads.
     */
    public long nextId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15685809)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15685809)).longValue();
        }
        return this.counter.incrementAndGet();
    }
}
