package com.sankuai.xm;

import com.sankuai.xm.base.AuthInfo;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.base.event.StampListener;
import com.sankuai.xm.base.init.BaseInit;
import com.sankuai.xm.login.manager.BaseConnectionClient;
import com.sankuai.xm.login.manager.ConnectionManager;
import com.sankuai.xm.login.manager.IConnectionListener;
import com.sankuai.xm.network.setting.EnvType;

/**
 * Core of the SDK's start-up and of its long connection. AndroidBaseInit installs it with the
 * EnvContext; the connection clients (BaseConnectionClient and its subclasses) forward every
 * connection call here, and it hands them to the one ConnectionManager.
 */
public class IMCore extends BaseInit<EnvContext> {

    private static final IMCore INSTANCE = new IMCore();

    private final ConnectionManager mConnectManager = new ConnectionManager();

    public static IMCore getInstance() {
        return INSTANCE;
    }

    private IMCore() {
        super(1, null);
    }

    public ConnectionManager getConnectManager() {
        return mConnectManager;
    }

    public short getAppId() {
        return EnvContext.get().getAppId();
    }

    public void setSwimlane(String swimlane) {
        EnvContext.get().setSwimlane(swimlane);
    }

    public String getSwimlane() {
        return EnvContext.get().getSwimlane();
    }

    // ---- connection ----

    public void connect(long uid, String token) {
        mConnectManager.connect(uid, token);
    }

    public void connect(String passport, String token) {
        mConnectManager.connect(passport, token);
    }

    public void connect() {
        mConnectManager.connect();
    }

    public boolean checkAndConnect() {
        return mConnectManager.checkAndConnect();
    }

    public void disconnect() {
        mConnectManager.disconnect();
    }

    public void logoff() {
        mConnectManager.logoff();
    }

    public void setUid(long uid) {
        mConnectManager.setUid(uid);
    }

    public boolean send(byte[] data) {
        return mConnectManager.send(data);
    }

    public boolean send(byte[] data, boolean retry) {
        return mConnectManager.send(data, retry);
    }

    public boolean send(short command, byte[] data) {
        return mConnectManager.send(command, data);
    }

    public void setPushToken(String token) {
        mConnectManager.setPushToken(token);
    }

    /** The push token and the push channel (the vendor's package) it came from. */
    public void setPushToken(String token, String channel) {
        mConnectManager.setPushToken(token);
    }

    // ---- state ----

    public int getStatus() {
        return mConnectManager.getStatus();
    }

    public boolean isAuthed() {
        return mConnectManager.isAuthed();
    }

    public boolean isAuthFailed() {
        return mConnectManager.isAuthFailed();
    }

    public boolean isConnecting() {
        return mConnectManager.isConnecting();
    }

    public boolean isKickOff() {
        return mConnectManager.isKickOff();
    }

    public boolean isLogOut() {
        return mConnectManager.isLogOut();
    }

    public long getLastLoginStamp() {
        return mConnectManager.getLastLoginStamp();
    }

    public AuthInfo getAuthInfo() {
        return mConnectManager.getAuthInfo();
    }

    public long adjustByServerStamp(long stamp) {
        return mConnectManager.adjustByServerStamp(stamp);
    }

    public EnvType getEnvironment() {
        return mConnectManager.getEnvironment();
    }

    public void setEnvironment(EnvType envType) {
        mConnectManager.setEnvironment(envType);
    }

    public void setConnectCipher(short cipher) {
        mConnectManager.setConnectCipher(cipher);
    }

    public int setAllowConnectAtBackground(boolean allow) {
        return mConnectManager.setAllowConnectAtBackground(allow);
    }

    public int setSupportMultiDevices(boolean support) {
        return mConnectManager.setSupportMultiDevices(support);
    }

    // ---- events ----

    public void notifyNetworkChange() {
        mConnectManager.notifyNetworkChange();
    }

    public void notifySystemTimeChange() {
        mConnectManager.notifySystemTimeChange();
    }

    public void quickDetect() {
        mConnectManager.quickDetect();
    }

    public void setQuickDetectListener(ConnectionManager.QuickDetectListener listener) {
        mConnectManager.setQuickDetectListener(listener);
    }

    public void registerConnectListener(IConnectionListener listener) {
        mConnectManager.registerConnectListener(listener);
    }

    public void unregisterConnectListener(IConnectionListener listener) {
        mConnectManager.unregisterConnectListener(listener);
    }

    public void registerStampListener(StampListener listener) {
        mConnectManager.registerStampListener(listener);
    }

    public void unregisterStampListener(StampListener listener) {
        mConnectManager.unregisterStampListener(listener);
    }

    public void registerTokenListener(BaseConnectionClient.TokenListener listener) {
        mConnectManager.registerTokenListener(listener);
    }

    public void unregisterTokenListener(BaseConnectionClient.TokenListener listener) {
        mConnectManager.unregisterTokenListener(listener);
    }
}
