/*
 * Exposes the IM connection to callers as a thin facade: connecting, sending, push tokens, status
 * queries, environment, cipher and listener registration all forward to the IMCore singleton,
 * except getUid, which reads AccountManager, and getService, which uses ServiceManager. Each
 * method boxes its arguments into an Object array and asks PatchProxy.isSupport, with the shared
 * changeQuickRedirect and its own integer id, whether a redirect applies. If one does,
 * accessDispatch runs instead and its Object result is cast and unboxed. Otherwise the default
 * forwarding call runs. The class keeps no connection state itself, lists IMCore as its init
 * dependency and gives empty ConnectionListener callbacks for subclasses to override.
 */
package com.sankuai.xm.login.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.IMCore;
import com.sankuai.xm.base.AuthInfo;
import com.sankuai.xm.base.event.StampListener;
import com.sankuai.xm.base.init.BaseInit;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.service.ServiceNotAvailableException;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.login.beans.AuthResult;
import com.sankuai.xm.network.setting.EnvType;

import java.util.List;

public abstract class BaseConnectionClient extends BaseInit implements ConnectionListener {
    /**
     * Static, so one redirect object is shared by every instance and consulted by every method
     * here, each under its own id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The no-arg form delegates to the BaseInit-taking constructor with null, so super(2, null)
     * has already run before the redirect check. A redirect here can only run extra work after
     * construction; it cannot replace it.
     */
    public BaseConnectionClient() {
        this(null);
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11074843)) {
            PatchProxy.accessDispatch(args, this, redirect, 11074843);
        }
    }

    /**
     * Connects by numeric uid and token; the account-string overload below takes a different path
     * into IMCore.
     */
    public void connect(long uid, String token) {
        // The primitive uid is boxed as a Long so it can travel in the Object array handed to
        // PatchProxy; every method builds this array even when no redirect applies.
        Object[] args = {new Long(uid), token};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 812121)) {
            PatchProxy.accessDispatch(args, this, redirect, 812121);
        } else {
            IMCore.getInstance().connect(uid, token);
        }
    }

    /**
     * Plain send with only a payload. The overloads below add either a boolean flag or a short
     * command, and all three go straight to the matching IMCore.send.
     */
    public void send(byte[] data) {
        Object[] args = {data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12823343)) {
            PatchProxy.accessDispatch(args, this, redirect, 12823343);
        } else {
            IMCore.getInstance().send(data);
        }
    }

    public void setPushToken(String token) {
        Object[] args = {token};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2774174)) {
            PatchProxy.accessDispatch(args, this, redirect, 2774174);
        } else {
            IMCore.getInstance().setPushToken(token);
        }
    }

    /**
     * The constant 2 and the given parent go unchanged to BaseInit's constructor. A null parent is
     * allowed, since the no-arg constructor passes exactly that.
     */
    public BaseConnectionClient(BaseInit baseInit) {
        super(2, baseInit);
        Object[] args = {baseInit};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12441735)) {
            PatchProxy.accessDispatch(args, this, redirect, 12441735);
        }
    }

    @Override // com.sankuai.xm.base.init.BaseInit
    public List<BaseInit> getDependOn() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The default dependency list holds one element, the IMCore singleton, so this client is
        // declared to depend on IMCore before its own initialisation.
        return PatchProxy.isSupport(args, this, redirect, 7025783) ? (List) PatchProxy.accessDispatch(args, this, redirect, 7025783) : CollectionUtils.asList(new BaseInit[]{IMCore.getInstance()});
    }

    public void connect(String account, String token) {
        Object[] args = {account, token};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2277501)) {
            PatchProxy.accessDispatch(args, this, redirect, 2277501);
        } else {
            IMCore.getInstance().connect(account, token);
        }
    }

    public void send(byte[] data, boolean flag) {
        // A boolean is boxed as a Byte rather than a Boolean: true becomes 1 and false becomes 0.
        // For example, send(data, true) puts {data, (byte) 1} in args, while IMCore still receives
        // the original boolean.
        Object[] args = {data, new Byte(flag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13544336)) {
            PatchProxy.accessDispatch(args, this, redirect, 13544336);
        } else {
            IMCore.getInstance().send(data, flag);
        }
    }

    /**
     * Two-argument form that also passes a channel string; the single-token overload above
     * forwards only the token.
     */
    public void setPushToken(String token, String channel) {
        Object[] args = {token, channel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6486477)) {
            PatchProxy.accessDispatch(args, this, redirect, 6486477);
        } else {
            IMCore.getInstance().setPushToken(token, channel);
        }
    }

    /**
     * Connects with no arguments, so IMCore must already hold whatever credentials it needs; the
     * uid and account overloads supply them explicitly.
     */
    public void connect() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2650215)) {
            PatchProxy.accessDispatch(args, this, redirect, 2650215);
        } else {
            IMCore.getInstance().connect();
        }
    }

    public void send(short command, byte[] data) {
        // The short command is boxed as a Short for the argument array and passed as a primitive
        // to IMCore along with the payload.
        Object[] args = {new Short(command), data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15656789)) {
            PatchProxy.accessDispatch(args, this, redirect, 15656789);
        } else {
            IMCore.getInstance().send(command, data);
        }
    }

    /**
     * Callback receiving the new token string. It is wired up only through the deprecated
     * registerTokenListener and unregisterTokenListener.
     */
    public interface TokenListener {
        void onTokenChanged(String token);
    }

    /**
     * Writes the uid into IMCore, whereas getUid reads from AccountManager, so what this sets is
     * not necessarily what getUid returns.
     */
    @Deprecated
    public void setUid(long uid) {
        Object[] args = {new Long(uid)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12538385)) {
            PatchProxy.accessDispatch(args, this, redirect, 12538385);
        } else {
            IMCore.getInstance().setUid(uid);
        }
    }

    /**
     * Receives the old and new values of the local id together. Nothing in this class registers or
     * fires it.
     */
    public interface LocalDidChangeListener {
        void onDidChanged(String oldDid, String newDid);
    }

    public long adjustByServerStamp(long stamp) {
        Object[] args = {new Long(stamp)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The default path returns IMCore's adjusted value unchanged. A redirected result arrives
        // as an Object and is cast to Long and unboxed.
        return PatchProxy.isSupport(args, this, redirect, 1306053) ? ((Long) PatchProxy.accessDispatch(args, this, redirect, 1306053)).longValue() : IMCore.getInstance().adjustByServerStamp(stamp);
    }

    public boolean checkAndConnect() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Returns IMCore's boolean directly, so its meaning is whatever IMCore reports.
        return PatchProxy.isSupport(args, this, redirect, 15940527) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 15940527)).booleanValue() : IMCore.getInstance().checkAndConnect();
    }

    public void disconnect() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1020235)) {
            PatchProxy.accessDispatch(args, this, redirect, 1020235);
        } else {
            IMCore.getInstance().disconnect();
        }
    }

    /**
     * Auth info comes straight from IMCore; this class caches nothing, so each call reflects
     * IMCore's current value.
     */
    public AuthInfo getAuthInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 4916875) ? (AuthInfo) PatchProxy.accessDispatch(args, this, redirect, 4916875) : IMCore.getInstance().getAuthInfo();
    }

    /**
     * Reads back the environment that setEnvironment stores in IMCore.
     */
    public EnvType getEnvironment() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 4288711) ? (EnvType) PatchProxy.accessDispatch(args, this, redirect, 4288711) : IMCore.getInstance().getEnvironment();
    }

    @Deprecated
    public long getLastLoginStamp() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Returns IMCore's last login stamp as a primitive long; a redirected result is cast to
        // Long and unboxed.
        return PatchProxy.isSupport(args, this, redirect, 5397587) ? ((Long) PatchProxy.accessDispatch(args, this, redirect, 5397587)).longValue() : IMCore.getInstance().getLastLoginStamp();
    }

    public <S> S getService(Class<S> cls) throws ServiceNotAvailableException {
        Object[] args = {cls};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Looks the service up through ServiceManager rather than IMCore; a missing service
        // surfaces as ServiceNotAvailableException from getServiceOrThrow. The cast to S is
        // unchecked and relies on the registry returning an instance of cls.
        return PatchProxy.isSupport(args, this, redirect, 9288795) ? (S) PatchProxy.accessDispatch(args, this, redirect, 9288795) : ServiceManager.getServiceOrThrow(cls);
    }

    public int getStatus() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The status is a raw int from IMCore; no mapping of values happens here.
        return PatchProxy.isSupport(args, this, redirect, 8542132) ? ((Integer) PatchProxy.accessDispatch(args, this, redirect, 8542132)).intValue() : IMCore.getInstance().getStatus();
    }

    public long getUid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The only getter that reads AccountManager instead of IMCore.
        return PatchProxy.isSupport(args, this, redirect, 5286469) ? ((Long) PatchProxy.accessDispatch(args, this, redirect, 5286469)).longValue() : AccountManager.getInstance().getUid();
    }

    public boolean isAuthFailed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 1851783) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 1851783)).booleanValue() : IMCore.getInstance().isAuthFailed();
    }

    public boolean isAuthed() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Each auth and session flag (isAuthFailed, isAuthed, isConnecting, isKickOff, isLogOut)
        // is a separate live query to IMCore, not a cached snapshot.
        return PatchProxy.isSupport(args, this, redirect, 2230752) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 2230752)).booleanValue() : IMCore.getInstance().isAuthed();
    }

    public boolean isConnecting() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 514963) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 514963)).booleanValue() : IMCore.getInstance().isConnecting();
    }

    public boolean isKickOff() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 7823941) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 7823941)).booleanValue() : IMCore.getInstance().isKickOff();
    }

    public boolean isLogOut() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 10820525) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 10820525)).booleanValue() : IMCore.getInstance().isLogOut();
    }

    public boolean logoff() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4938009)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 4938009)).booleanValue();
        }
        // On the default path true is returned as soon as IMCore.logoff() returns; no outcome from
        // IMCore is inspected, so true only means the request was passed on.
        IMCore.getInstance().logoff();
        return true;
    }

    /**
     * The six ConnectionListener callbacks are empty, so a subclass overrides only the events it
     * needs and the others are ignored.
     */
    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onAuth(AuthResult authResult) {
    }

    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onData(int type, byte[] data) {
    }

    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onKickedOut(long uid, int reason) {
    }

    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onLogoff(boolean success) {
    }

    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onStatusChanged(int status) {
    }

    @Override // com.sankuai.xm.login.manager.ConnectionListener
    public void onTimeout(int type) {
    }

    public void notifyNetworkChange() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16692260)) {
            PatchProxy.accessDispatch(args, this, redirect, 16692260);
        } else {
            // Forwards the network-change notice to IMCore with no check of its own, so callers
            // decide when a change has happened.
            IMCore.getInstance().notifyNetworkChange();
        }
    }

    public void notifySystemTimeChange() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2288398)) {
            PatchProxy.accessDispatch(args, this, redirect, 2288398);
        } else {
            // Like notifyNetworkChange, this passes a system-time change on to IMCore unfiltered.
            IMCore.getInstance().notifySystemTimeChange();
        }
    }

    public void quickDetect() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2851602)) {
            PatchProxy.accessDispatch(args, this, redirect, 2851602);
        } else {
            IMCore.getInstance().quickDetect();
        }
    }

    public void registerConnectListener(IConnectionListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3830092)) {
            PatchProxy.accessDispatch(args, this, redirect, 3830092);
        } else {
            // Registration and removal of connect, stamp and token listeners all forward to
            // IMCore, which keeps the listener collections; this class keeps no list of its own.
            IMCore.getInstance().registerConnectListener(listener);
        }
    }

    public void registerStampListener(StampListener stampListener) {
        Object[] args = {stampListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16371971)) {
            PatchProxy.accessDispatch(args, this, redirect, 16371971);
        } else {
            IMCore.getInstance().registerStampListener(stampListener);
        }
    }

    @Deprecated
    public void registerTokenListener(TokenListener tokenListener) {
        Object[] args = {tokenListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11964255)) {
            PatchProxy.accessDispatch(args, this, redirect, 11964255);
        } else {
            IMCore.getInstance().registerTokenListener(tokenListener);
        }
    }

    public int setAllowConnectAtBackground(boolean allow) {
        // The flag is boxed as a Byte, 1 or 0, as in the other boolean methods. The int result
        // comes from IMCore unchanged.
        Object[] args = {new Byte(allow ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, 50637) ? ((Integer) PatchProxy.accessDispatch(args, this, redirect, 50637)).intValue() : IMCore.getInstance().setAllowConnectAtBackground(allow);
    }

    public void setConnectCipher(short cipher) {
        Object[] args = {new Short(cipher)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 542256)) {
            PatchProxy.accessDispatch(args, this, redirect, 542256);
        } else {
            // The short cipher value is passed to IMCore as is; no range check happens here.
            IMCore.getInstance().setConnectCipher(cipher);
        }
    }

    public void setEnvironment(EnvType envType) {
        Object[] args = {envType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15576496)) {
            PatchProxy.accessDispatch(args, this, redirect, 15576496);
        } else {
            // Stores the environment in IMCore, where getEnvironment later reads it.
            IMCore.getInstance().setEnvironment(envType);
        }
    }

    @Deprecated
    public void setQuickDetectListener(ConnectionManager.QuickDetectListener quickDetectListener) {
        Object[] args = {quickDetectListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14798699)) {
            PatchProxy.accessDispatch(args, this, redirect, 14798699);
        } else {
            // Forwards to IMCore; the listener type is the nested QuickDetectListener of
            // ConnectionManager.
            IMCore.getInstance().setQuickDetectListener(quickDetectListener);
        }
    }

    public int setSupportMultiDevices(boolean support) {
        Object[] args = {new Byte(support ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Like setAllowConnectAtBackground, the boolean travels as a Byte, 1 or 0, and IMCore's
        // int result is returned unchanged.
        return PatchProxy.isSupport(args, this, redirect, 2180269) ? ((Integer) PatchProxy.accessDispatch(args, this, redirect, 2180269)).intValue() : IMCore.getInstance().setSupportMultiDevices(support);
    }

    public void unregisterConnectListener(IConnectionListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3825292)) {
            PatchProxy.accessDispatch(args, this, redirect, 3825292);
        } else {
            // Removal forwards to IMCore, the same place registerConnectListener adds listeners
            // to.
            IMCore.getInstance().unregisterConnectListener(listener);
        }
    }

    public void unregisterStampListener(StampListener stampListener) {
        Object[] args = {stampListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4674661)) {
            PatchProxy.accessDispatch(args, this, redirect, 4674661);
        } else {
            IMCore.getInstance().unregisterStampListener(stampListener);
        }
    }

    @Deprecated
    public void unregisterTokenListener(TokenListener tokenListener) {
        Object[] args = {tokenListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6233580)) {
            PatchProxy.accessDispatch(args, this, redirect, 6233580);
        } else {
            // Deprecated removal counterpart of registerTokenListener; it also forwards to IMCore.
            IMCore.getInstance().unregisterTokenListener(tokenListener);
        }
    }
}
