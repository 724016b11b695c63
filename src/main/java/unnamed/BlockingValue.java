/*
 * A single-slot handoff between threads. put stores a value and wakes one waiting taker. take
 * blocks until a non-null value is present, then removes and returns it. Both methods guard the
 * slot with the same ReentrantLock and its Condition, so only one thread reads or writes it at a
 * time.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BlockingValue<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Lock lock;
    public Condition condition;
    /**
     * Null means empty. A second put before any take overwrites the first value, so only the
     * latest one survives.
     */
    public volatile T value;

    static {
        com.meituan.android.paladin.a.c(-7110085128076167854L);
    }

    public BlockingValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BlockingValue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6126881)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6126881);
            return;
        }
        this.lock = new ReentrantLock();
        this.condition = lock.newCondition();
    }

    public void put(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect = BlockingValue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6167393)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6167393);
            return;
        }
        this.lock.lock();
        try {
            this.value = t;
            // Putting null clears the slot without waking anyone, since a woken taker would only
            // wait again.
            if (this.value != null) {
                this.condition.signal();
            }
        } finally {
            this.lock.unlock();
        }
    }

    public T take() throws InterruptedException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BlockingValue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10793668)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10793668);
        }
        this.lock.lock();
        try {
            // Re-checked in a loop because await can return spuriously, or after another taker has
            // already emptied the slot.
            while (this.value == null) {
                this.condition.await();
            }
            T t = this.value;
            // Clearing the slot before returning means each stored value goes to at most one
            // taker.
            this.value = null;
            return t;
        } finally {
            this.lock.unlock();
        }
    }
}
