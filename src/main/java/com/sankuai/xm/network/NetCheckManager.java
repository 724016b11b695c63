/*
 * Tracks the device's connection type and notifies registered listeners when it changes. init
 * stores a context and registers a connectivity broadcast receiver, plus a network callback on
 * newer platform levels. Both paths lead to checkNetworkState, which maps the active NetworkInfo
 * to an int type through NetMonitor and acts only when that type differs from the last one seen. A
 * change updates NetMonitor and hands a snapshot of the listener list to a scheduler queue thread.
 * unInit undoes the registrations and clears the listeners.
 */
package com.sankuai.xm.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.ArrayList;

public class NetCheckManager {
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile NetCheckManager sInstance;
    public Context mContext;
    public NetworkReceiver mNetworkReceiver;
    public NetworkReceiverImpl24 mNetworkReceiverImpl24;
    public ArrayList<OnNetworkChangeListener> mListeners;
    /**
     * Null until the first check, so the first check after startup always notifies.
     */
    public volatile Integer mNetType;

    public NetCheckManager() {
        mListeners = new ArrayList<OnNetworkChangeListener>();
        mNetType = null;
    }

    public static NetCheckManager getInstance() {
        if (sInstance == null) {
            synchronized (NetCheckManager.class) {
                if (sInstance == null) {
                    sInstance = new NetCheckManager();
                }
            }
        }
        return sInstance;
    }

    public static class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetLogUtil.d("NetworkReceiver::onReceive intent = %s", intent);
            // A static receiver holds no outer reference, so it reaches the shared state through
            // the singleton, using the broadcast's own context.
            getInstance().checkNetworkState(context);
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private class NetworkReceiverImpl24 extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(@NonNull Network network) {
            NetLogUtil.d("NetworkReceiver::onReceive onAvailable");
            // Unlike the broadcast path, this reads the context stored by init.
            checkNetworkState(mContext);
        }

        @Override
        public void onLost(@NonNull Network network) {
            NetLogUtil.d("NetworkReceiver::onReceive onLost");
            checkNetworkState(mContext);
        }
    }

    private void checkNetworkState(Context context) {
        ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        try {
            // If this throws, networkInfo stays null and is still passed on to checkNetType and to
            // the listeners.
            networkInfo = cmgr.getActiveNetworkInfo();
        } catch (Exception e) {
            NetLogUtil.e(e.getMessage());
        }

        int netType = NetMonitor.checkNetType(networkInfo);
        // The Integer is unboxed, so the comparison is by value; for example, seeing type 1 twice
        // notifies once, and seeing 1 and then 2 notifies again.
        if ((mNetType == null) || (mNetType != netType)) {
            mNetType = netType;
            NetLogUtil.d("NetCheckManager:: checkNetworkState: netType %d", netType);
            NetMonitor.initNetType(netType);
            notifyNetworkChange(networkInfo);
        }
    }

    private void notifyNetworkChange(final NetworkInfo info) {
        // Listeners run on the scheduler's queue thread, not on the receiver or callback thread.
        ThreadPoolScheduler.getInstance().runOnQueueThread(32, new Runnable() {
            @Override
            public void run() {
                ArrayList<OnNetworkChangeListener> listeners;
                synchronized (mListeners) {
                    // Copying under the lock lets listeners register or unregister during dispatch
                    // without a ConcurrentModificationException, and no lock is held while
                    // listener code runs.
                    listeners = new ArrayList<OnNetworkChangeListener>(mListeners);
                }

                for (OnNetworkChangeListener listener : listeners) {
                    listener.onNetWorkChange(info);
                }
            }
        });
    }

    private void initNetworkChangeReceiver() {
        if (mContext == null) {
            return;
        }

        try {
            // The network callback is only used from API 34 on; the broadcast receiver is always registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                // Drops the earlier callback so that calling init again does not leave duplicate
                // registrations.
                if (mNetworkReceiverImpl24 != null) {
                    connectivityManager.unregisterNetworkCallback(mNetworkReceiverImpl24);
                }
                mNetworkReceiverImpl24 = new NetworkReceiverImpl24();
                NetworkRequest request = new NetworkRequest.Builder().build();
                connectivityManager.registerNetworkCallback(request, mNetworkReceiverImpl24);
            }

            // Replaces any earlier receiver for the same reason as the callback above.
            if (mNetworkReceiver != null) {
                mContext.unregisterReceiver(mNetworkReceiver);
            }
            mNetworkReceiver = new NetworkReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            mContext.registerReceiver(mNetworkReceiver, filter);
        } catch (Exception e) {
            NetLogUtil.e(e.getMessage());
        }
    }

    public void init(Context context) {
        mContext = context;
        // Calling init again replaces the earlier registrations.
        initNetworkChangeReceiver();
    }

    public void unInit() {
        if (mContext == null) {
            return;
        }

        try {
            // Each unregister step has its own catch, so a failure here still lets the callback
            // and listener cleanup run.
            mContext.unregisterReceiver(mNetworkReceiver);
        } catch (Exception e) {
            NetLogUtil.e(e.getMessage());
        }
        mNetworkReceiver = null;
        if (mNetworkReceiverImpl24 != null) {
            try {
                ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(mNetworkReceiverImpl24);
            } catch (Exception e) {
                NetLogUtil.e(e.getMessage());
            }
            mNetworkReceiverImpl24 = null;
        }
        // mNetType is not reset, so after a re-init the first check notifies only if the type has
        // changed.
        synchronized (mListeners) {
            mListeners.clear();
        }
    }

    public void registerListener(OnNetworkChangeListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    public void unRegisterListener(OnNetworkChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public interface OnNetworkChangeListener {
        /**
         * info is the NetworkInfo read for the change; it can be null when no network is active or
         * the lookup threw.
         */
        void onNetWorkChange(NetworkInfo info);
    }
}
