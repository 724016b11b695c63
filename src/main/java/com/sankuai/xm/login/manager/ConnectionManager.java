package com.sankuai.xm.login.manager;

import android.text.TextUtils;

import com.sankuai.xm.base.AuthInfo;
import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.base.event.StampListener;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.login.CoreLog;
import com.sankuai.xm.network.setting.EnvType;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The long connection to the IM access server: the account it logs in with, its state, and the
 * listeners told of each change (IConnectionListener, StampListener, token listeners).
 * <p>
 * The status reported to listeners is one of the STATUS_ codes: above 0 on the way in
 * (connecting, exchanging keys, logging in), 4 when logged in, 0 or below when not connected
 * (with the reason: kicked off, logged off, refused).
 * <p>
 * The server address comes from the settings "xm.im.host" and "xm.im.port" (system properties),
 * as for IMClient. This client speaks no login protocol the server could authenticate, so a
 * reached server still leaves the connection DISCONNECTED, and sending needs a logged-in
 * connection.
 */
public class ConnectionManager {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_DISCONNECTED = -1;
    public static final int STATUS_KICKOFF = -2;
    public static final int STATUS_LOGOFF = -3;
    public static final int STATUS_AUTH_FAILED = -4;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_EXCHANGING = 2;
    public static final int STATUS_LOGINING = 3;
    public static final int STATUS_AUTHED = 4;

    /** Returned by calls that need a logged-in connection when there is none. */
    public static final int ERR_NOT_LOGIN = 10007;
    public static final int RESULT_OK = 0;

    private static final int CONNECT_TIMEOUT_MS = 10000;

    /** Told whether the connection answered a quick liveness check. */
    public interface QuickDetectListener {
        void onQuickDetectResult(boolean alive);
    }

    /** Told whether the connection could switch to the scene asked for. */
    public interface ConnectionSwitchCallback {
        void result(boolean success);
    }

    private final List<IConnectionListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<StampListener> mStampListeners = new CopyOnWriteArrayList<>();
    private final List<BaseConnectionClient.TokenListener> mTokenListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xm_login_connect");
            t.setDaemon(true);
            return t;
        }
    });

    private volatile int mStatus = STATUS_NONE;
    private volatile int mConnectSeq;
    private volatile long mLastLoginStamp;
    private volatile long mServerStampDelta;
    private volatile short mCipher;
    private volatile int mSceneType;
    private volatile QuickDetectListener mQuickDetectListener;

    // ---- account and connecting ----

    public void connect(long uid, String token) {
        if (uid <= 0 || TextUtils.isEmpty(token)) {
            CoreLog.e("ConnectionManager::connect uid or token is invalid, uid=%d", uid);
            setStatus(STATUS_AUTH_FAILED);
            return;
        }
        AuthInfo info = AccountManager.getInstance().getAuthInfo();
        info.setUid(uid);
        info.setVisitor(false);
        setToken(token);
        startConnect();
    }

    public void connect(String passport, String token) {
        if (TextUtils.isEmpty(passport) || TextUtils.isEmpty(token)) {
            CoreLog.e("ConnectionManager::connect passport or token is empty");
            setStatus(STATUS_AUTH_FAILED);
            return;
        }
        AuthInfo info = AccountManager.getInstance().getAuthInfo();
        info.setPassport(passport);
        info.setVisitor(false);
        setToken(token);
        startConnect();
    }

    /** Connects as a visitor, without an account. */
    public void connect() {
        AccountManager.getInstance().getAuthInfo().setVisitor(true);
        startConnect();
    }

    /**
     * Connects again with the account known, unless already logged in or on the way. Returns
     * false when there is no account to connect with.
     */
    public boolean checkAndConnect() {
        if (isAuthed() || isConnecting()) {
            return true;
        }
        if (!hasAccount()) {
            return false;
        }
        startConnect();
        return true;
    }

    public void setUid(long uid) {
        AccountManager.getInstance().getAuthInfo().setUid(uid);
    }

    public void disconnect() {
        synchronized (this) {
            mConnectSeq++;
        }
        if (mStatus != STATUS_NONE && mStatus != STATUS_DISCONNECTED) {
            setStatus(STATUS_DISCONNECTED);
        }
    }

    /** Logs the account off: drops the connection and forgets the account's tokens. */
    public void logoff() {
        synchronized (this) {
            mConnectSeq++;
        }
        AuthInfo info = AccountManager.getInstance().getAuthInfo();
        info.setXMToken(null);
        info.setALToken(null);
        info.setVisitor(false);
        setStatus(STATUS_LOGOFF);
        for (IConnectionListener listener : mListeners) {
            listener.onLogoff(true);
        }
    }

    private boolean hasAccount() {
        AuthInfo info = AccountManager.getInstance().getAuthInfo();
        return info.isVisitor() || ((info.getUid() > 0 || !TextUtils.isEmpty(info.getPassport()))
                && !TextUtils.isEmpty(info.getXMToken()));
    }

    private void setToken(String token) {
        AuthInfo info = AccountManager.getInstance().getAuthInfo();
        if (TextUtils.equals(token, info.getXMToken())) {
            return;
        }
        info.setXMToken(token);
        for (BaseConnectionClient.TokenListener listener : mTokenListeners) {
            listener.onTokenChanged(token);
        }
    }

    private void startConnect() {
        final int seq;
        synchronized (this) {
            if (isAuthed() || isConnecting()) {
                return;
            }
            seq = ++mConnectSeq;
        }
        setStatus(STATUS_CONNECTING);
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                openConnection(seq);
            }
        });
    }

    private void openConnection(int seq) {
        String host = System.getProperty("xm.im.host", "localhost");
        int port = Integer.getInteger("xm.im.port", 8080);
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            // Reached, but there is no login protocol here to authenticate with.
            CoreLog.e("ConnectionManager::connect no login protocol for %s:%d", host, port);
        } catch (IOException e) {
            CoreLog.e(e, "ConnectionManager::connect failed to reach %s:%d", host, port);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        if (seq == mConnectSeq && isConnecting()) {
            setStatus(STATUS_DISCONNECTED);
        }
    }

    private void setStatus(int status) {
        mStatus = status;
        if (status == STATUS_AUTHED) {
            mLastLoginStamp = System.currentTimeMillis();
        }
        for (IConnectionListener listener : mListeners) {
            listener.onStatusChanged(status);
        }
    }

    // ---- sending ----

    /** Sends a packet on the logged-in connection; returns false (nothing sent) without one. */
    public boolean send(byte[] data) {
        return send(data, false);
    }

    public boolean send(byte[] data, boolean retry) {
        // Only a logged-in connection carries packets, and none is ever logged in here.
        CoreLog.e("ConnectionManager::send dropped, connection not logged in, status=%d", mStatus);
        return false;
    }

    public boolean send(short command, byte[] data) {
        return send(data, false);
    }

    // ---- state ----

    public int getStatus() {
        return mStatus;
    }

    public boolean isAuthed() {
        return mStatus == STATUS_AUTHED;
    }

    public boolean isConnecting() {
        return mStatus == STATUS_CONNECTING || mStatus == STATUS_EXCHANGING || mStatus == STATUS_LOGINING;
    }

    public boolean isAuthFailed() {
        return mStatus == STATUS_AUTH_FAILED;
    }

    public boolean isKickOff() {
        return mStatus == STATUS_KICKOFF;
    }

    public boolean isLogOut() {
        return mStatus == STATUS_LOGOFF;
    }

    public long getLastLoginStamp() {
        return mLastLoginStamp;
    }

    public AuthInfo getAuthInfo() {
        return AccountManager.getInstance().getAuthInfo();
    }

    /** Local time stamp turned into the server's clock (the last known difference added). */
    public long adjustByServerStamp(long stamp) {
        return stamp + mServerStampDelta;
    }

    /** Records the server's time against the local clock and tells the StampListeners. */
    public void onServerStamp(long serverStamp) {
        mServerStampDelta = serverStamp - System.currentTimeMillis();
        for (StampListener listener : mStampListeners) {
            listener.onServerStampDelta(mServerStampDelta);
        }
    }

    // ---- environment and options ----

    public EnvType getEnvironment() {
        return EnvContext.get().getEnvType();
    }

    /** A new environment means another server: the connection is dropped. */
    public void setEnvironment(EnvType envType) {
        if (envType == null || envType == EnvContext.get().getEnvType()) {
            return;
        }
        EnvContext.get().setEnvType(envType);
        disconnect();
    }

    public void setPushToken(String token) {
        EnvContext.get().setPushToken(token);
    }

    public void setConnectCipher(short cipher) {
        mCipher = cipher;
    }

    public short getCurCrytoType() {
        return mCipher;
    }

    public int setAllowConnectAtBackground(boolean allow) {
        setFlag(EnvContext.FLAG_AUTO_CONNECT_IN_BK, allow);
        return RESULT_OK;
    }

    public int setSupportMultiDevices(boolean support) {
        setFlag(EnvContext.FLAG_MULTI_DEVICE, support);
        return RESULT_OK;
    }

    private static void setFlag(long flag, boolean on) {
        EnvContext env = EnvContext.get();
        synchronized (env) {
            env.mFlags = on ? (env.mFlags | flag) : (env.mFlags & ~flag);
        }
    }

    /**
     * Switches the connection to the scene (0 the IM scene, 1 live). Needs a logged-in
     * connection: without one it returns ERR_NOT_LOGIN and the callback is not called.
     */
    public int switchConnSceneType(ConnectionSwitchCallback callback, int sceneType) {
        if (!isAuthed()) {
            return ERR_NOT_LOGIN;
        }
        mSceneType = sceneType;
        if (callback != null) {
            callback.result(true);
        }
        return RESULT_OK;
    }

    public int getSceneType() {
        return mSceneType;
    }

    // ---- network and clock events ----

    /** The network came back or changed: a dropped connection of a known account reconnects. */
    public void notifyNetworkChange() {
        if (mStatus == STATUS_DISCONNECTED || mStatus == STATUS_NONE) {
            checkAndConnect();
        }
    }

    /** The local clock was set: the known server difference no longer holds. */
    public void notifySystemTimeChange() {
        mServerStampDelta = 0;
    }

    public void setQuickDetectListener(QuickDetectListener listener) {
        mQuickDetectListener = listener;
    }

    /** Checks at once whether the connection is alive and tells the QuickDetectListener. */
    public void quickDetect() {
        QuickDetectListener listener = mQuickDetectListener;
        if (listener != null) {
            listener.onQuickDetectResult(isAuthed());
        }
    }

    // ---- listeners ----

    public void registerConnectListener(IConnectionListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterConnectListener(IConnectionListener listener) {
        mListeners.remove(listener);
    }

    public void registerStampListener(StampListener listener) {
        if (listener != null && !mStampListeners.contains(listener)) {
            mStampListeners.add(listener);
        }
    }

    public void unregisterStampListener(StampListener listener) {
        mStampListeners.remove(listener);
    }

    public void registerTokenListener(BaseConnectionClient.TokenListener listener) {
        if (listener != null && !mTokenListeners.contains(listener)) {
            mTokenListeners.add(listener);
        }
    }

    public void unregisterTokenListener(BaseConnectionClient.TokenListener listener) {
        mTokenListeners.remove(listener);
    }
}
