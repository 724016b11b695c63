/*
 * Forwards each detection command and each connection event to one detector built in the
 * constructor, and adds no logic of its own. Every method first asks PatchProxy whether a redirect
 * is installed for its id. If one is, the call is dispatched there and the method returns without
 * touching the detector. Otherwise the call goes straight to mHeartDetector with the same
 * arguments.
 */
package com.sankuai.xm.login.manager.heartbeat;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.beans.AuthResult;
import com.sankuai.xm.login.manager.BaseConnectionListener;
import com.sankuai.xm.login.manager.ConnectionManager;

public class HeartBeatManager extends BaseConnectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Typed as the base detector, but on the constructor's normal path it is a SmartHeartDetector
     * that holds both the connection manager and the callback.
     */
    public BaseHeartDetector mHeartDetector;

    static {
        a.c(-1225378193687519706L);
    }

    public HeartBeatManager(ConnectionManager connectionManager, BaseHeartDetector.Callback callback) {
        if (PatchProxy.isSupport(new Object[]{connectionManager, callback}, this, changeQuickRedirect, 1159057)) {
            PatchProxy.accessDispatch(new Object[]{connectionManager, callback}, this, changeQuickRedirect, 1159057);
            return;
        }
        mHeartDetector = new SmartHeartDetector(connectionManager, callback);
    }

    public void startDetect() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14610043)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14610043);
            return;
        }
        // The detector's boolean result is discarded, so callers of this manager cannot tell
        // whether detection started.
        mHeartDetector.startDetect();
    }

    public void quickDetect() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3280309)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3280309);
            return;
        }
        // As with startDetect, the quick detect's boolean result is dropped here.
        mHeartDetector.quickDetect();
    }

    public void stopDetect() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1604307)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1604307);
            return;
        }
        // Stopping goes only to the detector; this manager keeps no timer or state of its own to
        // clear.
        mHeartDetector.stopDetect();
    }

    public void notifyNetworkStatusChanged() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8493868)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8493868);
            return;
        }
        // Network and app state changes are passed through unchanged; the app state integer is not
        // checked here.
        mHeartDetector.notifyNetworkStatusChanged();
    }

    public void notifyAppStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 13291279)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 13291279);
            return;
        }
        mHeartDetector.notifyAppStateChanged(state);
    }

    @Override
    public void onAuth(AuthResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 4250878)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 4250878);
            return;
        }
        // Connection events received by this listener reach the detector in the same order and
        // with the same arguments, so the detector tracks auth, status, data, logoff, kick-out and
        // timeout exactly as this listener sees them.
        mHeartDetector.onAuth(result);
    }

    @Override
    public void onStatusChanged(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, 13635681)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, 13635681);
            return;
        }
        mHeartDetector.onStatusChanged(status);
    }

    @Override
    public void onData(int type, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{type, data}, this, changeQuickRedirect, 1168057)) {
            PatchProxy.accessDispatch(new Object[]{type, data}, this, changeQuickRedirect, 1168057);
            return;
        }
        mHeartDetector.onData(type, data);
    }

    @Override
    public void onLogoff(boolean successful) {
        // The flag is boxed as the byte 1 or 0 for the patch check and dispatch, while the real
        // call below still passes the boolean.
        Object[] args = {(byte) (successful ? 1 : 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12040266)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12040266);
            return;
        }
        mHeartDetector.onLogoff(successful);
    }

    @Override
    public void onKickedOut(long appId, int terminal) {
        if (PatchProxy.isSupport(new Object[]{appId, terminal}, this, changeQuickRedirect, 5987738)) {
            PatchProxy.accessDispatch(new Object[]{appId, terminal}, this, changeQuickRedirect, 5987738);
            return;
        }
        mHeartDetector.onKickedOut(appId, terminal);
    }

    @Override
    public void onTimeout(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{errorCode}, this, changeQuickRedirect, 5644932)) {
            PatchProxy.accessDispatch(new Object[]{errorCode}, this, changeQuickRedirect, 5644932);
            return;
        }
        mHeartDetector.onTimeout(errorCode);
    }
}
