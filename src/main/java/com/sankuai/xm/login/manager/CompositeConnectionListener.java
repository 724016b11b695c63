/*
 * Receives connection events through the ConnectionListener callbacks and rebroadcasts each one to
 * every IConnectionListener held in the shared ListenerService. Callers add and drop listeners
 * with registerListener and unregisterListener. Each on* callback hands its arguments unchanged to
 * the matching notify* method. That method obtains a synchronous notifier for IConnectionListener
 * and invokes the same method on every listener through an anonymous callback. Timeout events are
 * the exception: they reach only listeners that also implement ConnectionListener.
 */
package com.sankuai.xm.login.manager;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.service.ListenerService;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.login.beans.AuthResult;

public class CompositeConnectionListener implements ConnectionListener{
    static {
        a.c(6166796190688473287L);
    }

    /**
     * Resolved once in the constructor and shared by every register, unregister and notify call on
     * this instance.
     */
    public ListenerService mListenerService;

    public CompositeConnectionListener() {
        mListenerService = ServiceManager.getService(ListenerService.class);
    }

    public void registerListener(IConnectionListener listener) {
        // Every listener added here gets the same priority value, Integer.MAX_VALUE.
        mListenerService.get(IConnectionListener.class).priority(Integer.MAX_VALUE).listen(listener);
    }

    public void unregisterListener(IConnectionListener listener) {
        mListenerService.get(IConnectionListener.class).remove(listener);
    }

    public void notifyAuth(AuthResult result) {
        mListenerService.notifier(IConnectionListener.class).sync().notifyListeners(new CollectionUtils.EachCallback<IConnectionListener>() {

            @Override
            public boolean run(IConnectionListener listener) {
                listener.onAuth(result);
                return false;
            }
        });
    }

    /**
     * buf is handed to each listener as the same array reference, so a listener that writes into
     * it changes the bytes that later listeners receive.
     */
    public void notifyData(final int uri, final byte[] buf) {
        mListenerService.notifier(IConnectionListener.class).sync().notifyListeners(new CollectionUtils.EachCallback<IConnectionListener>() {

            @Override
            public boolean run(IConnectionListener listener) {
                listener.onData(uri, buf);
                return false;
            }
        });

    }

    public void notifyKickedOut(final long uid, final int reason) {
        mListenerService.notifier(IConnectionListener.class).sync().notifyListeners(new CollectionUtils.EachCallback<IConnectionListener>() {

            @Override
            public boolean run(IConnectionListener listener) {
                listener.onKickedOut(uid, reason);
                return false;
            }
        });
    }

    public void notifyLogoff(final boolean offline) {
        mListenerService.notifier(IConnectionListener.class).sync().notifyListeners(new CollectionUtils.EachCallback<IConnectionListener>() {

            @Override
            public boolean run(IConnectionListener listener) {
                listener.onLogoff(offline);
                return false;
            }
        });
    }

    public void notifyStatusChanged(final int status) {
        mListenerService.notifier(IConnectionListener.class).sync().notifyListeners(new CollectionUtils.EachCallback<IConnectionListener>() {

            @Override
            public boolean run(IConnectionListener listener) {
                listener.onStatusChanged(status);
                return false;
            }
        });
    }

    public void notifyTimeout(final int id) {
        mListenerService.notifier(IConnectionListener.class).sync().notifyListeners(new CollectionUtils.EachCallback<IConnectionListener>() {

            @Override
            public boolean run(IConnectionListener listener) {
                // A listener that implements only IConnectionListener is skipped for timeouts,
                // because casting it would throw ClassCastException.
                if (listener instanceof ConnectionListener) {
                    ((ConnectionListener)listener).onTimeout(id);
                }
                return false;
            }
        });
    }

    /**
     * Each override only forwards to its notify method, so an event delivered to this object
     * reaches the registered listeners in one step.
     */
    @Override
    public void onAuth(AuthResult result) {
        notifyAuth(result);
    }

    @Override
    public void onLogoff(boolean offline) {
        notifyLogoff(offline);
    }

    @Override
    public void onKickedOut(long uid, int src) {
        notifyKickedOut(uid, src);
    }

    @Override
    public void onData(int uri, byte[] data) {
        notifyData(uri, data);
    }

    @Override
    public void onStatusChanged(int status) {
        notifyStatusChanged(status);
    }

    @Override
    public void onTimeout(int id) {
        notifyTimeout(id);
    }
}
