/*
 * Keeps a process-wide table of compression handlers keyed by message channel, and runs
 * compression for media messages off the caller's thread. Handlers are added and removed through
 * register and unregister. Every read or write of the table after construction happens under one
 * lock object, so lookups from the worker thread see a consistent map. The key -1 is a catch-all
 * that the lookup and the need-compress check fall back on. startCompress resolves the handler on
 * a queued worker and reports each state through the callback.
 */
package com.sankuai.xm.im.transfer.upload;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.message.handler.AbstractMediaMsgHandler;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.HashMap;

public class CompressManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked creation in getInstance gives other threads a fully
     * built instance.
     */
    public static volatile CompressManager sInstance;
    /**
     * Maps a channel to its handler, and the key -1 stands for every channel. It is guarded by
     * mCompressHandlerLock, not by the instance monitor.
     */
    public HashMap<Short, IMClient.CompressHandler> mReceiveCompressHandler;
    public Object mCompressHandlerLock;

    static {
        a.c(8186019678194727823L);
    }

    public CompressManager() {
        // When PatchProxy reports a dispatch for this method, it takes over the call and the body
        // below is skipped. Every method here starts with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10377522)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10377522);
            return;
        }
        mCompressHandlerLock = new Object();
        mReceiveCompressHandler = new HashMap<>();
    }

    public static CompressManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12244666)) {
            return (CompressManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12244666);
        }
        // The check runs once without the lock and again inside it, so two threads racing here
        // still create only one instance.
        if (sInstance == null) {
            synchronized (CompressManager.class) {
                if (sInstance == null) {
                    sInstance = new CompressManager();
                }
            }
        }
        return sInstance;
    }

    public IMClient.CompressHandler getCompressHandler(MediaMessage msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 8565519)) {
            return (IMClient.CompressHandler) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 8565519);
        }
        synchronized (mCompressHandlerLock) {
            IMClient.CompressHandler handler = null;
            // A channel registered with a null handler passes this check but yields null, so it
            // also falls back to -1. The method returns null when neither entry holds a handler.
            if (mReceiveCompressHandler.containsKey(msg.getChannel())) {
                handler = mReceiveCompressHandler.get(msg.getChannel());
            }
            if (handler == null) {
                // fall back to the handler registered for all channels
                handler = mReceiveCompressHandler.get((short) -1);
            }
            return handler;
        }
    }

    public boolean isNeedCompress(short channel) {
        if (PatchProxy.isSupport(new Object[]{new Short(channel)}, this, changeQuickRedirect, 10837764)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Short(channel)}, this, changeQuickRedirect, 10837764);
        }
        synchronized (mCompressHandlerLock) {
            //所有渠道都配置需要压缩或者单个渠道配置需要压缩都认为需要压缩
            return mReceiveCompressHandler.containsKey(channel) || mReceiveCompressHandler.containsKey((short) -1);
        }
    }

    public void registerCompressHandler(short channel, IMClient.CompressHandler compressHandlerCallback) {
        if (PatchProxy.isSupport(new Object[]{new Short(channel), compressHandlerCallback}, this, changeQuickRedirect, 2942307)) {
            PatchProxy.accessDispatch(new Object[]{new Short(channel), compressHandlerCallback}, this, changeQuickRedirect, 2942307);
            return;
        }
        synchronized (mCompressHandlerLock) {
            if (mReceiveCompressHandler.containsKey(channel)) {
                return;
            }
            // The first registration wins and a second call for the same channel is ignored, so
            // replacing a handler needs unregisterCompressHandler first. A null callback is stored
            // as it is. That makes isNeedCompress true for the channel while getCompressHandler
            // falls back to -1.
            mReceiveCompressHandler.put(channel, compressHandlerCallback);
        }
    }

    public void unregisterCompressHandler(short channel) {
        if (PatchProxy.isSupport(new Object[]{new Short(channel)}, this, changeQuickRedirect, 6000029)) {
            PatchProxy.accessDispatch(new Object[]{new Short(channel)}, this, changeQuickRedirect, 6000029);
            return;
        }
        synchronized (mCompressHandlerLock) {
            // Removing a channel that was never registered does nothing. Removing -1 drops the
            // catch-all for all channels.
            mReceiveCompressHandler.remove(channel);
        }
    }

    public void startCompress(final MediaMessage message, final AbstractMediaMsgHandler.CompressOperationCallback callback) {
        if (PatchProxy.isSupport(new Object[]{message, callback}, this, changeQuickRedirect, 15422557)) {
            PatchProxy.accessDispatch(new Object[]{message, callback}, this, changeQuickRedirect, 15422557);
            return;
        }
        // Without a message or a callback there is nowhere to report a result, so nothing is
        // queued.
        if (null == callback || null == message) {
            return;
        }
        // Work runs on scheduler queue 14, wrapped by Tracing.getTraceRunnable. The callback
        // therefore fires on that worker thread, not on the caller's thread.
        ThreadPoolScheduler.getInstance().runOnQueueThread(14, Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                // This stays -1 when no handler is found, and the log line then prints -1.
                int state = -1;
                IMClient.CompressHandler compressHandler = getCompressHandler(message);
                // compress states: 12 compressing, 10 succeeded, 11 failed
                if (compressHandler != null) {
                    callback.onCompressStateChanged(message, 12);
                    // Only a return of 0 counts as success. A handler returning 0 yields 12 then
                    // 10, and one returning 3 yields 12 then 11 with state=3 logged.
                    state = compressHandler.startCompress(message);
                    callback.onCompressStateChanged(message, state == 0 ? 10 : 11);
                } else {
                    // Without a handler the callback gets only the failed state, with no
                    // compressing state before it.
                    callback.onCompressStateChanged(message, 11);
                }
                IMLog.i("compress result:uuid=%s state=%s", message.getMsgUuid(), String.valueOf(state));
            }
        }));
    }
}
