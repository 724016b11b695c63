/*
 * Holds PCM Buffer objects in first-in first-out order on a ConcurrentLinkedQueue, so producers
 * can push and consumers can poll or peek from different threads without extra locking. Each
 * public method first asks PatchProxy whether a replacement is registered for its key. When one
 * is, the call is handed to PatchProxy.accessDispatch and the body below is skipped. Taking
 * buffers out does not return them to Buffer's recycle pool; release only drops the queue's
 * references to them.
 */
package com.dianping.video.model;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.Logger16;

//存储pcm数据Buffer的队列
public class AudioPcmDataQueue {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-1417201889980674132L);
    }

    public Queue<Buffer> queue;

    public AudioPcmDataQueue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14363563)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14363563);
            return;
        }
        // Every method dereferences queue, so if the constructor is redirected and skips this
        // line, queue stays null.
        queue = new ConcurrentLinkedQueue<>();
    }

    public Buffer poll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 651102)) {
            return (Buffer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 651102);
        }
        // The size is logged before removal, so it still counts the buffer about to be returned;
        // poll returns null when the queue is empty.
        Logger16.getInstance().print("AudioPcmDataQueue", "poll a buffer,size = " + queue.size());
        return queue.poll();
    }

    public void push(Buffer buffer) {
        if (PatchProxy.isSupport(new Object[] {buffer}, this, changeQuickRedirect, 8851811)) {
            PatchProxy.accessDispatch(new Object[] {buffer}, this, changeQuickRedirect, 8851811);
            return;
        }
        queue.offer(buffer);
        Logger16.getInstance().print("AudioPcmDataQueue", "push a buffer,size = " + queue.size());
    }

    public boolean isEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15962474)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15962474);
        }
        return queue.isEmpty();
    }

    public Buffer peek() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1299129)) {
            return (Buffer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1299129);
        }
        return queue.peek();
    }

    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14061436)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14061436);
            return;
        }
        queue.clear();
    }

    public int size() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13622819)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13622819);
        }
        // ConcurrentLinkedQueue.size walks the whole queue, so it costs time in proportion to its
        // length and can be stale while other threads push or poll.
        return queue.size();
    }
}
