/*
 * Manages one login socket over ProtoLink3: it opens the connection, sends the link's RC4 key
 * wrapped with an RSA public key, sends passport or uid login requests, keeps the connection alive
 * with pings, and schedules delayed reconnects with a growing, jittered backoff. ProtoLink3
 * reports back through the IProtoLinkHandler callbacks, which do little work themselves and post
 * ExchangeKeyTask, ConnectedTask, DisconnectedTask or ProtoTask to ProtoHPWorker, where LoginMgr
 * is driven. onConnected and onDisconnected act only when the link id matches mLinkId, so a link
 * replaced by connect or cleared by close no longer changes state through them. Numbered link
 * timers (0 ping, 1 login retry, 2 key exchange, 3 fast ping, 4 ping check, 5 logout check) drive
 * retries and teardown through onTimer. Each stage also records LogRecordUtils events under the
 * current log session id.
 */
package com.sankuai.xm.login;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.env.EnvType;
import com.sankuai.xm.login.logrep.LogRecordUtils;
import com.sankuai.xm.login.logrep.LogReportException;
import com.sankuai.xm.login.logrep.LogReportService;
import com.sankuai.xm.login.proto.PLoginByPassport;
import com.sankuai.xm.login.proto.PLoginByUid;
import com.sankuai.xm.login.proto.PLogout;
import com.sankuai.xm.login.proto.PPing;
import com.sankuai.xm.login.task.BaseTask;
import com.sankuai.xm.login.task.ProtoTask;
import com.sankuai.xm.login.util.NetMonitor;
import com.sankuai.xm.proto.login.PExchangeReq;
import com.sankuai.xm.protobase.IProtoLinkHandler;
import com.sankuai.xm.protobase.ProtoHPWorker;
import com.sankuai.xm.protobase.ProtoLPWorker;
import com.sankuai.xm.protobase.ProtoLink3;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.protobase.utils.RSAUtils;

import java.util.Calendar;
import java.util.HashMap;

public class LoginLink implements IProtoLinkHandler{
    /**
     * When changeQuickRedirect holds a redirect that PatchProxy.isSupport accepts for a method's
     * numeric id, each method forwards its arguments through PatchProxy.accessDispatch and skips
     * its own body; otherwise the body below the check runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The timer ids below are the values that onTimer switches on; the methods pass them to
     * addTimer and removeTimer as plain literals of the same value.
     */
    public static final int TIMER_PING = 0;
    public static final int TIMER_LOGIN = 1;
    public static final int TIMER_EXCHANGE = 2;
    public static final int TIMER_FAST_PING = 3;
    public static final int TIMER_PING_CHECK = 4;
    public static final int TIMER_LOGOUT_CHECK = 5;
    /**
     * Delay in milliseconds for timer 0, which ConnectedTask arms once the key exchange stage is
     * over.
     */
    public static final int INTERVAL_PING = 240000; //4分钟增加一个Ping消息

    private LoginMgr mLoginMgr = null;
    /**
     * The current socket; null before the first connect and after close, so methods that use it
     * check for null first or are meant to run while a link is open.
     */
    private ProtoLink3 mLink = null;
    /**
     * Id of the current link, compared against the id passed to onConnected and onDisconnected so
     * that late callbacks from an old link are dropped; -1 means no link.
     */
    private int mLinkId = -1;
    private String mIP = null;
    private int mPort = 0;
    /**
     * True between startLogin and stopLogin; timer 1 retries the login only while this is set.
     */
    private boolean mLogining = false;
    /**
     * Reconnect attempts since the last reset; it indexes the DELAY table in getDelay, and
     * reconnect gives up once it passes 30.
     */
    private int mRetry = 0;
    private int mLoginRetry = 0; //登录重试次数
    /**
     * Reused for every reconnect; created lazily on the first one.
     */
    private ReconnectTask mReconTask = null;
    /**
     * Set when mReconTask is queued and cleared at the start of its run, so that at most one
     * delayed reconnect is pending at a time.
     */
    private boolean mReconnTaskPosted = false;//是否已经post过

    private static final int LOG_OUT_INTERVAL = 3000;
    private static final int FAST_PING_TIMEOUT = 5000;//快速ping的间隔
    /**
     * Consecutive ping-check firings that found no reset since the last ping; three of them tear
     * the connection down.
     */
    private int pingTimeOutNum = 0;//超时次数
    /**
     * Time the last ping was sent, 0 when none is outstanding; the ping check ignores the timer
     * while it is 0.
     */
    private long mLastSendPingStamp = 0;//记录上次发送ping的时间
    public LoginLink(LoginMgr mgr) {
        mLoginMgr = mgr;
    }

    /**
     * Synchronized because it reads and writes mRetry and mReconnTaskPosted, which ReconnectTask
     * also touches from the worker thread.
     */
    public synchronized void reconnect(boolean clear) {
        if (PatchProxy.isSupport(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16790, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16790, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The counter is raised before the clear check, so with clear set the attempt restarts at
        // 0 and getDelay uses the shortest delay.
        mRetry++;
        ProtoLog.log("LoginLink.reconnect, retry=" + mRetry);
        if (clear) mRetry = 0;
        // After more than 30 attempts the login is stopped, which also resets mRetry to 0, and
        // LoginMgr is told on the worker thread that the connection is gone; no further reconnect
        // is queued.
        if (mRetry > 30) {
            ProtoLog.log("LoginLink.reconect, retry too much, stop login");
            stopLogin();
            ProtoHPWorker.getInstance().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16784, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16784, new Class[0], Void.TYPE);
                    } else {
                        LoginLink.this.mLoginMgr.onDisconnected();
                    }
                }
            });
            return;
        }
        // On every second attempt (2, 4, 6 ...) logs are reported and LoginMgr is asked to fetch a
        // new login address, so the address read just below may differ from the one used by the
        // previous attempt.
        if (mRetry % 2 == 0 && mRetry > 0) {
            try {
                LogReportService.getInstance().reportLogToServe(true);
            } catch (LogReportException e) {
                e.printStackTrace();
            }
            ProtoLog.log("LoginLink.reconnect, testLbs for retry=" + mRetry);
            this.mLoginMgr.refetchLoginIp();
        }
        // The retry counter has already moved even when a reconnect is pending, so repeated calls
        // before the task runs push the next delay further along the table.
        if (this.mReconnTaskPosted) {
            ProtoLog.error("LoginLink.reconnect, mReconnTaskPosted==true, do nothing.");
            return;
        }
        // The address is read here only for the log line; ReconnectTask reads the login info again
        // when it actually connects.
        this.mIP = this.mLoginMgr.getLoginInfo().ip;
        this.mPort = this.mLoginMgr.getLoginInfo().port;
        int delay = getDelay();
        ProtoLog.log("LoginLink.reconnect, ip/port/delay=" + this.mIP + "/" + this.mPort + "/" + delay);
        if (this.mReconTask == null) {
            this.mReconTask = new ReconnectTask(this.mLoginMgr);
        }
        // The same task instance is reposted, which works because ReconnectTask keeps no
        // per-attempt state.
        ProtoHPWorker.getInstance().post(this.mReconTask, delay);
        this.mReconnTaskPosted = true;
    }

    /**
     * Opens a new link unless the current one is connected to the same address; in that case it
     * replays onConnected with the current id so the key exchange stage runs again on the existing
     * socket.
     */
    public void connect(String ip, int port) {
        if (PatchProxy.isSupport(new Object[]{ip, new Integer(port)}, this, changeQuickRedirect, false, 16791, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ip, new Integer(port)}, this, changeQuickRedirect, false, 16791, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ProtoLog.log("LoginLink.connect, ip/port=" + ip + ":" + port);
        // With mLink null the check stops before mIP is compared, so mIP only needs to be set once
        // a link exists.
        if (this.mLink == null || !this.mLink.isConnected() || !this.mIP.equals(ip) || this.mPort != port) {
            logSocketStartEvent(ip, (short) port);//开始新的日志会话，存储开始事件
            this.mIP = ip;
            this.mPort = port;
            // The previous link object is replaced without being closed here; callbacks from it
            // are then ignored in onConnected and onDisconnected because its id no longer matches
            // mLinkId.
            this.mLink = new ProtoLink3(true, this, false);
            this.mLink.connect(ip, port);
            // The id is taken after connect is started; onConnected compares against it, so the
            // link must be assigned before its connect callback is handled.
            this.mLinkId = this.mLink.getLinkId();
            return;
        }
        ProtoLog.log("MSessLink.connect, already connected.");
        onConnected(this.mLinkId);
    }

    /**
     * 发起连接时，日志会话开始的处理
     * @param ip
     * @param port
     */
    private void logSocketStartEvent(String ip, short port) {
        if (PatchProxy.isSupport(new Object[]{ip, new Short(port)}, this, changeQuickRedirect, false, 16792, new Class[]{String.class, Short.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ip, new Short(port)}, this, changeQuickRedirect, false, 16792, new Class[]{String.class, Short.TYPE}, Void.TYPE);
            return;
        }
        // Starts a fresh log session, so every later event in this class, up to the next connect,
        // is keyed by the new session id.
        LogRecordUtils.startNewLogSession();
        HashMap<String,Object> params = new HashMap<>();
        params.put("apn", NetMonitor.getAPNName(mLoginMgr.getSDK().getContext()));
        params.put("host", ip);
        // The port arrives as a short, so values above 32767 are recorded as negative numbers.
        params.put("port", port);
        params.put("sessionId",LogRecordUtils.getCurrentLogSessionId());
        LogRecordUtils.logEvent("sst",params);
        // Opens the timed "sss" event, which onConnected ends on success and onDisconnected
        // cancels, logging "ser" instead, when the connection never came up; "lgsess" is cancelled
        // on disconnect.
        LogRecordUtils.asyncLogEventStart("sss",LogRecordUtils.getCurrentLogSessionId());
        LogRecordUtils.asyncLogEventStart("lgsess",LogRecordUtils.getCurrentLogSessionId());
    }

    /**
     * Returns true only when the key request was handed to send; false when there is no connected
     * link or when encryption or marshalling throws. ExchangeKeyTask uses the result to choose
     * between arming timer 2, tearing down and moving on without the exchange.
     */
    public boolean exchangeKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16793, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16793, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean res = false;
        if (this.mLink == null || !this.mLink.isConnected()) {
            ProtoLog.error("LoginLink.exchangeKey, mLink==null.");
        } else {
            try {
                PExchangeReq req = new PExchangeReq();
                // The link's own RC4 key is encrypted with the embedded RSA public key, so only
                // the holder of the matching private key can read the stream key.
                req.keyType = (byte) 3;
                req.key = RSAUtils.encryptData(this.mLink.getRc4Key(), RSAUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCkDUifT/SK+x6eeutgOrOzaKnG3GnAog74NSkKsm8smkZXhOSzZa7E7irOxcwB60WawGAQR8BHbO7kosYlz6SJyR8ZIGfVa+jV3uBfylP+uIl/6JvdK8h7yhbLbMSsQkCnMIEWCP9YEtHxjo1cxyUlQL2yIly9eY015EiYp1Z8swIDAQAB"));
                req.extern = null;
                // The result of send is not checked, so res is true even if the link drops between
                // the check above and this call.
                send(req.marshall());
                ProtoLog.log("LoginLink.exchangeKey");
                res = true;
            } catch (Exception e) {
                ProtoLog.error("LoginLink.exchangeKey, ex=" + e.getMessage());
            }
        }
        return res;
    }

    /**
     * Switches the link between plain and encrypted framing; does nothing when there is no link.
     */
    public void useCipher(boolean yes) {
        if (PatchProxy.isSupport(new Object[]{new Byte(yes ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16794, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(yes ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16794, new Class[]{Boolean.TYPE}, Void.TYPE);
        }
        else if (this.mLink != null) {
            this.mLink.useCipher(yes);
        }
    }

    /**
     * Sends the first login request and arms timer 1 at 8000 ms; onTimer resends the request on
     * each firing while mLogining is set. Returns false, without arming anything, when the link is
     * missing or not connected.
     */
    public boolean startLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16795, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16795, new Class[0], Boolean.TYPE)).booleanValue();
        }
        ProtoLog.log("LoginLink.startLogin");
        boolean suc = false;
        if (this.mLink == null || !this.mLink.isConnected()) {
            ProtoLog.error("LoginLink.startLogin, mLink==null.");
        }
        else {
            login();
            this.mLink.addTimer(1,8000);
            this.mLogining = true;
            suc = true;
        }
        return suc;
    }

    /**
     * Cancels login retries and resets both retry counters; reconnect also calls it when it gives
     * up.
     */
    public void stopLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16796, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16796, new Class[0], Void.TYPE);
            return;
        }
        if (this.mLink != null) {
            this.mLink.removeTimer(1);
        }
        this.mLogining = false;
        this.mRetry = 0;
        this.mLoginRetry = 0;
    }

    public int getSocketRetryNum() {
        return this.mRetry;
    }

    /**
     * Chooses the request by stored uid: a uid of 0 means a passport login, anything else a uid
     * login that also carries the stored cookie.
     */
    private void login() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16797, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16797, new Class[0], Void.TYPE);
            return;
        }
        long uid;
        ProtoLog.log("LoginLink.login. sdk version=1007008");
        if (this.mLink == null || !this.mLink.isConnected()) {
            ProtoLog.error("LoginLink.login, not connected.");
            return;
        }
        uid = LoginMyInfo.getInstance().getUid();
        if (uid == 0) {
            PLoginByPassport proto = new PLoginByPassport();proto.setAppId(LoginMyInfo.getInstance().getAppId());
            proto.passport = LoginMyInfo.getInstance().getPassport();
            proto.password = LoginMyInfo.getInstance().getPassword();
            proto.device_id = LoginMyInfo.getInstance().getDevice();
            proto.version = LoginMyInfo.getInstance().getAppVersion();
            proto.os = (short) 1;
            proto.sdkversion = 1007008;
            proto.deviceType = (short) 1;
            proto.push_token = LoginMyInfo.getInstance().getToken();
            proto.deviceData = LoginMyInfo.getInstance().getCurrentDeviceData();
            // A passport login needs a non-empty passport and device id; without them nothing is
            // sent and LoginMgr gets a failed login result with code 21 and empty fields.
            if (proto.passport != null && proto.passport.length() != 0 && proto.device_id != null && proto.device_id.length() != 0) {
                loginStartEvent(LoginMyInfo.getInstance().getPassport());
                send(proto.marshall());
            }
            else {
                ProtoLog.error("LoginLink.login.PLoginByPassport, passport or device==null");
                this.mLoginMgr.onLoginRes(21, 0L, null, null, null);
            }
        }
        else {
            PLoginByUid proto2 = new PLoginByUid();
            proto2.setAppId(LoginMyInfo.getInstance().getAppId()); //设置appId
            proto2.uid = uid;
            proto2.os = (short) 1;
            proto2.sdkversion = 1007008;
            proto2.deviceId = LoginMyInfo.getInstance().getDevice();
            proto2.cookie = LoginMyInfo.getInstance().getCookie();
            proto2.version = LoginMyInfo.getInstance().getAppVersion();
            proto2.deviceType = (short) 1;
            proto2.push_token = LoginMyInfo.getInstance().getToken();
            proto2.deviceData = LoginMyInfo.getInstance().getCurrentDeviceData();
            ProtoLog.log("LoginLink.login.PLoginByUid, device = " + proto2.deviceId + ",deviceData = " + proto2.deviceData);
            // The uid path records the login start with an empty passport, so the "lgst" event
            // then carries only cid, uid and session id.
            loginStartEvent("");
            send(proto2.marshall());
        }
    }

    /**
     * Records the "lgst" event and opens the timed "lgss" event under the current log session;
     * onDisconnected cancels "lgss" if the session ends first.
     */
    private void loginStartEvent(String passport) {
        if (PatchProxy.isSupport(new Object[]{passport}, this, changeQuickRedirect, false, 16798, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{passport}, this, changeQuickRedirect, false, 16798, new Class[]{String.class}, Void.TYPE);
            return;
        }
        String sessionId = LogRecordUtils.getCurrentLogSessionId();
        HashMap<String,Object> params = new HashMap<>();
        params.put("passpt", passport);
        params.put("cid", Long.valueOf(LoginMyInfo.getInstance().getCid()));
        params.put("uid", Long.valueOf(LoginMyInfo.getInstance().getUid()));
        params.put("sessionId",sessionId);
        LogRecordUtils.logEvent("lgst",params);
        LogRecordUtils.asyncLogEventStart("lgss",sessionId);
    }

    /**
     * Resets the ping state, closes the socket, cancels timers 0, 1, 3, 4 and 5, and drops the
     * link so that later callbacks carrying the old id are ignored. Calling it with no link does
     * nothing.
     */
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16799, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16799, new Class[0], Void.TYPE);
            return;
        }
        ProtoLog.log("LoginLink.close.");
        if (this.mLink != null) {
            pingTimeOutNum = 0;
            mLastSendPingStamp = 0;
            this.mLink.close();
            this.mLink.removeTimer(0);
            this.mLink.removeTimer(1);
            this.mLink.removeTimer(3);
            this.mLink.removeTimer(4);
            this.mLink.removeTimer(5);
            this.mLink = null;
            this.mLinkId = -1;
        }
    }

    /**
     * Sends the whole array; returns the same result as the ranged overload.
     */
    public boolean send(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 16800, new Class[]{byte[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 16800, new Class[]{byte[].class}, Boolean.TYPE)).booleanValue();
        }
        return send(data, 0, data.length);
    }

    /**
     * Returns true only when the bytes were passed to send2 on a connected link; a null or
     * disconnected link logs an error and returns false, and the data is not queued for later.
     */
    public boolean send(byte[] buf, int off, int len) {
        if (PatchProxy.isSupport(new Object[]{buf, new Integer(off), new Integer(len)}, this, changeQuickRedirect, false, 16801, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{buf, new Integer(off), new Integer(len)}, this, changeQuickRedirect, false, 16801, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean suc = false;
        if (this.mLink == null) {
            ProtoLog.error("LoginLink.send, mLink==null, len=" + len);
        } else if (this.mLink.isConnected()) {
            this.mLink.send2(buf, off, len);
            suc = true;
        } else {
            ProtoLog.error("LoginLink.send, mLink disconnected");
        }
        return suc;
    }

    /**
     * False when no link exists, otherwise whatever the link reports.
     */
    public boolean isConnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16802, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16802, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.mLink != null) {
            return this.mLink.isConnected();
        }
        return false;
    }

    /**
     * Called when the key exchange answer arrives: it stops the 10-second exchange timeout (timer
     * 2) and moves on to the connected stage on the worker thread. It expects a current link.
     */
    public void onExchangeRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16803, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16803, new Class[0], Void.TYPE);
            return;
        }
        this.mLink.removeTimer(2);
        ConnectedTask task = new ConnectedTask(this.mLoginMgr);
        ProtoHPWorker.getInstance().post(task);
    }

    @Override // com.sankuai.xm.protobase.IProtoLinkHandler
    public void onConnected(int linkId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(linkId)}, this, changeQuickRedirect, false, 16804, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(linkId)}, this, changeQuickRedirect, false, 16804, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        ProtoLog.log("LoginLink.onConnected. linkId=" + linkId + ", mLinkId=" + this.mLinkId);
        if (linkId == this.mLinkId) {
            String sessionId = LogRecordUtils.getCurrentLogSessionId();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("sessionId", sessionId);
            params.put("net", NetMonitor.detectNetwork(mLoginMgr.getSDK().getContext()));
            // Ends the "sss" event opened at connect time, adding the network type found now.
            LogRecordUtils.asyncLogEventEnd("sss", sessionId, params);
            ExchangeKeyTask task = new ExchangeKeyTask(this.mLoginMgr);
            ProtoHPWorker.getInstance().post(task);
        }
    }

    @Override // com.sankuai.xm.protobase.IProtoLinkHandler
    public void onDisconnected(int linkId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(linkId)}, this, changeQuickRedirect, false, 16805, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(linkId)}, this, changeQuickRedirect, false, 16805, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        ProtoLog.log("LoginLink.onDisconnected. linkId=" + linkId + ", mLinkId=" + this.mLinkId);
        if (linkId == this.mLinkId) {
            DisconnectedTask task = new DisconnectedTask(this.mLoginMgr);
            ProtoHPWorker.getInstance().post(task);
            String sessionId = LogRecordUtils.getCurrentLogSessionId();
            //关闭之后的会话对象
            LogRecordUtils.asyncLogEventCancel("lgss", sessionId);
            LogRecordUtils.asyncLogEventCancel("lgsess", sessionId);
            // If "sss" is still open the socket never finished connecting, so that event is
            // dropped and a "ser" event with the network type is logged in its place.
            if(LogRecordUtils.asyncLogEventExist("sss", sessionId)) {
                LogRecordUtils.asyncLogEventCancel("sss", sessionId);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("sessionId", sessionId);
                params.put("net", NetMonitor.detectNetwork(mLoginMgr.getSDK().getContext()));
                LogRecordUtils.logEvent("ser", params);
            }
        }
    }

    @Override // com.sankuai.xm.protobase.IProtoLinkHandler
    public void onTimer(int linkId, int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(linkId), new Integer(type)}, this, changeQuickRedirect, false, 16806, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(linkId), new Integer(type)}, this, changeQuickRedirect, false, 16806, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (type) {
            case 0:
                // Regular keep-alive: only a logged-in user (non-zero uid) pings, and
                // sendNormalPing then arms the 5-second ping check.
                if (LoginMyInfo.getInstance().getUid() != 0) {
                    ProtoLog.log("LoginLink.onTimer, normal ping!!!!");
                    sendNormalPing();
                    return;
                }
                return;
            case 1:
                // Login retry: the first three firings while logging in resend the request; a
                // fourth tears the link down and reports a disconnect, which leads to the
                // reconnect path.
                if (this.mLogining) {
                    ProtoLog.log("LoginLink.onTimer. login retry, mRetry=" + this.mLoginRetry);
                    this.mLoginRetry++;
                    if (this.mLoginRetry <= 3) {
                        ProtoLog.log("LoginLink.onTimer, login retry, mRetry=" + this.mLoginRetry);
                        login();
                        return;
                    }
                    // Timers and ping state are cleared before close so that no pending timer
                    // fires against the link being dropped.
                    if (this.mLink != null) {
                        pingTimeOutNum = 0;
                        mLastSendPingStamp = 0;
                        this.mLink.removeTimer(0);
                        this.mLink.removeTimer(1);
                        this.mLink.removeTimer(2);
                        this.mLink.removeTimer(3);
                        this.mLink.removeTimer(4);
                        this.mLink.removeTimer(5);
                        this.mLink.close();
                    }
                    onDisconnected(linkId);
                    return;
                }
                return;
            case 2:
                // Timer 2 firing means no exchange answer arrived within the 10000 ms set by
                // ExchangeKeyTask, because onExchangeRes and ConnectedTask remove it; the link is
                // torn down the same way as a failed login.
                if (this.mLink != null) {
                    pingTimeOutNum = 0;
                    mLastSendPingStamp = 0;
                    this.mLink.removeTimer(0);
                    this.mLink.removeTimer(1);
                    this.mLink.removeTimer(2);
                    this.mLink.removeTimer(3);
                    this.mLink.removeTimer(4);
                    this.mLink.removeTimer(5);
                    this.mLink.close();
                }
                onDisconnected(linkId);
                return;
            case 3:
                if (LoginMyInfo.getInstance().getUid() > 0) {
                    long now = System.currentTimeMillis();
                    //判断上次收到Ping消息的时间
                    //开始时间为0L，不做处理
                    //大于两次心跳时间认为掉线，15秒
                    long lastPingTime = this.mLoginMgr.getLastPingStamp();
                    // A lastPingTime of 0 means nothing has been recorded yet and is skipped. For
                    // example, if the last ping stamp is 20 s old the link is dropped, while at 10
                    // s the timer only logs and sends nothing.
                    if (now - lastPingTime >= 15000 && lastPingTime != 0) {
                        ProtoLog.log("LoginLink.onTimer, TIMER_FAST_PING on Ping from server, reconnect.");
                        onDisconnected(linkId);
                        return;
                    }
                    ProtoLog.log("LoginLink.onTimer, TIMER_FAST_PING ping!!!!");
                    return;
                }
                return;
            case 4:
                if (LoginMyInfo.getInstance().getUid() > 0) {
                    long now2 = System.currentTimeMillis();
                    // Counts a miss only when a ping is outstanding and at least 5 s old. With a
                    // ping sent at t, firings at t+5 s and t+10 s each resend and record misses 1
                    // and 2, and a third miss at t+15 s disconnects, unless the count is reset in
                    // between.
                    if (now2 - this.mLastSendPingStamp >= 5000 && this.mLastSendPingStamp != 0) {
                        pingTimeOutNum++;
                        if (pingTimeOutNum >= 3) {
                            pingTimeOutNum = 0;
                            mLastSendPingStamp = 0;
                            onDisconnected(linkId);
                            ProtoLog.log("LoginLink.onTimer, TIMER_PING_CHECK on Ping from server, reconnect.");
                            return;
                        }
                        // The resend sets a new mLastSendPingStamp, so each miss is measured from
                        // the latest ping.
                        sendPing();
                        ProtoLog.log("LoginLink.onTimer, TIMER_PING_CHECK on Ping from server, \u7b2c " + pingTimeOutNum + " \u6b21");
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // The logout check firing with the user still logged in means the logout was not
                // confirmed in 3000 ms, so the session is ended locally: uid and password are
                // cleared, the link closed and LoginMgr told of the logoff.
                if (LoginMyInfo.getInstance().getUid() > 0) {
                    ProtoLog.log("LoginLink.onTimer, onlogout timeout!");
                    LoginMyInfo.getInstance().setUid(0L);
                    LoginMyInfo.getInstance().setPassword(null);
                    this.mLoginMgr.getLoginLink().close();
                    this.mLoginMgr.onLogoff(false);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // com.sankuai.xm.protobase.IProtoLinkHandler
    public void onParseError(final byte[] buf) {
        if (PatchProxy.isSupport(new Object[]{buf}, this, changeQuickRedirect, false, 16807, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buf}, this, changeQuickRedirect, false, 16807, new Class[]{byte[].class}, Void.TYPE);
        }
        else {
            ProtoLPWorker.getInstance().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16785, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16785, new Class[0], Void.TYPE);
                        return;
                    }
                    String data = buf == null ? null : new String(Base64.encode(buf, 2));
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("uid", LoginMyInfo.getInstance().getUid());
                    params.put("packet", data);
                    LogRecordUtils.logEvent("msgerr", params);
                }
            });
        }
    }

    @Override // com.sankuai.xm.protobase.IProtoLinkHandler
    public void onData(int linkId, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(linkId), data}, this, changeQuickRedirect, false, 16808, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(linkId), data}, this, changeQuickRedirect, false, 16808, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE);
            return;
        }
        ProtoTask pt = new ProtoTask(this.mLoginMgr, Calendar.getInstance().getTimeInMillis(), linkId, data);
        ProtoHPWorker.getInstance().post(pt);
    }

    /**
     * Delayed reconnect attempt posted by reconnect; it decides from LoginMgr's status and the
     * network state whether to open a new socket.
     */
    public class ReconnectTask extends BaseTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LoginMgr mLoginMgr = null;

        public ReconnectTask(LoginMgr mgr) {
            super("LoginLink.ReconnectTask");
            this.mLoginMgr = mgr;
        }

        @Override // com.sankuai.xm.login.task.BaseTask, java.lang.Runnable
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16789, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16789, new Class[0], Void.TYPE);
                return;
            }
            ProtoLog.log("LoginLink.ReconnectTask.run");
            try {
                // Cleared first so that a later reconnect call can queue another attempt even if
                // this run throws.
                LoginLink.this.mReconnTaskPosted = false;
                int status = this.mLoginMgr.getStatus();
                // Status 7, which the log names kick-off, blocks reconnection entirely.
                if (status == 7) {
                    ProtoLog.log("LoginLink.ReconnectTask.run, status==STATUS_KICKOFF, do nothing.");
                } else if (!NetMonitor.hasNetwork(this.mLoginMgr.getSDK().getContext())) {
                    ProtoLog.log("LoginLink.ReconnectTask.run, NET_NONE");
                    LoginLink.this.onDisconnected(LoginLink.this.mLinkId);
                } else if (LoginLink.this.mLink == null || !(status == 2 || status == 3 || status == 4)) {
                    ProtoLog.log("LoginLink.ReconnectTask.run, really connect. ip=" + this.mLoginMgr.getLoginInfo().ip + ", port=" + ((int) this.mLoginMgr.getLoginInfo().port));
                    this.mLoginMgr.getLoginLink().close();
                    // Develop builds connect to the address of the configured environment instead
                    // of the login info address.
                    if (LoginConfig.getInstance().getPackageEnvType() == EnvType.ENV_DEVELOP) {
                        this.mLoginMgr.getLoginLink().connect(this.mLoginMgr.getLoginInfo().env.getIp(), this.mLoginMgr.getLoginInfo().env.getPort());
                    } else {
                        this.mLoginMgr.getLoginLink().connect(this.mLoginMgr.getLoginInfo().ip, this.mLoginMgr.getLoginInfo().port);
                    }
                    this.mLoginMgr.onConnecting();
                } else {
                    ProtoLog.log("LoginLink.ReconnectTask.run, do nothing for status= " + status);
                }
            } catch (Exception e) {
                ProtoLog.error("LoginLink.ReconnectTask.run, e=" + e.getMessage());
            }
        }
    }

    /**
     * Connection loss handling on the worker thread: it closes the socket if it is still open,
     * stops the ping timers (0, 3, 4) and their counters, and then tells LoginMgr. The link object
     * itself is kept.
     */
    public class DisconnectedTask extends BaseTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LoginMgr mMgr = null;

        public DisconnectedTask(LoginMgr mgr) {
            super("LoginLink.DisconnectedTask");
            this.mMgr = mgr;
        }

        @Override // com.sankuai.xm.login.task.BaseTask, java.lang.Runnable
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16787, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16787, new Class[0], Void.TYPE);
                return;
            }
            ProtoLog.log("LoginLink.DisconnectedTask.run.");
            try {
                if (LoginLink.this.mLink != null) {
                    if (LoginLink.this.mLink.isConnected()) {
                        LoginLink.this.mLink.close();
                    }
                    LoginLink.this.mLink.removeTimer(4);
                    LoginLink.this.mLink.removeTimer(0);
                    LoginLink.this.mLink.removeTimer(3);
                    pingTimeOutNum = 0;
                    mLastSendPingStamp = 0;
                }
                this.mMgr.onDisconnected();
            } catch (Exception e) {
                ProtoLog.error("LoginLink.DisconnectedTask.run, e=" + e.getMessage());
            }
        }
    }

    /**
     * Final step of connection setup: LoginMgr is told first, then the regular ping timer is armed
     * and the key exchange timeout removed. Any exception is logged rather than thrown.
     */
    public class ConnectedTask extends BaseTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LoginMgr mMgr = null;

        public ConnectedTask(LoginMgr mgr) {
            super("LoginLink.ConnectedTask");
            this.mMgr = mgr;
        }

        @Override // com.sankuai.xm.login.task.BaseTask, java.lang.Runnable
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16786, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16786, new Class[0], Void.TYPE);
                return;
            }
            ProtoLog.log("LoginLink.ConnectedTask.run.");
            try {
                this.mMgr.onConnected();
                int ms = LoginLink.INTERVAL_PING;
                LoginLink.this.mLink.addTimer(0, ms);
                LoginLink.this.mLink.removeTimer(2);
            } catch (Exception e) {
                ProtoLog.error("LoginLink.ConnectedTask.run, e=" + e.getMessage());
            }
        }
    }

    /**
     * Runs right after onConnected for the current link. If the key request was sent, timer 2
     * waits 10000 ms for the answer; if not, it either reports the disconnect or goes straight to
     * the connected stage when the link is still up.
     */
    public class ExchangeKeyTask extends BaseTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LoginMgr mMgr = null;

        public ExchangeKeyTask(LoginMgr mgr) {
            super("ExchangeKeyTask");
            this.mMgr = mgr;
        }

        @Override // com.sankuai.xm.login.task.BaseTask, java.lang.Runnable
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16788, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16788, new Class[0], Void.TYPE);
                return;
            }
            super.run();
            try {
                if (LoginLink.this.exchangeKey()) {
                    LoginLink.this.mLink.addTimer(2, 10000);
                } else if (LoginLink.this.mLink == null || !LoginLink.this.mLink.isConnected()) {
                    DisconnectedTask dt = new DisconnectedTask(LoginLink.this.mLoginMgr);
                    ProtoHPWorker.getInstance().post(dt);
                } else {
                    ConnectedTask ct = new ConnectedTask(LoginLink.this.mLoginMgr);
                    ProtoHPWorker.getInstance().post(ct);
                }
            } catch (Exception e) {
                ProtoLog.error("LoginLink.ExchangeKeyTask.run, e=" + e.getMessage());
            }
        }
    }

    /**
     * Reconnect delays in ms indexed by mRetry; getDelay reads indexes 0 to 11 and uses 300000 for
     * any later attempt.
     */
    static final int [] DELAY = new int[]{500, 1500, 3000, 4000, 5000, 10000, 10000, 15000, 30000, 60000, 120000, 120000, 300000 };
    /**
     * Returns the table delay plus jitter of up to 500 ms times min(mRetry, 3), with at least 1.
     * For example, mRetry 1 gives 1500 plus up to ±500, about 1000 to 2000 ms; mRetry 5 gives
     * 10000 ± 1500; and mRetry 0 after a clear gives between 0 and 1000 ms.
     */
    private int getDelay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16809, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16809, new Class[0], Integer.TYPE)).intValue();
        }
        int delay = this.mRetry <= 11 ? DELAY[this.mRetry] : 300000;
        int range = this.mRetry > 3 ? 3 : this.mRetry;
        if (range <= 0) {
            range = 1;
        }
        // The difference of two random values lies strictly between -1 and 1, so the jitter is
        // centred on the table delay.
        return (int) (delay + ((500 * range) * (Math.random() - Math.random())));
	}

    //停止快速的Ping请求
    public void removeFastPingTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16810, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16810, new Class[0], Void.TYPE);
            return;
        }
        this.mLink.removeTimer(3);
    }

    //停止心跳检查
    public void removePingCheckTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16811, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16811, new Class[0], Void.TYPE);
            return;
        }
        pingTimeOutNum = 0;
        this.mLink.removeTimer(4);
    }

    /**
     * Cancels the logout check armed by sendLogOff; does nothing without a link.
     */
    public void removeLogoutTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16812, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16812, new Class[0], Void.TYPE);
        }
        else if (this.mLink != null) {
            this.mLink.removeTimer(5);
        }
    }

    public int getPingTimeOutNum() {
        return pingTimeOutNum;
    }

    //发起logout请求
    public boolean sendLogOff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16813, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16813, new Class[0], Boolean.TYPE)).booleanValue();
        }
        ProtoLog.log("LoginLink.sendLogOff()");
        boolean suc = false;
        PLogout logout = new PLogout();
        logout.uid = LoginMyInfo.getInstance().getUid();
        if (send(logout.marshall())) {
            this.mLink.removeTimer(5);
            this.mLink.addTimer(5, 3000);
            suc = true;
        }
        return suc;
    }

    //快速发起ping
    public void sendFastPing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16814, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16814, new Class[0], Void.TYPE);
            return;
        }
        ProtoLog.log("LoginLink.sendFastPing()");
        if (sendPing()) {
            ProtoLog.log("LoginLink.sendFastPing success");
        this.mLink.removeTimer(3);
        this.mLink.addTimer(3, 5000);
        }
    }

    //恢复发送普通的ping
    public void sendNormalPing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16815, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16815, new Class[0], Void.TYPE);
            return;
        }
        ProtoLog.log("LoginLink.sendNormalPing()");
        if (sendPing()) {
            pingTimeOutNum = 0;
            this.mLink.removeTimer(4);
            this.mLink.addTimer(4,5000);
        }
    }

    /**
     * Records the send time used by the ping check and, when LoginMgr has no ping stamp yet, seeds
     * it with now so the 15-second fast-ping test has a starting point. The stamp is updated even
     * if the send then fails.
     */
    private boolean sendPing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16816, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16816, new Class[0], Boolean.TYPE)).booleanValue();
        }
        ProtoLog.log("LoginLink.sendPing()");
        PPing ping = new PPing();
        ping.setAppId(LoginMyInfo.getInstance().getAppId());
        ping.uid = LoginMyInfo.getInstance().getUid();
        ping.lstamp = System.currentTimeMillis();
        mLastSendPingStamp = ping.lstamp;
        if (mLoginMgr.getLastPingStamp() == 0L) {
            mLoginMgr.setLastPingStamp(System.currentTimeMillis());
        }
        return send(ping.marshall());
    }
}
