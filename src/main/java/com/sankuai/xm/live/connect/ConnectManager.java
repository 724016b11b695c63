/*
 * Owns the process-wide long connection for the live module: it wraps the shared ConnectionClient,
 * holds the latest ConnectStatus and fans connection events out to registered
 * LiveSDK.ConnectListener objects. createInstance must run before getInstance is of use, since
 * getInstance returns null until then. Commands such as connectForUser, connectForVisitor,
 * disconnect and logoff pass straight to ConnectionClient. LoginListenerImpl turns the client's
 * callbacks into calls to onConnectSuccess, onDisconnect and setConnectStatus, while
 * NetworkReceiver calls setConnectStatus and notifyNetworkChange on connectivity changes.
 * mConnectLock guards the listener set and the status write.
 */
package com.sankuai.xm.live.connect;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.live.LiveSDK;
import com.sankuai.xm.live.base.NetworkReceiver;
import com.sankuai.xm.live.room.LiveChatRoomManager;
import com.sankuai.xm.live.util.LiveLog;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.login.ConnectionClient;
import com.sankuai.xm.network.setting.EnvType;

import java.util.HashSet;

public class ConnectManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3347173019530936759L);
    }

    /**
     * Guards mConnectListenerSet and the write of mConnectStatus; every listener callback in this
     * class is made while it is held.
     */
    public Object mConnectLock;
    /**
     * Starts as DISCONNECTED and changes only through setConnectStatus.
     */
    public ConnectStatus mConnectStatus;
    /**
     * A HashSet, so registering the same listener twice keeps one entry and it is called once per
     * event.
     */
    public HashSet<LiveSDK.ConnectListener> mConnectListenerSet;
    public NetworkReceiver mNetReceiver;
    public ConnectionClient mConnectionClient;
    public LoginListenerImpl mLoginListener;

    /**
     * volatile so the double-checked creation in createInstance publishes a fully built instance
     * to threads that read it through getInstance without locking.
     */
    public static volatile ConnectManager mInstance;

    public ConnectManager(short appId, Context context, EnvType env) {
        Object[] objArr = {new Short(appId), context, env};
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1989443)) {
            this.mConnectLock = new Object();
            this.mConnectStatus = ConnectStatus.DISCONNECTED;
            this.mConnectListenerSet = new HashSet<>();
            // The shared client is initialised with this app id, context and environment before
            // its instance is cached and the login listener registered, since the rest of this
            // manager talks only to that cached instance.
            ConnectionClient.getInstance().init(context, appId, env);
            this.mConnectionClient = ConnectionClient.getInstance();
            // LoginListenerImpl keeps a reference back to this manager and turns the client's
            // callbacks into calls to onConnectSuccess, onDisconnect and setConnectStatus.
            this.mLoginListener = new LoginListenerImpl(this);
            this.mConnectionClient.registerConnectListener(this.mLoginListener);
            init();
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1989443);
    }

    public static void createInstance(short appId, Context context, EnvType env) {
        Object[] objArr = {new Short(appId), context, env};
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7831218)) {
            // Double-checked locking: the outer test keeps later calls cheap, and the second test
            // inside the lock stops two racing callers from both constructing. Later calls with
            // other arguments are ignored and the first instance stays.
            if (mInstance == null) {
                synchronized (ConnectManager.class) {
                    if (mInstance == null) {
                        mInstance = new ConnectManager(appId, context, env);
                    }
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7831218);
    }

    /**
     * Returns null until createInstance has run.
     */
    public static ConnectManager getInstance() {
        return mInstance;
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10231065)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10231065);
            return;
        }
        // Registration uses the context from EnvContext, not the one passed to the constructor;
        // with no context nothing is registered and connectivity changes are not forwarded.
        Context context = EnvContext.get().getContext();
        if (context != null) {
            NetworkReceiver networkReceiver = this.mNetReceiver;
            // An existing receiver is unregistered before being registered again, so it is never
            // registered twice for the same action; otherwise a new one is created.
            if (networkReceiver != null) {
                context.unregisterReceiver(networkReceiver);
            } else {
                this.mNetReceiver = new NetworkReceiver();
            }
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(this.mNetReceiver, intentFilter);
        }
    }

    public void checkOrReconnect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15162966)) {
            this.mConnectionClient.checkAndConnect();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15162966);
        }
    }

    public void connectForUser(long uid, String xsid) {
        Object[] objArr = {new Long(uid), xsid};
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14218531)) {
            // Nothing is returned here; listeners learn the outcome only through onConnectSuccess,
            // onDisconnect or setConnectStatus, the only methods in this class that call them.
            this.mConnectionClient.connect(uid, xsid);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14218531);
        }
    }

    public void connectForUser(String token, String xsid) {
        Object[] objArr = {token, xsid};
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15026671)) {
            this.mConnectionClient.connect(token, xsid);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15026671);
        }
    }

    public void connectForVisitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12088405)) {
            this.mConnectionClient.connect();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12088405);
        }
    }

    public boolean disconnect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 683427)) {
            this.mConnectionClient.disconnect();
            // Reports true once the client call returns, whatever the client did.
            return true;
        }
        return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 683427)).booleanValue();
    }

    public ConnectStatus getConnectStatus() {
        return this.mConnectStatus;
    }

    public ConnectionClient getConnectionClient() {
        return this.mConnectionClient;
    }

    public boolean logoff() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7031779)) {
            // Unlike disconnect, this returns the client's own result.
            return this.mConnectionClient.logoff();
        }
        return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7031779)).booleanValue();
    }

    public void notifyNetworkChange() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 598938)) {
            this.mConnectionClient.notifyNetworkChange();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 598938);
        }
    }

    public void onConnectSuccess(long uid, String xsid) {
        Object[] objArr = {new Long(uid), xsid};
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3750811)) {
            // Only whether the session id is empty is logged, not its value.
            LiveLog.log("ConnectManager::onConnectSuccess uid = " + uid + "xsid is empty? " + TextUtils.isEmpty(xsid));
            synchronized (this.mConnectLock) {
                if (!this.mConnectListenerSet.isEmpty()) {
                    // Listeners run on the caller's thread while mConnectLock is held, so a slow
                    // listener delays registration changes and events arriving on other threads.
                    for (LiveSDK.ConnectListener listener : this.mConnectListenerSet) {
                        listener.onConnected(uid, xsid);
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3750811);
    }

    public void onDisconnect(boolean isLogoff) {
        Object[] objArr = {new Byte(isLogoff ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10579745)) {
            synchronized (this.mConnectLock) {
                if (!this.mConnectListenerSet.isEmpty()) {
                    for (LiveSDK.ConnectListener listener : this.mConnectListenerSet) {
                        listener.onDisconnected(isLogoff);
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10579745);
    }

    public void registerConnectListener(LiveSDK.ConnectListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14248521)) {
            synchronized (this.mConnectLock) {
                this.mConnectListenerSet.add(listener);
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14248521);
    }

    public void setConnectStatus(ConnectStatus status) {
        Object[] objArr = {status};
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13871444)) {
            LiveLog.log("ConnectManager::setConnectStatus, status = " + status + ", uid = " + AccountManager.getInstance().getUid());
            // The chat room manager hears of the status before the field is updated and outside
            // mConnectLock, so a getConnectStatus call made from inside it still returns the
            // previous status.
            LiveChatRoomManager.getInstance().onConnectStatusChange(status);
            synchronized (this.mConnectLock) {
                // A null status, which LoginListenerImpl passes for unknown codes, is stored and
                // sent to listeners as is.
                this.mConnectStatus = status;
                if (!this.mConnectListenerSet.isEmpty()) {
                    for (LiveSDK.ConnectListener listener : this.mConnectListenerSet) {
                        listener.onStatusChanged(status);
                    }
                }
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13871444);
    }

    public void setUserNick(String userNick) {
        Object[] objArr = {userNick};
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13439365)) {
            // The nick is stored on AccountManager only; this manager keeps no copy.
            AccountManager.getInstance().setNick(userNick);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13439365);
        }
    }

    public void unregisterConnectListener(LiveSDK.ConnectListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = ConnectManager.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14939173)) {
            synchronized (this.mConnectLock) {
                // Removing a listener that was never registered does nothing.
                this.mConnectListenerSet.remove(listener);
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14939173);
    }
}
