/*
 * Exposes one shared facade over the IM login connection. Nearly every method hands its arguments
 * to the ConnectionClient singleton, or to AccountManager for the cookie, device data and nick,
 * and returns that result, so the only state kept here is the list of SDK listeners. Before
 * forwarding, each method lets Robust's PatchProxy run a replacement body if one is registered
 * through changeQuickRedirect; otherwise it runs its own forward. setCallbackForSDK turns
 * ConnectionClient's IConnectionListener events into ILoginListener callbacks and records the
 * listener. onBindCorp and onUnbindCorp then notify each recorded listener.
 */
package com.sankuai.xm.login;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.beans.AuthResult;
import com.sankuai.xm.login.manager.ConnectionManager;
import com.sankuai.xm.login.manager.IConnectionListener;
import com.sankuai.xm.network.setting.EnvType;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public class LoginSDK {
    /**
     * Robust's hook, which every method below passes to PatchProxy; when isSupport reports a
     * replacement body for that method, accessDispatch runs it and the method's own code is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the singleton so that it is built lazily: the JVM initializes Holder, and therefore
     * LOGIN_SDK, once, on the first getInstance call, and class initialization makes that creation
     * thread-safe without any lock here.
     */
    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when Holder is first initialized, which also creates the empty mSDKListeners list
         * that all later registrations share.
         */
        public static final LoginSDK LOGIN_SDK = new LoginSDK();

        public Holder() {
        }
    }

    /**
     * Every call returns the same instance, so listeners registered through one caller are
     * notified alongside those of every other caller.
     */
    public static LoginSDK getInstance() {
        return Holder.LOGIN_SDK;
    }

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private LoginSDK() {
    }

    /**
     * PatchProxy receives a method's parameters as an Object array, so primitives are boxed first
     * (appId as a Short here). If a replacement body runs, it takes the place of the forward
     * entirely and the method returns straight after.
     */
    public void init(Context context, short appId, EnvType environment) {
        Object[] objArr = {context, new Short(appId), environment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "98eb50da1dd18e46d34e8bf0bee9fbc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "98eb50da1dd18e46d34e8bf0bee9fbc5");
            return;
        }
        // Nothing is kept on this object; getContext, getAppid and getUseTestEnv later read from
        // the same ConnectionClient instead.
        ConnectionClient.getInstance().init(context, appId, environment);
    }

    /**
     * Returns the singleton rather than a stored field, so callers reach the very client the
     * facade drives; a replacement body's Object result is cast back.
     */
    public ConnectionClient getConnectionClient() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7fa3093bed60237dcceddece135403c4", 4611686018427387904L)) {
            return (ConnectionClient) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7fa3093bed60237dcceddece135403c4");
        }
        return ConnectionClient.getInstance();
    }

    /**
     * This setter and the next three pass their string straight to ConnectionClient; the facade
     * itself neither checks nor changes it, so null or empty values arrive as given.
     */
    public void setAppVersion(String appVersion) {
        Object[] objArr = {appVersion};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b9847bd6b9da91c546cfc7599be6599f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b9847bd6b9da91c546cfc7599be6599f");
        } else {
            ConnectionClient.getInstance().setAppVersion(appVersion);
        }
    }

    public void setAppName(String appName) {
        Object[] objArr = {appName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "839e34a5f98c86b786cd2ec2752e472b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "839e34a5f98c86b786cd2ec2752e472b");
        } else {
            ConnectionClient.getInstance().setAppName(appName);
        }
    }

    public void setBuildVersion(String buildVersion) {
        Object[] objArr = {buildVersion};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "11887e125e820346a5eccc3a04b06da5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "11887e125e820346a5eccc3a04b06da5");
        } else {
            ConnectionClient.getInstance().setBuildVersion(buildVersion);
        }
    }

    public void setChid(String chid) {
        Object[] objArr = {chid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7afd21dd528fbff597f49f28b2773aa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7afd21dd528fbff597f49f28b2773aa5");
        } else {
            ConnectionClient.getInstance().setChid(chid);
        }
    }

    /**
     * Pairs with getUseTestEnv: the value is written through ConnectionClient's setEnvironment and
     * read back through its getEnvironment, never held here.
     */
    public void setUseRunEnv(EnvType environment) {
        Object[] objArr = {environment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7e0761c9178cdc3532a0b0aca2c7d010", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7e0761c9178cdc3532a0b0aca2c7d010");
        } else {
            ConnectionClient.getInstance().setEnvironment(environment);
        }
    }

    /**
     * A replacement body's Object result is cast to EnvType; otherwise the result is
     * ConnectionClient's current environment.
     */
    public EnvType getUseTestEnv() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6dd965af9043b7afcabdd9a1df035bff", 4611686018427387904L)) {
            return (EnvType) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6dd965af9043b7afcabdd9a1df035bff");
        }
        return ConnectionClient.getInstance().getEnvironment();
    }

    /**
     * sendFastPing is how the facade starts ConnectionClient's quickDetect on that same client.
     */
    public void setQuickDetectListener(ConnectionManager.QuickDetectListener quickDetectListener) {
        Object[] objArr = {quickDetectListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "315f4792ae16ea2e9787d1f5dfd3b0fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "315f4792ae16ea2e9787d1f5dfd3b0fd");
        } else {
            ConnectionClient.getInstance().setQuickDetectListener(quickDetectListener);
        }
    }

    /**
     * uid is boxed as a Long for PatchProxy; the forward picks ConnectionClient's connect(long,
     * String) overload.
     */
    public void login(long uid, String token) {
        Object[] objArr = {new Long(uid), token};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0456dba96ebb95fb5b22a9ce61efffed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0456dba96ebb95fb5b22a9ce61efffed");
        } else {
            ConnectionClient.getInstance().connect(uid, token);
        }
    }

    /**
     * Same as the long overload, except the uid stays a String and ConnectionClient's
     * connect(String, String) overload is chosen.
     */
    public void login(String uid, String token) {
        Object[] objArr = {uid, token};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3b853f89976b850431caa572ef960f7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3b853f89976b850431caa572ef960f7c");
        } else {
            ConnectionClient.getInstance().connect(uid, token);
        }
    }

    /**
     * Calls the no-argument connect, so no uid or token reaches the client.
     */
    public void loginForVisitor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4cf8e331e75dcebdc5554490174e79cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4cf8e331e75dcebdc5554490174e79cf");
        } else {
            ConnectionClient.getInstance().connect();
        }
    }

    /**
     * The result is ConnectionClient's own logoff result; on the replacement path it is unboxed
     * from the Boolean that accessDispatch returns.
     */
    public boolean logoff() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a5517278c7d6cb3bf88a4e2ecda3986a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a5517278c7d6cb3bf88a4e2ecda3986a")).booleanValue();
        }
        return ConnectionClient.getInstance().logoff();
    }

    /**
     * Has no result, unlike logoff; whatever is torn down is decided inside ConnectionClient.
     */
    public void disconnect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd1248cf8e1fe75edbb32ad3dbadb83a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd1248cf8e1fe75edbb32ad3dbadb83a");
        } else {
            ConnectionClient.getInstance().disconnect();
        }
    }

    /**
     * Forwards to ConnectionClient.release with no arguments and returns nothing.
     */
    public void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a385749958945a2ec3bd65ea93d8e789", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a385749958945a2ec3bd65ea93d8e789");
        } else {
            ConnectionClient.getInstance().release();
        }
    }

    /**
     * The facade neither copies nor inspects the array before handing it over.
     */
    public void send(byte[] message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "766ce1b68e765abb11c98b9c5b4b4f3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "766ce1b68e765abb11c98b9c5b4b4f3a");
        } else {
            ConnectionClient.getInstance().send(message);
        }
    }

    /**
     * The value is passed on through ConnectionClient's setPushToken.
     */
    public void setAppToken(String appToken) {
        Object[] objArr = {appToken};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5565eaae27a017bfbaadb23d56b94e92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5565eaae27a017bfbaadb23d56b94e92");
        } else {
            ConnectionClient.getInstance().setPushToken(appToken);
        }
    }

    /**
     * serverStamp is boxed as a Long for PatchProxy; the returned value is ConnectionClient's
     * adjustment, and on the replacement path it is unboxed from a Long.
     */
    public long adjustByServerStamp(long serverStamp) {
        Object[] objArr = {new Long(serverStamp)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e67d65a7c2adeb340fd4463cf5e14418", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e67d65a7c2adeb340fd4463cf5e14418")).longValue();
        }
        return ConnectionClient.getInstance().adjustByServerStamp(serverStamp);
    }

    /**
     * On the replacement path the Object result is unboxed from a Short to match the short return
     * type.
     */
    public short getAppid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ded206413bb35b1639f89be1871949c1", 4611686018427387904L)) {
            return ((Short) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ded206413bb35b1639f89be1871949c1")).shortValue();
        }
        return ConnectionClient.getInstance().getAppid();
    }

    /**
     * Comes from AccountManager rather than ConnectionClient, as getCurrentDeviceData and
     * setMyNick do.
     */
    public String getCookie() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d1868ecd1e59b5e12b645fd8f27f0635", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d1868ecd1e59b5e12b645fd8f27f0635");
        }
        return AccountManager.getInstance().getCookie();
    }

    public String getCurrentDeviceData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "de6f698b95214ead53279802671acfe2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "de6f698b95214ead53279802671acfe2");
        }
        return AccountManager.getInstance().getCurrentDeviceData();
    }

    /**
     * The nick goes to AccountManager.setNick, beside the cookie and device data that the two
     * getters above read.
     */
    public void setMyNick(String nick) {
        Object[] objArr = {nick};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "90af6f45db30be6885aae8975c61590d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "90af6f45db30be6885aae8975c61590d");
        } else {
            AccountManager.getInstance().setNick(nick);
        }
    }

    /**
     * networkIsConnect only reaches a replacement body through objArr; the forward calls
     * ConnectionClient's notifyNetworkChange, which takes no arguments.
     */
    public void notifyNetworkChange(int networkIsConnect) {
        Object[] objArr = {new Integer(networkIsConnect)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b69dd3de616ce0f09b4ed49c45815290", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b69dd3de616ce0f09b4ed49c45815290");
        } else {
            ConnectionClient.getInstance().notifyNetworkChange();
        }
    }

    /**
     * Forwards the notice with no arguments and returns nothing.
     */
    public void notifySystemTimeChange() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "aa8dd514016f76815df56f8083856d95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "aa8dd514016f76815df56f8083856d95");
        } else {
            ConnectionClient.getInstance().notifySystemTimeChange();
        }
    }

    public Context getContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cfb57518d6834e89437660a6cb6de525", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cfb57518d6834e89437660a6cb6de525");
        }
        return ConnectionClient.getInstance().getContext();
    }

    /**
     * On the replacement path the result is unboxed from an Integer; otherwise it is
     * ConnectionClient's status.
     */
    public int getStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "691446a0ce49fd21a0602be26cccd1c7", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "691446a0ce49fd21a0602be26cccd1c7")).intValue();
        }
        return ConnectionClient.getInstance().getStatus();
    }

    /**
     * Starts ConnectionClient's quickDetect; the outcome goes to the listener set through
     * setQuickDetectListener, not to this method's caller.
     */
    public void sendFastPing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ade21fc64478a3bd572cb33a3dbc9a57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ade21fc64478a3bd572cb33a3dbc9a57");
        } else {
            ConnectionClient.getInstance().quickDetect();
        }
    }

    /**
     * Returns the boolean from ConnectionClient's checkAndConnect.
     */
    public boolean testLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6e5db3abacfdcce6959c5ca8f002fd39", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6e5db3abacfdcce6959c5ca8f002fd39")).booleanValue();
        }
        return ConnectionClient.getInstance().checkAndConnect();
    }

    public long getLastLoginStamp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bfb05956aa1e3572fc690077f8308c35", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bfb05956aa1e3572fc690077f8308c35")).longValue();
        }
        return ConnectionClient.getInstance().getLastLoginStamp();
    }

    public boolean isKickOff() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ae24ab0ba15e2f732ff877f9fb149a2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ae24ab0ba15e2f732ff877f9fb149a2")).booleanValue();
        }
        return ConnectionClient.getInstance().isKickOff();
    }

    public boolean isLogOut() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b824e9f0a45b2754c25e4b8e94eb90a2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b824e9f0a45b2754c25e4b8e94eb90a2")).booleanValue();
        }
        return ConnectionClient.getInstance().isLogOut();
    }

    public boolean isAuthFailed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a313e62668d21b9c711315a6e349e712", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a313e62668d21b9c711315a6e349e712")).booleanValue();
        }
        return ConnectionClient.getInstance().isAuthFailed();
    }

    public boolean isAuthed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "699dcacbe87ea6d19bb8f7e5600693d8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "699dcacbe87ea6d19bb8f7e5600693d8")).booleanValue();
        }
        return ConnectionClient.getInstance().isAuthed();
    }

    /**
     * Reports ConnectionClient's isConnecting.
     */
    public boolean isLogining() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3847b55c17d003b841248fa99e466705", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3847b55c17d003b841248fa99e466705")).booleanValue();
        }
        return ConnectionClient.getInstance().isConnecting();
    }

    /**
     * The boolean is boxed as a Byte holding 1 or 0 to fill the Object array PatchProxy expects.
     */
    public void openAppStateChangeCheck(boolean check) {
        Object[] objArr = {new Byte(check ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "84408505225c7be1f29261139b9f23e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "84408505225c7be1f29261139b9f23e1");
        } else {
            ConnectionClient.getInstance().openAppStateChangeCheck(check);
        }
    }

    public void notifyAppStateChange(int appState) {
        Object[] objArr = {new Integer(appState)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bd11889d57cf646e12dc5053d35a05c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bd11889d57cf646e12dc5053d35a05c6");
        } else {
            ConnectionClient.getInstance().notifyAppStateChanged(appState);
        }
    }

    /**
     * As in openAppStateChangeCheck, allow travels as a Byte holding 1 or 0; the int result comes
     * from ConnectionClient, unboxed from an Integer on the replacement path.
     */
    public int setAllowConnectAtBackground(boolean allow) {
        Object[] objArr = {new Byte(allow ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "26ce67c66930cf5fccced8da60cdcc91", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "26ce67c66930cf5fccced8da60cdcc91")).intValue();
        }
        return ConnectionClient.getInstance().setAllowConnectAtBackground(allow);
    }

    /**
     * Hears the login events of the IM connection: connecting, connected and disconnected, the
     * login's result, kick-off and logoff, the protocol packets it asked for, the server-time
     * delta, corp (un)binding and cid changes.
     */
    public interface ILoginListener {
        void onConnecting();

        void onConnected();

        void onDisconnected();

        /**
         * setCallbackForSDK fills res from the AuthResult's result code, key from its xsid and tk
         * from its business info, and passes 0 as failType.
         */
        void onLoginRes(int res, long uid, int failType, String key, String tk);

        /**
         * setCallbackForSDK passes the uid AccountManager holds when the kick arrives, and the
         * event's reason code as type.
         */
        void onKickoff(long uid, int type);

        void onLogoff(boolean kickOff);

        /**
         * Only packets whose type passes the protoUris filter given to setCallbackForSDK arrive
         * here.
         */
        void onProto(int cmd, byte[] data);

        void onSStampDelta(long delta);

        /**
         * Called from onBindCorp with peer set to the uid and ptype set to the corp cid.
         */
        void onBoundCorp(long peer, int ptype, String name);

        /**
         * Called from onUnbindCorp, with the same argument mapping as onBoundCorp.
         */
        void onUnboundCorp(long peer, int ptype, String name);

        void onCidChange(long uid, int type, int cid);
    }

    /** The login events the IM core itself hears, with SDK-data clearing and corp changes. */
    public interface ILoginInnerListener {
        void onConnecting();

        void onConnected();

        void onDisconnected();

        void onKickoff(long uid, int code);

        void onLogoff(boolean isKickoff);

        void onLoginRes(int result, long uid, int clientType, String token, String tlv);

        void onProto(int type, byte[] content);

        void onClearSDKData(int cmd);

        void onSStampDelta(long delta);

        void onCorpChanged(boolean flag);
    }

    /**
     * Registers {@code listener} for the connection's login events; of the protocol packets it
     * hears those whose type is in {@code protoUris}, or all when that is null.
     */
    public void setCallbackForSDK(final ILoginListener listener, Set<Integer> protoUris) {
        // A null listener is dropped silently and nothing is registered with ConnectionClient.
        if (listener == null) {
            return;
        }
        // Copying the set fixes the filter at registration time. For example, if the caller passes
        // {10, 20} and later adds 30 to its own set, type 30 is still dropped. A null set stays
        // null, which means no filter.
        final Set<Integer> uris = protoUris == null ? null : new HashSet<>(protoUris);
        // addIfAbsent compares by equals, so a second registration of the same listener returns
        // here. ConnectionClient then gets only one bridge, no event is delivered twice, and the
        // filter from the first call stays in force.
        if (!mSDKListeners.addIfAbsent(listener)) {
            return;
        }
        // The bridge captures the listener and the copied filter; each IConnectionListener event
        // is mapped to the matching ILoginListener callback.
        ConnectionClient.getInstance().registerConnectListener(new IConnectionListener() {
            // The == 4 test must come first, because 4 is also > 0 and would otherwise go to
            // onConnecting. For example, 4 gives onConnected, 3 gives onConnecting, and 0 or -1
            // give onDisconnected.
            @Override
            public void onStatusChanged(int status) {
                // 4 is connected; 1, 2, 3 and 5 are steps of connecting; 0 and below are off.
                if (status == 4) {
                    listener.onConnected();
                } else if (status > 0) {
                    listener.onConnecting();
                } else {
                    listener.onDisconnected();
                }
            }

            // With uris {10, 20}, a type-10 packet goes to onProto and a type-30 packet is
            // dropped; with no filter, every type goes through.
            @Override
            public void onData(int type, byte[] data) {
                if (uris == null || uris.contains(type)) {
                    listener.onProto(type, data);
                }
            }

            // A null result produces no callback.
            @Override
            public void onAuth(AuthResult result) {
                if (result != null) {
                    listener.onLoginRes(result.getResultCode(), result.getUid(), 0, result.getXsid(), result.getBusinessInfo());
                }
            }

            @Override
            public void onLogoff(boolean logoffAll) {
                listener.onLogoff(false);
            }

            // The uid passed on is read from AccountManager when the event arrives, and reasonCode
            // becomes the type argument.
            @Override
            public void onKickedOut(long appId, int reasonCode) {
                listener.onKickoff(AccountManager.getInstance().getUid(), reasonCode);
            }
        });
    }

    /** The ILoginListeners given to setCallbackForSDK, told of corp (un)binding pushes. */
    private final CopyOnWriteArrayList<ILoginListener> mSDKListeners = new CopyOnWriteArrayList<>();

    /** The server bound uid to corp cid named cname: tells every SDK listener. */
    public void onBindCorp(long uid, int cid, String cname) {
        // CopyOnWriteArrayList's iterator walks the list as it was when the loop began. A
        // setCallbackForSDK on another thread during the loop therefore neither raises
        // ConcurrentModificationException nor receives this push.
        for (ILoginListener listener : mSDKListeners) {
            // uid is passed as peer and cid as ptype, so listeners see the corp id in ptype.
            listener.onBoundCorp(uid, cid, cname);
        }
    }

    /** The server unbound uid from corp cid named cname: tells every SDK listener. */
    public void onUnbindCorp(long uid, int cid, String cname) {
        // Walks the same snapshot and uses the same argument mapping as onBindCorp, but calls
        // onUnboundCorp.
        for (ILoginListener listener : mSDKListeners) {
            listener.onUnboundCorp(uid, cid, cname);
        }
    }
}
