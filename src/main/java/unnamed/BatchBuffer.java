/*
 * Collects items under a lock and hands them to the subclass's onFlush as one batch, either when
 * the countdown timer finishes or when an add brings the buffer to maxSize. The flushing flag
 * shows whether the timer has been started and not yet paused; schedule, cancelTimer and flush
 * keep it in step with the timer. Nothing is timed until schedule or setInterval starts the timer.
 * With autoFlush set, each flush starts the next countdown, so batches keep coming at the set
 * interval.
 */
package unnamed;

import com.dianping.luban.utils.CountdownTimer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 定时或数量达到上限时批量处理数据的辅助类
 */
public abstract class BatchBuffer<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean autoFlush;// flush 后是否重新开始计时
    /**
     * True from the moment schedule starts the timer until cancelTimer or flush sets it back to
     * false; isScheduled reads only this flag, not the timer.
     */
    public AtomicBoolean flushing;
    public CountdownTimer timer;
    public ArrayList<T> items;
    public ReentrantLock lock;
    public int maxSize;
    public long intervalMillis;
/**
     * @param autoFlush 是否自动循环flush
     */
    public BatchBuffer(long mills, boolean autoFlush) {
        // Passes Integer.MAX_VALUE as maxSize, so a buffer built this way flushes only when the
        // timer finishes.
        this(mills, autoFlush, Integer.MAX_VALUE);
        Object[] objArr = {new Long(mills), new Byte(autoFlush ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8243995)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8243995);
        }
    }

    /**
     * Pauses the timer, then copies items into a new list, passes the copy to onFlush and clears
     * items, all under the lock, so adds from other threads wait until onFlush returns and none
     * are lost between copy and clear. onFlush may keep the copy. If onFlush throws, the lock is
     * still released, but items keep their contents and no new countdown starts.
     */
    private void flush() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A true isSupport hands the call to accessDispatch and returns before the body runs; each
        // method here that opens with this check works the same way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15189411)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15189411);
            return;
        }
        ArrayList<T> arrayList = new ArrayList<>();
        cancelTimer();
        this.lock.lock();
        try {
            arrayList.addAll(this.items);
            onFlush(arrayList);
            this.items.clear();
        } finally {
            this.lock.unlock();
        }
        // The flag must be false before schedule below, or schedule would treat the timer as
        // running and not start it.
        this.flushing.set(false);
        // Without autoFlush, the buffer stays untimed after a flush until schedule is called
        // again; only reaching maxSize still flushes it.
        if (this.autoFlush) {
            schedule(false);
        }
    }

    /**
     * Called from the timer's onFinish or from an add that reached maxSize; the list is empty when
     * the timer finishes with nothing added.
     */
    public abstract void onFlush(List<T> list);

    /**
     * A null list is ignored. Unless force is set, a list whose elements are all already buffered
     * is dropped; otherwise the whole list is appended, duplicates included. Example: with items
     * [a, b], add([a], false) changes nothing, while add([a, c], false) gives [a, b, a, c].
     */
    public void add(List<T> list, boolean force) {
        Object[] objArr = {list, new Byte(force ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2580271)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2580271);
        } else if (list != null) {
            boolean full = false;
            this.lock.lock();
            try {
                if (force || !this.items.containsAll(list)) {
                    this.items.addAll(list);
                    // The size is read while the lock is held. Reaching maxSize flushes on the
                    // caller's thread, after the lock is released: flush takes the timer's monitor
                    // before the lock, as the timer's own flush does.
                    full = this.items.size() >= this.maxSize;
                }
            } finally {
                this.lock.unlock();
            }
            if (full) {
                flush();
            }
        }
    }

    public void cancelTimer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3664148)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3664148);
            return;
        }
        // Pausing keeps the buffered items; only the countdown stops.
        this.timer.pause();
        this.flushing.set(false);
    }

    public boolean isScheduled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6075493)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6075493)).booleanValue();
        }
        return this.flushing.get();
    }

    /**
     * @param isReset 是否重新计算
     */
    public void schedule(boolean isReset) {
        // isReset true restarts a running countdown from its full length; false leaves a running
        // countdown alone and starts one only if none runs. Example: 3 s into a 5 s interval,
        // schedule(false) leaves 2 s, schedule(true) makes it 5 s again.
        Object[] objArr = {new Byte(isReset ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14004796)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14004796);
            return;
        }
        if (isScheduled() && isReset) {
            cancelTimer();
        }
        // Checked again because cancelTimer above may just have cleared the flag.
        if (!isScheduled()) {
            this.flushing.set(true);
            this.timer.start();
        }
    }

    /**
     * Does nothing when both values equal the current ones, so then a stopped timer stays stopped.
     * Otherwise the old timer is paused, a new timer of the new length replaces it and starts at
     * once, and the new maxSize applies from the next add.
     */
    public void setInterval(long mills, int max) {
        Object[] objArr = {new Long(mills), new Integer(max)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11691622)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11691622);
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" mills ");
        sb.append(mills);
        sb.append(" , max ");
        sb.append(max);
        if (mills != this.intervalMillis || max != this.maxSize) {
            if (this.timer != null) {
                cancelTimer();
            }
            this.timer = new CountdownTimer(mills, mills) {
                @Override // com.dianping.luban.utils.CountdownTimer
                public void onFinish() {
                    BatchBuffer.this.flush();
                }

                @Override // com.dianping.luban.utils.CountdownTimer
                public void onTick(long millis) {
                    BatchBuffer.this.onTick(millis);
                }
            };
            this.intervalMillis = mills;
            this.maxSize = max;
            schedule(true);
        }
    }

    public abstract void onTick(long millis);

    /**
     * Builds the timer but does not start it; schedule or setInterval must be called before any
     * timed flush.
     */
    public BatchBuffer(long mills, boolean autoFlush, int maxSize) {
        Object[] objArr = {new Long(mills), new Byte(autoFlush ? (byte) 1 : (byte) 0), new Integer(maxSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12451878)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12451878);
            return;
        }
        this.flushing = new AtomicBoolean();
        this.items = new ArrayList<>();
        this.lock = new ReentrantLock();
        this.maxSize = Integer.MAX_VALUE;
        this.intervalMillis = mills;
        this.timer = new CountdownTimer(mills, mills) {
            @Override // com.dianping.luban.utils.CountdownTimer
            public void onFinish() {
                BatchBuffer.this.flush();
            }

            @Override // com.dianping.luban.utils.CountdownTimer
            public void onTick(long millis) {
                BatchBuffer.this.onTick(millis);
            }
        };
        this.autoFlush = autoFlush;
        this.maxSize = maxSize;
    }
}
