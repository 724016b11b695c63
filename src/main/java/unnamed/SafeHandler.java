/*
 * Wraps an Android Handler so its message queue holds only weak references to posted runnables and
 * to the message callback. postDelayed wraps each runnable in a TaskNode linked after the sentinel
 * head. The node keeps the runnable strongly, while the NodeRunnable queued in the handler refers
 * to both the node and the runnable only weakly. While this SafeHandler is reachable, the list
 * keeps pending runnables alive; once it is not, they can be collected, and their queued wrappers
 * do nothing when run. Messages go to CallbackHandler, which forwards them to the callback if it
 * still exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 使用弱引用装饰Handler，用双向链表持有待执行的Runnable，
 * 使Handler的消息队列不强引用外部的Runnable和Callback
 */

public class SafeHandler {

    static {
        com.meituan.android.paladin.a.c(-889769990885804554L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public CallbackHandler handler;
    /**
     * One lock is shared by every node of this handler, so list changes made by postDelayed and by
     * executing wrappers are serialized across threads.
     */
    public Lock lock;
    /**
     * Strong reference to the callback. CallbackHandler holds it only weakly, so this field keeps
     * the callback alive as long as this object is alive.
     */
    public Handler.Callback callback;
    @VisibleForTesting
    public TaskNode head;


    public SafeHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2723518)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2723518);
        } else {
            this.lock = new ReentrantLock();
            this.head = new TaskNode(lock, null);
            this.callback = null;
            // A Handler created without a Looper binds to the current thread's Looper, so a
            // SafeHandler must be built on a thread that has one.
            this.handler = new CallbackHandler();
        }
    }

    public SafeHandler(@Nullable Handler.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 8483437)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 8483437);
        } else {
            this.lock = new ReentrantLock();
            this.head = new TaskNode(lock, null);
            this.callback = callback;
            this.handler = new CallbackHandler(new WeakReference<Handler.Callback>(callback));
        }

    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Long(delayMillis)}, this, changeQuickRedirect, 15741784)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{runnable, new Long(delayMillis)}, this, changeQuickRedirect, 15741784)).booleanValue();
        } else {
            // The queue gets the weak wrapper, not the runnable itself.
            return handler.postDelayed(wrap(runnable), delayMillis);
        }
    }

    public final boolean sendEmptyMessage(int what) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, changeQuickRedirect, 8011303)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(what)}, this, changeQuickRedirect, 8011303)).booleanValue();
        } else {
            // Messages are not wrapped. They reach the callback only through CallbackHandler, and
            // with the no-argument constructor they are dropped.
            return handler.sendEmptyMessage(what);
        }
    }

    public final boolean sendMessage(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 11981988)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 11981988)).booleanValue();
        } else {
            return handler.sendMessage(msg);
        }
    }

    private NodeRunnable wrap(@NonNull Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 7243139)) {
            return (NodeRunnable) PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 7243139);
        } else {
            // A null runnable is rejected with NullPointerException before anything is linked.
            Objects.requireNonNull(runnable, "Runnable can't be null");

            TaskNode taskNode = new TaskNode(lock, runnable);
            // Linking the node into the list keeps the runnable strongly reachable until it runs.
            head.insertAfter(taskNode);
            return taskNode.wrapper;
        }

    }

    private static class CallbackHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<Callback> callbackRef;

        public CallbackHandler() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7235252)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7235252);
            } else {
                callbackRef = null;
            }
        }

        public CallbackHandler(WeakReference<Callback> callbackRef) {
            if (PatchProxy.isSupport(new Object[]{callbackRef}, this, changeQuickRedirect, 5144629)) {
                PatchProxy.accessDispatch(new Object[]{callbackRef}, this, changeQuickRedirect, 5144629);
            } else {
                this.callbackRef = callbackRef;
            }
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 3443796)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 3443796);
            } else {
                // A null reference means no callback was given, and a cleared reference means the
                // callback was collected; in either case the message is ignored.
                if (callbackRef == null) {
                    return;
                }
                Callback callback = callbackRef.get();
                if (callback == null) {
                    return;
                }
                callback.handleMessage(message);
            }
        }

    }

    static class TaskNode {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Nullable
        public TaskNode next, prev;
        @NonNull
        public Runnable runnable;
        @NonNull
        public NodeRunnable wrapper;
        @NonNull
        public Lock lock;

        public TaskNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            if (PatchProxy.isSupport(new Object[]{lock, runnable}, this, changeQuickRedirect, 13419953)) {
                PatchProxy.accessDispatch(new Object[]{lock, runnable}, this, changeQuickRedirect, 13419953);
            } else {
                this.runnable = runnable;
                this.lock = lock;
                this.wrapper = new NodeRunnable(new WeakReference<>(runnable), new WeakReference<TaskNode>(this));
            }
        }

        public void insertAfter(@NonNull TaskNode node) {
            if (PatchProxy.isSupport(new Object[]{node}, this, changeQuickRedirect, 9703225)) {
                PatchProxy.accessDispatch(new Object[]{node}, this, changeQuickRedirect, 9703225);
            } else {
                // Inserts node directly after this one under the shared lock. With the list head,
                // A, calling head.insertAfter(B) gives head, B, A.
                lock.lock();
                try {
                    if (next != null) {
                        next.prev = node;
                    }
                    node.next = next;
                    next = node;
                    node.prev = this;
                } finally {
                    lock.unlock();
                }
            }
        }

        public NodeRunnable remove() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13904014)) {
                return (NodeRunnable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13904014);
            } else {
                // Links the neighbours to each other and clears this node's own links, so a second
                // remove changes nothing. Returns the wrapper that was queued for this node.
                lock.lock();
                try {
                    if (prev != null) {
                        prev.next = next;
                    }
                    if (next != null) {
                        next.prev = prev;
                    }
                    prev = null;
                    next = null;
                } finally {
                    lock.unlock();
                }
                return wrapper;
            }
        }
    }

    static class NodeRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<Runnable> runnableRef;
        public WeakReference<TaskNode> nodeRef;

        public NodeRunnable(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            if (PatchProxy.isSupport(new Object[]{runnableRef, nodeRef}, this, changeQuickRedirect, 1480491)) {
                PatchProxy.accessDispatch(new Object[]{runnableRef, nodeRef}, this, changeQuickRedirect, 1480491);
            } else {
                this.runnableRef = runnableRef;
                this.nodeRef = nodeRef;
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1231321)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1231321);
            } else {
                // Either reference may already be cleared once the owning SafeHandler is gone, so
                // each is checked on its own.
                Runnable runnable = runnableRef.get();
                TaskNode node = nodeRef.get();
                // The node is unlinked before the runnable runs, so it leaves the list even if the
                // runnable throws.
                if (node != null) {
                    node.remove();
                }
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }
}
