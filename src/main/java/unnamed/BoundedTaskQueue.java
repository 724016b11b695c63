/*
 * Decouples producers from a single consumer. enqueue hands each item to a ten-thread worker pool,
 * and a worker puts it into a bounded blocking queue. One consumer task, started lazily on a
 * one-thread pool, takes items one at a time and passes them to the subclass's process. enqueue
 * and the consumer's cleanup both lock this object, so at most one consumer is registered in the
 * consumer field at a time, and a new one starts on the first enqueue after the old one exits.
 * Most methods and constructors first offer the call to the Robust patch redirect and skip their
 * own body when a patch handles it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class BoundedTaskQueue<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "e6a";
    /**
     * Non-null only while a consumer task is submitted or running; it is read and written only
     * under this object's lock.
     */
    public ConsumerTask consumer;
    public ExecutorService consumerPool;
    /**
     * Bounded by the constructor's capacity; items wait here between the worker pool and the
     * consumer.
     */
    public LinkedBlockingQueue<T> queue;
    public ExecutorService workerPool;

    class ConsumerTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ConsumerTask() {
        }

        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7030000)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7030000);
                return;
            }
            // Runs until interrupted, then clears the consumer so a new one can be started
            try {
                while (true) {
                    Logger14.log(BoundedTaskQueue.getTag(), "Waiting queue for take a task");
                    // Blocks until an item is available; an interrupt here leaves the loop through
                    // the catch below.
                    T take = BoundedTaskQueue.this.queue.take();
                    Logger14.log(BoundedTaskQueue.getTag(), "TaskQueue has take a task from queue");
                    try {
                        BoundedTaskQueue.this.process(take);
                    } catch (RuntimeException e) {
                        Logger14.log(BoundedTaskQueue.getTag(), e.toString());
                    }
                    // Pauses 500 ms after every item, so the consumer handles at most about two
                    // items per second, however full the queue is.
                    Thread.sleep(500);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger14.log(BoundedTaskQueue.getTag(), e.toString());
            } finally {
                Logger14.log(BoundedTaskQueue.getTag(), "mConsumer set null for InterruptedException");
                // This also runs if process throws an Error, so the next enqueue starts a fresh
                // consumer.
                synchronized (BoundedTaskQueue.this) {
                    BoundedTaskQueue.this.consumer = null;
                }
            }
        }
    }

    class EnqueueTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public T item;

        public EnqueueTask(T t) {
            Object[] objArr = {BoundedTaskQueue.this, t};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14685931)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14685931);
                return;
            }
            this.item = t;
        }

        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13957405)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13957405);
                return;
            }
            // Reads the queue field once into a local; if it is null, nothing is put and the item
            // is lost.
            LinkedBlockingQueue<T> linkedBlockingQueue = BoundedTaskQueue.this.queue;
            if (linkedBlockingQueue != null) {
                try {
                    // Blocks this worker thread while the queue is at capacity, so a full queue
                    // ties up pool threads rather than the caller. With ten workers, up to ten
                    // puts can block at once, and further tasks wait in the pool's own queue.
                    // Because the workers race, items may reach the queue out of enqueue order. If
                    // interrupted, the item is dropped after the stack trace is printed.
                    linkedBlockingQueue.put(this.item);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public abstract void process(T t);

    public static String getTag() {
        return TAG;
    }

    /**
     * capacity becomes the queue's bound and must be positive, since LinkedBlockingQueue rejects
     * zero or less with IllegalArgumentException.
     */
    public BoundedTaskQueue(int capacity) {
        Object[] objArr = {Integer.valueOf(capacity)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11733019)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11733019);
            return;
        }
        this.workerPool = Executors.newFixedThreadPool(10);
        this.consumerPool = Executors.newFixedThreadPool(1);
        this.queue = new LinkedBlockingQueue<>(capacity);
    }

    /**
     * Returns without waiting for the item to be queued. Being synchronized makes the null check
     * and the consumer start atomic with the consumer's own clearing of the field.
     */
    public synchronized void enqueue(T item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8928880)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8928880);
            return;
        }
        this.workerPool.submit(new EnqueueTask(item));
        if (this.consumer == null) {
            Logger14.log(TAG, "start a new Consumer Thread to consume task");
            this.consumer = new ConsumerTask();
            this.consumerPool.submit(this.consumer);
        }
    }
}
