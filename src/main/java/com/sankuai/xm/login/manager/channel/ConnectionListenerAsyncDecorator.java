/*
 * Wraps another ConnectionListener so that every callback it receives is posted to queue thread 12
 * through ServiceManager.threadService() rather than run on the caller's thread. Each callback
 * follows the same steps. It first checks PatchProxy with its arguments boxed into an Object
 * array, and returns early if the call is redirected. Otherwise it builds an anonymous Runnable
 * that forwards the original arguments to the wrapped listener. It wraps that runnable with
 * Tracing.getTraceRunnable and queues it. The caller returns as soon as the task is queued, not
 * when the wrapped listener has handled the event.
 */
package com.sankuai.xm.login.manager.channel;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.login.beans.AuthResult;
import com.sankuai.xm.login.manager.ConnectionListener;

//连接回调异步代理类
public class ConnectionListenerAsyncDecorator implements ConnectionListener {
    /**
     * Shared static checked by every constructor and method before its normal body; it is passed
     * to PatchProxy together with the boxed arguments and a per-method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8133001104289489951L);
    }
    /**
     * Receives every forwarded callback. Nothing here checks it for null; it is only dereferenced
     * inside the queued runnables, so a null listener would fail on the queue thread, not here.
     */
    public ConnectionListener mConnectionListener;
    public ConnectionListenerAsyncDecorator(ConnectionListener connectionListener) {
        Object[] os = {connectionListener};
        ChangeQuickRedirect changeQuickRedirect = ConnectionListenerAsyncDecorator.changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this id, accessDispatch handles the
        // call and the return skips the assignment below. The same guard opens every method in
        // this class.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3768207)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3768207);
            return;
        }
        mConnectionListener = connectionListener;
    }

    /**
     * Single point through which every callback reaches the queue, so all of them go to the same
     * queue id.
     */
    private void runOnReceiveMsgThread(Runnable runnable) {
        Object[] os = {runnable};
        ChangeQuickRedirect changeQuickRedirect = ConnectionListenerAsyncDecorator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12798101)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12798101);
            return;
        }
        // 12: 接收消息的队列线程
        ServiceManager.threadService().runOnQueueThread(12, runnable);
    }

    /**
     * 接收到身份验证回复消息
     *
     * @param result 身份认证响应
     */
    @Override
    public void onAuth(final AuthResult result) {
        Object[] os = {result};
        ChangeQuickRedirect changeQuickRedirect = ConnectionListenerAsyncDecorator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9898093)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9898093);
            return;
        }
        // The runnable captures result, which is why the parameter is final; the wrapped listener
        // reads it only when the queue thread runs the task.
        runOnReceiveMsgThread(Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                mConnectionListener.onAuth(result);
            }
        }));
    }

    /**
     * 受到服务器返回的数据
     *
     * @param uri 协议uri
     * @param buf 数据包
     */
    @Override
    public void onData(final int uri, final byte[] buf) {
        // The primitive uri is boxed as an Integer because PatchProxy takes an Object array. The
        // buf array reference is captured as is.
        Object[] os = {new Integer(uri), buf};
        ChangeQuickRedirect changeQuickRedirect = ConnectionListenerAsyncDecorator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11661346)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11661346);
            return;
        }
        // Returns right after queuing, so the wrapped listener's onData runs after this method has
        // returned.
        runOnReceiveMsgThread(Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                mConnectionListener.onData(uri, buf);
           }
        }));
    }

    /**
     * 用户踢出通知
     *
     * @param uid       当前用户UID
     * @param terminate 踢出原因
     */
    @Override
    public void onKickedOut(final long uid, final int terminate) {
        // The long uid and int terminate are boxed as Long and Integer for the PatchProxy argument
        // array.
        Object[] os = {new Long(uid), new Integer(terminate)};
        ChangeQuickRedirect changeQuickRedirect = ConnectionListenerAsyncDecorator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6647527)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6647527);
            return;
        }
        runOnReceiveMsgThread(Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                mConnectionListener.onKickedOut(uid, terminate);
            }
        }));
    }

    /**
     * 用户注销通知
     *
     * @param offline 是否离线
     */
    @Override
    public void onLogoff(final boolean offline) {
        // The boolean is boxed as a Byte, for example offline true becomes Byte 1 and false
        // becomes Byte 0, before it is passed to PatchProxy.
        Object[] os = {new Byte(offline ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ConnectionListenerAsyncDecorator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3054404)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3054404);
            return;
        }
        // The original boolean offline, not the Byte, is captured and passed to the wrapped
        // listener.
        runOnReceiveMsgThread(Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                mConnectionListener.onLogoff(offline);
            }
        }));
    }

    /**
     * 连接相关状态变化通知
     *
     * @param state 连接状态
     */
    @Override
    public void onStatusChanged(final int state) {
        Object[] os = {new Integer(state)};
        ChangeQuickRedirect changeQuickRedirect = ConnectionListenerAsyncDecorator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13278836)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13278836);
            return;
        }
        // The state value is forwarded unchanged; this class does not interpret it.
        runOnReceiveMsgThread(Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                mConnectionListener.onStatusChanged(state);
            }
        }));
    }

    /**
     * 连接超时回调
     *
     * @param id ID
     */
    @Override
    public void onTimeout(final int id) {
        Object[] os = {new Integer(id)};
        ChangeQuickRedirect changeQuickRedirect = ConnectionListenerAsyncDecorator.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10514153)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10514153);
            return;
        }
        // The id is forwarded as is, on the same queue as the other callbacks.
        runOnReceiveMsgThread(Tracing.getTraceRunnable(new Runnable() {
            @Override
            public void run() {
                mConnectionListener.onTimeout(id);
            }
        }));
    }
}
