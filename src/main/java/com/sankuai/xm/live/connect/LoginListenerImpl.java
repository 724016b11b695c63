/*
 * Receives callbacks from ConnectionClient and turns them into ConnectManager updates. Auth
 * results, kick-outs, logoffs and raw status codes become ConnectStatus values and listener
 * notices, while incoming data is passed to a LiveProtoHandler. mCurrentUserID holds the uid of
 * the last successful auth, so a kick-out for another uid is ignored. An auth failure, a matching
 * kick-out or a logoff resets it to 0.
 */
package com.sankuai.xm.live.connect;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.live.LiveProtoHandler;
import com.sankuai.xm.live.util.LiveLog;
import com.sankuai.xm.login.beans.AuthResult;
import com.sankuai.xm.login.manager.IConnectionListener;

public class LoginListenerImpl implements IConnectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8552331024027068173L);
    }

    public ConnectManager mConnectManager;
    /**
     * Uid of the last successful auth, or 0 when none is active; onKickedOut compares against it.
     */
    public long mCurrentUserID;
    /**
     * Created once in the constructor; every onData call is routed to it.
     */
    public LiveProtoHandler mHandler;

    public LoginListenerImpl(ConnectManager manager) {
        Object[] objArr = {manager};
        ChangeQuickRedirect changeQuickRedirect = LoginListenerImpl.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4823078)) {
            this.mConnectManager = manager;
            this.mHandler = new LiveProtoHandler();
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4823078);
    }

    private ConnectStatus statusToConnectStatus(int status) {
        Object[] objArr = {new Integer(status)};
        ChangeQuickRedirect changeQuickRedirect = LoginListenerImpl.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11078372)) {
            ConnectStatus cs = null;
            // Any code not listed below, for example 6 or -8, falls to default and null is
            // returned; onStatusChanged passes that null on to setConnectStatus unchanged.
            switch (status) {
                case 0:
                case -1:
                case -6:
                case -7:
                    cs = ConnectStatus.DISCONNECTED;
                    break;
                case 1:
                case 2:
                case 3:
                case 5:
                case -5:
                    cs = ConnectStatus.CONNECTING;
                    break;
                case 4:
                    cs = ConnectStatus.CONNECTED;
                    break;
                case -2:
                    cs = ConnectStatus.KICKOFF;
                    break;
                case -3:
                    cs = ConnectStatus.LOGOFF;
                    break;
                case -4:
                    cs = ConnectStatus.AUTH_FAILURE;
                    break;
                default:
                    break;
            }
            return cs;
        }
        return (ConnectStatus) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11078372);
    }

    @Override
    public void onAuth(AuthResult result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = LoginListenerImpl.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4401155)) {
            // A null result is ignored without logging or a status change.
            if (result == null) {
                return;
            }
            LiveLog.log("LiveSDK::onAuth, rescode = " + result.getResultCode() + ",uid = " + result.getUid());
            String xsid = result.getXsid();
            // Only log whether a session cookie is present, never its value
            LiveLog.debug("LiveSDK::onAuth,cookie is empty? " + (xsid == null || xsid.isEmpty()));
            // Result code 0 is the only success; any other code clears the current uid and reports
            // AUTH_FAILURE.
            if (result.getResultCode() == 0) {
                this.mCurrentUserID = result.getUid();
                if (this.mConnectManager != null) {
                    // Listeners get onConnected with the uid and session id before the status
                    // becomes CONNECTED, so inside onConnected getConnectStatus still returns the
                    // previous status.
                    this.mConnectManager.onConnectSuccess(result.getUid(), result.getXsid());
                    this.mConnectManager.setConnectStatus(ConnectStatus.CONNECTED);
                }
            } else {
                this.mCurrentUserID = 0L;
                if (this.mConnectManager != null) {
                    this.mConnectManager.setConnectStatus(ConnectStatus.AUTH_FAILURE);
                }
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4401155);
    }

    @Override
    public void onData(int msgType, byte[] data) {
        Object[] objArr = {new Integer(msgType), data};
        ChangeQuickRedirect changeQuickRedirect = LoginListenerImpl.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5626560)) {
            // The payload is forwarded unchanged together with its message type.
            if (this.mHandler != null) {
                this.mHandler.onProto(msgType, data);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5626560);
    }

    @Override
    public void onKickedOut(long uid, int reason) {
        Object[] objArr = {new Long(uid), new Integer(reason)};
        ChangeQuickRedirect changeQuickRedirect = LoginListenerImpl.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5471503)) {
            LiveLog.log("LiveSDK::onKickedOut, uid = " + uid + " reason = " + reason);
            // Only a kick-out for the uid of the current session changes status. For example,
            // after a successful auth for uid 42, a kick for 42 sets KICKOFF and clears the uid,
            // while a kick for 7 is only logged. With mCurrentUserID at 0, a kick carrying uid 0
            // still matches.
            if (uid == this.mCurrentUserID && this.mConnectManager != null) {
                this.mConnectManager.setConnectStatus(ConnectStatus.KICKOFF);
                this.mCurrentUserID = 0L;
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5471503);
    }

    @Override
    public void onLogoff(boolean proactive) {
        Object[] objArr = {new Byte(proactive ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = LoginListenerImpl.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1133734)) {
            LiveLog.log("LiveSDK::onLogoff, offline = " + proactive);
            if (this.mConnectManager != null) {
                // proactive becomes the isLogoff flag of onDisconnected; unlike the other
                // callbacks no status is set here, and the uid is cleared even when there is no
                // manager.
                this.mConnectManager.onDisconnect(proactive);
            }
            this.mCurrentUserID = 0L;
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1133734);
    }

    @Override
    public void onStatusChanged(int status) {
        Object[] objArr = {new Integer(status)};
        ChangeQuickRedirect changeQuickRedirect = LoginListenerImpl.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5061485)) {
            LiveLog.log("LiveSDK::onStatusChanged, status = " + status);
            if (this.mConnectManager != null) {
                // The raw code is translated first, so an unrecognised code reaches
                // setConnectStatus as null.
                this.mConnectManager.setConnectStatus(statusToConnectStatus(status));
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5061485);
    }
}
