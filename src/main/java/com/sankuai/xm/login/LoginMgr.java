/*
 * Manages one client's connection and login to a message server. It picks the server address from
 * a stored last-good address, an LBS/DNS test or the next entry in LoginIPInfos, then drives a
 * LoginLink through connect, login, disconnect and retry. Link and protocol callbacks are passed
 * on to registered listeners. Work is posted to ProtoHPWorker (login, sends, network changes),
 * ProtoWorker (DNS tests, retries) and ProtoLPWorker (server-time queries), so mStatus, mRetry and
 * mLoginInfo are changed from several threads. The class also keeps an estimate of server time
 * minus local time, refined by timestamp queries and persisted in LoginSharedPreference.
 */
package com.sankuai.xm.login;

import android.text.TextUtils;

import com.sankuai.xm.login.data.LoginIPInfos;
import com.sankuai.xm.login.env.EnvType;
import com.sankuai.xm.login.env.PackageEnv;
import com.sankuai.xm.login.env.PackageEnvFactory;
import com.sankuai.xm.login.logrep.LogReport;
import com.sankuai.xm.login.proto.PAddr;
import com.sankuai.xm.login.proto.PQrySrvTimestamp;
import com.sankuai.xm.login.proto.PSendReq;
import com.sankuai.xm.login.task.DnsTestTask;
import com.sankuai.xm.login.task.LoginTask;
import com.sankuai.xm.login.task.LoginUpdateTokenTask;
import com.sankuai.xm.login.task.LogoffTask;
import com.sankuai.xm.login.task.SendPeerTask;
import com.sankuai.xm.login.task.SendTask;
import com.sankuai.xm.login.task.SendTransDestTask;
import com.sankuai.xm.login.task.SendTransTask;
import com.sankuai.xm.login.util.LoginSharedPreference;
import com.sankuai.xm.login.util.NetMonitor;
import com.sankuai.xm.protobase.ProtoHPWorker;
import com.sankuai.xm.protobase.ProtoLPWorker;
import com.sankuai.xm.protobase.ProtoLog;
import com.sankuai.xm.protobase.ProtoWorker;

import java.util.HashMap;
import java.util.HashSet;

public class LoginMgr {
    private LoginSDK mSDK = null;
    LoginInfo mLoginInfo = null;
    LoginLink mLoginLink = null;
    private LoginProtoHandler mProtoHandler = null;
    private LoginResender mResender = null;
    private PackageEnv mEnv;

    /**
     * Connection states held in mStatus. KICK, LOGOFF and LOGIN_FAILED are end states that
     * onDisconnected, testLogin and the network-change task leave alone, so nothing reconnects
     * automatically; login() and loginInner() turn them back into WAITING before reconnecting.
     */
    static final int WAITING = 0;
    static final int CONNECTING = 1;
    static final int CONNECTED = 2;
    static final int LOGINING = 3;
    static final int LOGINED = 4;
    static final int DISCONECTED = 5;
    static final int LOGIN_FAILED = 6;
    static final int KICK = 7;
    static final int LOGOFF = 8;
	/**
	 * Written by worker tasks and link callbacks without a lock; setStatus logs each transition,
	 * while onConnected assigns CONNECTED directly.
	 */
	int mStatus = WAITING;
    //网络切换时如果未调用过登录,不继续操作
    boolean mLoginReady = false;
    // 0: 无网络
	int mNetType = 0;

    /**
     * Only read and written through getMsgSeq/setMsgSeq; nothing in this class advances it.
     */
    private int mMsgSeq        = 1;
    /**
     * Wall-clock time of the last successful login; QueryServerStampTask measures its interval
     * from it.
     */
    private long mLastLoginStamp = 0;
    /**
     * Cleared to 0 on every connect, disconnect and login attempt; onPing stores the server stamp
     * of the latest ping reply.
     */
    private long mLastPingStamp  = 0;
    // delta = server-stamp - local-stamp
    private long mSStampDelta    = 0;
    /**
     * Half the round trip of the last accepted time query, in ms. 0 means no sample yet, so the
     * next valid reply is taken as it is; it is not persisted, so after a restart the first valid
     * reply replaces the restored delta.
     */
    private long mLastDelay = 0;
    /**
     * One hour in milliseconds: 1 * 60 * 60 * 1000 = 3,600,000.
     */
    private final static int CYCLE_QUERY_INTERVAL = 1 * 60 * 60 * 1000;

    /**
     * Consecutive relogin attempts; indexes the backoff table in getDelay and is reset to 0 on
     * success or on a failure code that ends retrying.
     */
    int mRetry = 0;
    /**
     * Consecutive time replies rejected for a bad delay; selects the wait in getQrySrvStampDelay
     * and is reset by the next valid reply.
     */
    private int mQrySrvStampRetry = 0;

    /**
     * Maps each listener to the protocol URIs it wants from onProto; the set is kept by reference
     * as passed to register.
     */
    private HashMap<LoginSDK.ILoginListener, HashSet<Integer>> mCallbacksMap = new HashMap<LoginSDK.ILoginListener, HashSet<Integer>>();
    /**
     * URIs that onProto also hands to LoginProtoHandler, filled once by initUris.
     */
    private HashSet<Integer> mUris = new HashSet<Integer>();
    /**
     * Static, so it is shared by every LoginMgr instance; guards needCreateNetChangeTask between
     * notifyNetChange and NetChangeNotifyTask.
     */
    static Object changLock = new Object();
    /**
     * True when no NetChangeNotifyTask is pending; cleared when one is posted and set again when
     * it runs.
     */
    boolean needCreateNetChangeTask = true;
    /**
     * The hourly cycling time-query task, created on the first successful login so that later
     * logins do not start a second cycle.
     */
    private QueryServerStampTask mQrySStampTask = null;

    /**
     * setTestMode runs after mLoginInfo exists because it assigns the package environment to it
     * and may start an LBS test; the time delta is then restored from what saveDelta stored,
     * defaulting to 0.
     */
    public LoginMgr(LoginSDK sdk, int netType, EnvType type) {
        mSDK = sdk;
        mLoginInfo = new LoginInfo();
        mLoginLink = new LoginLink(this);
        mProtoHandler = new LoginProtoHandler(this);
        mResender = new LoginResender(this);
        mNetType = netType;
        setTestMode(type);
        initUris();
        mSStampDelta = LoginSharedPreference.getInstance().getLong("LAST_DELTA_TIME", 0L);
    }
    
    
    /**
     * Replaces any URI set registered earlier for the same listener. A listener registered with
     * null gets no onProto calls but still gets the connection and login callbacks.
     */
    public void register(LoginSDK.ILoginListener listener, HashSet<Integer> proto_uris) {
        if (mCallbacksMap.containsKey(listener)) {
        	mCallbacksMap.remove(listener);
        }
        mCallbacksMap.put(listener, proto_uris);
    }

    private void setLoginReady(boolean isready) {
        synchronized (this) {
            mLoginReady = isready;
        }
    }

    /**
     * Changes within 5 seconds collapse into one NetChangeNotifyTask, since no other task is
     * posted while needCreateNetChangeTask is false. mNetType is updated at once below, so the
     * task acts on the last network type seen. The logged event compares the new type with the old
     * one: 0 to nonzero is "ne", nonzero to nonzero is "ns", and anything to 0 is "nd".
     */
    public void notifyNetChange() {
	    int newNet = NetMonitor.detectNetwork(getSDK().getContext());
        synchronized (changLock) {
            if (needCreateNetChangeTask) {
                NetChangeNotifyTask task = new NetChangeNotifyTask(this);
                ProtoHPWorker.getInstance().post(task, 5000);
                needCreateNetChangeTask = false;//同一时间只有有一个任务
            }
            ProtoLog.log("LoginMgr.notifyNetChange,oldnet/net=" + mNetType + "/" + newNet);
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        if (newNet != 0 && mNetType == 0) {//net restored
            map.put("net", newNet);
            LogReport.getInstance().logEvent("ne", map);
        } else if (newNet != 0) {//net switch
            map.put("net", newNet);
            LogReport.getInstance().logEvent("ns", map);
        } else {//net disconnect
            LogReport.getInstance().logEvent("nd");
        }
        mNetType = newNet;
    }

    public void setLoginInfo(String ip, short port) {
        synchronized (this) {
            mLoginInfo.ip = ip;
            mLoginInfo.port = port;
        }
    }

    /**
     * Posts a DnsTestTask built from the environment's DNS host, port and transport. With priority
     * set and no stored login IP for this environment, it goes to the high-priority worker so an
     * address is found before login; otherwise it runs on the normal worker. In both cases an
     * "lst" event with the APN name is logged.
     */
    public void testLbs(boolean priority) {
        DnsTestTask lbsTestTask = new DnsTestTask(this, mEnv.getDNS(), mEnv.getDNSPort(), mEnv.getTcpOrUdp());
        ProtoLog.log("LoginMgr.testLbs, wait=" + priority + ", dns=" + mEnv.getDNS() + ",dns_port=" +
                mEnv.getDNSPort());
        // 有最近使用的登录地址时在普通线程进行lvs，否则放入HP线程优先进行
        String ip = LoginSharedPreference.getInstance().getString("DX_SDK_LOGIN_IP_" + mEnv.getType(), "");
        if (priority && ( ip == null || TextUtils.isEmpty(ip))) {//无最近使用的ip，立刻进行lvs
            ProtoLog.log("LoginMgr.testLbs, wait=" + priority + ", lastIp=" + (ip==null ? 0:ip));
            ProtoHPWorker.getInstance().post(lbsTestTask);
        } else{
            ProtoWorker.getInstance().post(lbsTestTask);
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("apn", NetMonitor.getAPNName(getSDK().getContext()));
        LogReport.getInstance().logEvent("lst", map);
    }

    public void refetchLoginIp() {
        ProtoWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LoginIPInfos.getInstance().removeAddr(mLoginInfo.ip, mLoginInfo.port);
                if (LoginIPInfos.getInstance().getAddrCount() < 1) {
                    testLbs(false);
                } else {
                    PAddr addrTmp = LoginIPInfos.getInstance().getAddr();
                    int ipTmp = 0;
                    short portTmp = 0;
                    if (addrTmp != null) {
                        ipTmp = addrTmp.ip;
                        portTmp = addrTmp.port;
                    }
                    setLoginInfo(intToIp(ipTmp), portTmp);
                }
            }
        });
    }

    //自定义环境测试专用
    public void testLogin() {
        // Posted with a 3-second delay. Unlike login(), it never leaves KICK, LOGOFF or
        // LOGIN_FAILED, and it does nothing while logging in or logged in.
        ProtoHPWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ProtoLog.log("LoginMgr.testLogin");
                if (mStatus != KICK && mStatus != LOGOFF && mStatus !=LOGIN_FAILED) {
                    if (mStatus != LOGINING && mStatus != LOGINED) {
                        useLastLoginIP();
                        mLoginLink.close();
                        mLoginLink.reconnect(true);
                        setLastPingStamp(0L);
                    } else {
                        ProtoLog.log("LoginMgr.testLogin, status==LOGINING, status=" + mStatus);
                    }
                } else {
                    ProtoLog.log("LoginMgr.testLogin, cant reconnect, mStatus=" + mStatus);
                }
            }
        }, 3000);
    }

    /**
     * The reconnect runs later on the high-priority worker, but mLoginReady is set at once, so a
     * network change arriving in between already reconnects. End states are reset to WAITING, the
     * stored last address may replace the default one, the link is closed and reopened, and the
     * ping stamp is cleared.
     */
    public void login() {
        ProtoHPWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mStatus != LOGINING && mStatus != LOGINED) {
                    if (mStatus == KICK || mStatus == LOGOFF || mStatus ==LOGIN_FAILED) {
                        setStatus(WAITING);
                    }
                    useLastLoginIP();
                    mLoginLink.close();
                    mLoginLink.reconnect(true);
                    setLastPingStamp(0L);
                } else {
                    ProtoLog.error("LoginMgr.login, status==LOGINING, status=" + mStatus);
                }
            }
        });
        setLoginReady(true);
    }

    /**
     * Same steps as the body of login(), but it runs on the calling thread and leaves mLoginInfo
     * as it is, so an address picked by refetchLoginIp is not replaced by the stored one.
     */
    final void loginInner() {
        if (mStatus != LOGINING && mStatus != LOGINED) {
            if (mStatus == KICK || mStatus == LOGOFF || mStatus ==LOGIN_FAILED) {
                setStatus(WAITING);
            }
            mLoginLink.close();
            mLoginLink.reconnect(true);
            setLastPingStamp(0L);
        } else {
            ProtoLog.error("LoginMgr.login, status==LOGINING, status=" + mStatus);
        }
    }


    /**
     * mLoginInfo is replaced only while it still holds the environment's default ip and port, i.e.
     * no LBS result has been applied. It then takes the last address that logged in successfully,
     * saved by onLoginRes per environment type; an empty stored IP or a port of 0 leaves the
     * default.
     */
    final void useLastLoginIP() {
        EnvType type = mLoginInfo.env.getType();
        String ip = LoginSharedPreference.getInstance().getString("DX_SDK_LOGIN_IP_"+type, "");
        int port = LoginSharedPreference.getInstance().getInt("DX_SDK_LOGIN_PORT_"+type, 0);
        if (mLoginInfo.ip.equals(mLoginInfo.env.getIp())
                && (mLoginInfo.port == mLoginInfo.env.getPort())) {
            // 无最近使用的ip时等待lvs，有ip port则直接使用
            if (ip != null && !TextUtils.isEmpty(ip) && port != 0) {
                setLoginInfo(ip, (short) port);
            }
        } else {//lvs结束，走之后的正常流程
            ProtoLog.log("LoginMgr.useLastLoginIP, finish test lvs");
        }
    }

	/**
	 * Waits getDelay() for the current mRetry, then reconnects and increments mRetry; the first
	 * retry waits 2 s, the fourth 15 s.
	 */
	public void relogin() {
	    ProtoWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                loginInner();
                synchronized (LoginMgr.this) {
                    mRetry++;
                }
            }
        }, getDelay());
    }

    /**
     * Posts LogoffTask and returns true in every case; the outcome arrives through onLogoff.
     */
    public boolean logoff() {
        LogoffTask logoffTask = new LogoffTask(this);
        ProtoHPWorker.getInstance().post(logoffTask);
        return true;
    }

    /**
     * Closes the link and releases the three shared worker singletons, the user info and the log
     * reporter. mLoginLink is null afterwards, so this must be the last call on the manager.
     */
    public void release() {
        ProtoLog.log("LoginMgr.release.");
        mLoginLink.close();
        mLoginLink = null;
        ProtoWorker.getInstance().release();        // worker
        ProtoHPWorker.getInstance().release();      // hp-worker
        ProtoLPWorker.getInstance().release();      // lp-worker
        LoginMyInfo.getInstance().uInfoReset();
        LogReport.getInstance().release();
        if (mCallbacksMap != null) {
            mCallbacksMap.clear();
        }
    }

    private void resendMsgs() {
        mResender.resend();
    }

    /**
     * Drops the data with an error log unless logged in; sendLogin, sendTransUp, sendTransDest and
     * sendPeer post without this check.
     */
    public void send(byte[] data) {
        if (getStatus() != LOGINED) {
            ProtoLog.error("LoginMgr.send, had not logined, login status=" + getStatus());
            return;
        }
        sendAsync(data);
    }

	public void sendLogin(int uri, int seq, int ext, byte[] body) {
	    PSendReq sendReq = new PSendReq(uri, seq, ext, body);
        sendAsync(sendReq.marshall());
    }


    public void sendTransUp(short localType, byte[] data) {
        SendTransTask task = new SendTransTask(this, localType, LoginMyInfo.getInstance().getUid(), data);
        ProtoHPWorker.getInstance().post(task);
    }

    public void sendTransDest(long destUid, byte[] data) {
        SendTransDestTask task = new SendTransDestTask(this, destUid, data);
        ProtoHPWorker.getInstance().post(task);
    }

    public void sendPeer(int destUid, int destType, byte[] data) {
        SendPeerTask task = new SendPeerTask(this, destUid, destType, data);
        ProtoHPWorker.getInstance().post(task);
    }

    /**
     * Every raw send goes through a SendTask on the high-priority worker, so it is queued with the
     * login and logoff tasks posted there.
     */
    private void sendAsync(byte[] data) {
        SendTask task = new SendTask(this, data);
        ProtoHPWorker.getInstance().post(task);
    }

    void setAppToken(String token) {
        LoginMyInfo.getInstance().setToken(token);
    }

    /**
     * Adds the stored delta to a local time; a delta of 39,900 and an lstamp of 10,000 give
     * 49,900.
     */
    public long getServerStamp(long lstamp) {
        return mSStampDelta + lstamp;
    }

    public void setMyNick(String nick) {
        LoginMyInfo.getInstance().setNick(nick);
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        ProtoLog.log("LoginMgr.setStatus, old/new=" + mStatus + "/" + status);
        mStatus = status;
    }

    public int getVersion() {
        return 0;
    }

    /**
     * Also stores the env type under "env_type", and outside ENV_DEVELOP starts a priority LBS
     * test. It is called from the constructor, so building the manager may already post a
     * DnsTestTask.
     */
    public void setTestMode(EnvType type) {
        LoginConfig.getInstance().setPackageEnvType(type);
        ProtoLog.log("LoginMgr.setTestMode,type = " + type);
        mEnv = PackageEnvFactory.getInstance();
        mLoginInfo.setPackageEnv(mEnv);
        LoginSharedPreference.apply(LoginSharedPreference.getInstance().edit().putString("env_type", mEnv.getType().toString()));
        if(mEnv != null && mEnv.getType() != EnvType.ENV_DEVELOP ){
            testLbs(true);
        }
    }
    public EnvType getTestMode() {
        return LoginConfig.getInstance().getPackageEnvType();
    }

    public int getIspType() {
        return 0;
    }

    public long getLastLoginStamp() {
        return mLastLoginStamp;
    }

    public void setLastPingStamp(long stamp) {
        synchronized (this) {
            mLastPingStamp = stamp;
        }
    }

    public long getLastPingStamp() {
        return mLastPingStamp;
    }

    public LoginSDK getSDK() {
        return mSDK;
    }

    public LoginInfo getLoginInfo() {
        return mLoginInfo;
    }

    public LoginLink getLoginLink() {
        return mLoginLink;
    }

    public LoginProtoHandler getProtoHandler() {
        return mProtoHandler;
    }

    public LoginResender getResender() {
        return mResender;
    }
    
    /**
     * Sends the uid, app id, cookie and token currently in LoginMyInfo; called after each
     * successful login.
     */
    private void updateAppToken() {
        LoginUpdateTokenTask task = new LoginUpdateTokenTask(
                LoginMyInfo.getInstance().getUid(),
                LoginMyInfo.getInstance().getAppId(),
                LoginMyInfo.getInstance().getCookie(),
                LoginMyInfo.getInstance().getToken());
        ProtoHPWorker.getInstance().post(task);
    }

    /*
     * connect callbacks
     */

    public void onConnected() {
        // Ignored while logging in or logged in, so a duplicate connect event cannot start a
        // second login. Otherwise the status becomes CONNECTED, a LoginTask for the stored uid is
        // posted, and listeners are told.
        ProtoLog.log("LoginMgr.onConnected, status=" + mStatus);
        if(mStatus == LOGINED || mStatus == LOGINING){
            ProtoLog.error("LoginMgr.onConnected, invalid status="+mStatus);
            return ;
        }
        mStatus = CONNECTED;
        setLastPingStamp(0L);

        long uid = LoginMyInfo.getInstance().getUid();
        LoginTask loginTask = new LoginTask(this, uid);
        ProtoHPWorker.getInstance().post(loginTask);

        for (LoginSDK.ILoginListener listener : mCallbacksMap.keySet()) {
            if(listener != null){
                listener.onConnected();
            }
        }
    }

    /**
     * Moves to CONNECTING whatever the current status is.
     */
    public void onConnecting() {
        ProtoLog.log("LoginMgr.onConnecting, status=" + mStatus);
        setStatus(CONNECTING);
        for (LoginSDK.ILoginListener listener : mCallbacksMap.keySet()) {
            if (listener != null) {
                listener.onConnecting();
            }
        }
    }

    /**
     * End states stay as they are and do not reconnect. Any other state becomes DISCONECTED and
     * reconnects only when a network is present. Listeners are notified in every case.
     */
    public void onDisconnected() {
        ProtoLog.log("LoginMgr.onDisconnected, status=" + mStatus);
        if (mStatus != KICK && mStatus != LOGOFF && mStatus !=LOGIN_FAILED) {
            setStatus(DISCONECTED);
            boolean hasNet = NetMonitor.hasNetwork(mSDK.getContext());
            ProtoLog.log("LoginMgr,onDisconnected,hasNetwork="+hasNet);
            if (hasNet) {
                mLoginLink.reconnect(false);
            }
        }
        setLastPingStamp(0L);
        for (LoginSDK.ILoginListener listener : mCallbacksMap.keySet()) {
            if(listener != null){
                listener.onDisconnected();
            }
        }
    }


    /*
     * proto callbacks
     */

    public void onLoginRes(int res, long uid, String passport, String cookie) {
        // On success (res 0) the uid, cookie and passport are stored, login timing on the link
        // stops, and server time is queried at once.
        ProtoLog.log("LoginMgr.onLoginRes, res=" + res + ", uid=" + uid
                + ", ip=" + mLoginInfo.ip + ", port=" + mLoginInfo.port);
        if (res == 0) {
            LoginMyInfo.getInstance().setUid(uid);
            LoginMyInfo.getInstance().setCookie(cookie);
            LoginMyInfo.getInstance().setPassport(passport);
            mLoginLink.stopLogin();

            querySrvStamp();
            // One-shot re-queries at 1 and 3 minutes refine the time delta early, while the hourly
            // task below keeps it current.
            ProtoLPWorker.getInstance().post(
                    new QueryServerStampTask(this, 1 * 60 * 1000, false), 1 * 60 * 1000);
            ProtoLPWorker.getInstance().post(
                    new QueryServerStampTask(this, 3 * 60 * 1000, false), 3 * 60 * 1000);

            // 一小时同步一次服务器时间
            if (mQrySStampTask == null) {
                mQrySStampTask = new QueryServerStampTask(this, CYCLE_QUERY_INTERVAL, true);
                ProtoLPWorker.getInstance().post(mQrySStampTask, CYCLE_QUERY_INTERVAL);
            }
            setStatus(LOGINED);
            mLastLoginStamp = System.currentTimeMillis();
            updateAppToken();

            // A success clears the backoff, so the next failure again starts at 2 s. The address
            // is then saved per environment type, so useLastLoginIP and testLbs can reuse it.
            synchronized (this) {
                mRetry = 0;
            }
            //记录登陆成功的地址到本地
            LoginSharedPreference.apply(LoginSharedPreference.getInstance().edit().putString("DX_SDK_LOGIN_IP_" + mEnv.getType(), mLoginInfo.ip));
            LoginSharedPreference.apply(LoginSharedPreference.getInstance().edit().putInt("DX_SDK_LOGIN_PORT_" + mEnv.getType(), mLoginInfo.port));

            LogReport.getInstance().logEvent("lgss");
        } else {
            setStatus(LOGIN_FAILED);
            mLoginLink.stopLogin();
            LogReport.getInstance().logEvent("lger");
            // Codes 2 and 14 drop the current address before retrying. They return early, so
            // listeners hear nothing of this failure.
            if (res == 2 || res == 14) {
                refetchLoginIp();
                relogin();
                return;
            } else if (res == 19 || res == 20
                    || res == 24 || res == 1000
                    || res == 7 || res == 15
                    || res == 21 || res == 22
                    || res == 17) {
                // These codes end retrying: user info is cleared, and mLoginReady becomes false so
                // network changes no longer reconnect. Listeners then receive the result.
                LoginMyInfo.getInstance().uInfoReset();
                synchronized (this) {
                    mRetry = 0;
                }
                setLoginReady(false);
            } else {
                // Any other failure code retries with backoff, again without telling listeners.
                relogin();
                return;
            }
        }
        if (mCallbacksMap != null && !mCallbacksMap.isEmpty()) {
            for (LoginSDK.ILoginListener listener : mCallbacksMap.keySet()) {
                if(listener != null){
                    listener.onLoginRes(res, uid, cookie);
                }
            }
        }
    }

    /**
     * Listeners are called before the status becomes LOGOFF, so getStatus still returns the
     * earlier state during their callbacks.
     */
    public void onLogoff() {
        for (LoginSDK.ILoginListener listener : mCallbacksMap.keySet()) {
            if(listener != null){
                listener.onLogoff();
            }
        }
        setStatus(LOGOFF);
        LoginMyInfo.getInstance().uInfoReset();
    }

    /**
     * The request carries the local send time, which onQrySrvTimestampRes receives back along with
     * the server time.
     */
    final void querySrvStamp() {
        PQrySrvTimestamp timestampReq = new PQrySrvTimestamp();
        timestampReq.lstamp = System.currentTimeMillis();
        sendAsync(timestampReq.marshall());
    }

    /**
     * Pending resends are dropped and the status becomes KICK, which blocks automatic reconnects
     * until login() is called.
     */
    public void onKick(long destUid, int type) {
        ProtoLog.log("LoginMgr.onKick, uid=" + destUid + ", reason=" + type);
        mResender.clear();
        setStatus(KICK);
        LoginMyInfo.getInstance().uInfoReset();

        for (LoginSDK.ILoginListener listener : mCallbacksMap.keySet()) {
            if(listener != null){
                listener.onKickoff(destUid, type);
            }
        }
    }

    /**
     * Stores the server stamp as the last ping time and cancels the link's fast-ping timer.
     */
    public void onPing(long lstamp, long sStamp) {
        ProtoLog.log("LoginMgr.onPing");
        setLastPingStamp(sStamp);
        mLoginLink.removeFastPingTimer();

    }

    // delta = server-stamp - local-stamp
    public void onQrySrvTimestampRes(long lstamp, long sstamp) {
        // Half the round trip estimates one-way latency. Replies with a delay of 0 or less, or 5 s
        // or more, are discarded and the query is retried after getQrySrvStampDelay. Example:
        // lstamp 10,000, reply at 10,200 and sstamp 50,000 give a delay of 100 and a delta of
        // 50,000 - 10,000 - 100 = 39,900.
        long delay = (System.currentTimeMillis() - lstamp) / 2;
        if (delay <= 0 || delay >= 5000) {
            ++mQrySrvStampRetry;
            ProtoHPWorker.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    querySrvStamp();
                }
            }, getQrySrvStampDelay(mQrySrvStampRetry));
            ProtoLog.error("LoginMgr.onQrySrvTimestampRes, delay is invalid, dalay=" + delay);
            return ;
        }
        mQrySrvStampRetry = 0;//ok
        ProtoLog.log("LoginMgr.onQrySrvTimestampRes, delay=" + delay
                + ", lastDelta=" + mSStampDelta + ", last=" + mLastDelay + ", lstamp=" + lstamp + ", sstamp=" + sstamp);
        // Against a previous sample, a reply more than 100 ms faster replaces it, one within 100
        // ms is averaged with it, and a slower one leaves the delta unchanged. With a last delay
        // of 300: 150 replaces it, 350 gives (350 + 300) / 2 = 325, and 450 is ignored.
        if (mLastDelay != 0) {
            if ( (delay + 100) < mLastDelay) {
                mSStampDelta = sstamp - lstamp - delay;
                mLastDelay = delay;
            } else if (delay >= (mLastDelay - 100) && delay <= (mLastDelay + 100)) {
                long newDelay = (delay + mLastDelay) / 2;
                mSStampDelta = sstamp - lstamp - newDelay;
                mLastDelay = newDelay;
            }
        } else {
            mSStampDelta = sstamp - lstamp - delay;
            mLastDelay = delay;
        }
        saveDelta(mSStampDelta, mLastDelay);
    }

    /**
     * Only the delta is stored, under the key the constructor reads back.
     */
    private void saveDelta(long delta, long delay) {
        LoginSharedPreference.apply(
                LoginSharedPreference.getInstance().edit()
                .putLong("LAST_DELTA_TIME", delta));
    }

    /**
     * The cipher is turned on only when the exchange succeeded and encryption was requested; the
     * link gets the reply in both cases.
     */
    public void onExchangeRes(int rescode, byte isEncrypt) {
        ProtoLog.log("LoginMgr.onExchangeRes, rescode=" + rescode + ", isencrypt=" + isEncrypt);
        if (rescode == 0 && isEncrypt != 0) {
            mLoginLink.useCipher(true);
        }
        mLoginLink.onExchangeRes();
    }

    /*
     * tools
     */

    public int getMsgSeq() {
        return mMsgSeq;
    }

    public void setMsgSeq(int mMseSeq) {
        this.mMsgSeq = mMseSeq;
    }

    final String intToIp(int i) {
	    return (i & 0xFF) + "." +
               ((i >> 8) & 0xFF) + "." +
               ((i >> 16) & 0xFF) + "." +
               (i >> 24 & 0xFF);
    }

    private void initUris() {
        mUris.add(196613);
        mUris.add(196610);
        mUris.add(196708);
        mUris.add(196611);
        mUris.add(196621);
        mUris.add(196620);
        mUris.add(196710);
        mUris.add(196711);
    }

    /**
     * One URI may reach several listeners and also LoginProtoHandler when it is in mUris.
     */
    public void onProto(long uid, int uri, byte[] body) {
        for (LoginSDK.ILoginListener listener : mCallbacksMap.keySet()) {
            if(listener!=null){
                HashSet<Integer> cache = mCallbacksMap.get(listener);
                if (cache != null && cache.contains(uri)) {
                    listener.onProto(uri, body);
                }
            }
        }

        if( mUris.contains(uri) ){
            this.getProtoHandler().onProto(uid, uri, body);
        }
    }

    /**
     * mRetry 0 gives 2 s, 3 gives 15 s, 7 gives 300 s, and anything above 7 stays at 300 s.
     */
    private int getDelay() {
        int[] delays = {2000, 5000, 10000, 15000,
                30000, 60000, 120000, 300000};
        return mRetry <= 7 ? delays[mRetry] : 300000;
    }

    /**
     * retry 1 or 2 waits 500 ms, 3 or 4 waits 5 s, 5 to 9 waits 10 s, and 10 or more waits 60 s.
     */
    private int getQrySrvStampDelay(final int retry) {
        return (retry <= 2) ?   500     :
                        (retry < 5)?    5000    :
                            (retry < 10)?   10000   :  60000;
    }

    public void sendFastPing() {
        mLoginLink.sendFastPing();
    }

    /**
     * Posted by notifyNetChange with a 5-second delay; it acts on the manager's state at the time
     * it runs.
     */
    static class NetChangeNotifyTask implements Runnable {

        final LoginMgr loginMgr;

        NetChangeNotifyTask(LoginMgr mgr) { loginMgr = mgr; }

        @Override
        public void run() {
            netChange();
        }

        private void netChange() {
            synchronized (LoginMgr.changLock){
                // Reset first, under the lock, so a change that arrives while this task runs posts
                // a new one.
                loginMgr.needCreateNetChangeTask = true;
                ProtoLog.log("LoginMgr.NetChangeNotifyTask.notifyNetChange, old_net"
                        + "：="+loginMgr.mNetType + ", mStatus=" + loginMgr.mStatus);
            }
            // 网络切换时如果未调用过登录,不继续操作
            if(!loginMgr.mLoginReady) {
                ProtoLog.error("LoginMgr.NetChangeNotifyTask.notifyNetChange, login have not ready, mLoginReady="+loginMgr.mLoginReady);
                return ;
            }

            //除错误状态继续操作
            if (loginMgr.mStatus == KICK || loginMgr.mStatus == LOGOFF || loginMgr.mStatus ==LOGIN_FAILED) {
                ProtoLog.log(
                        "LoginMgr.NetChangeNotifyTask.notifyNetChange, status==KICK/LOGOFF/LOGIN_FAILED do nothing. uid/status=" + LoginMyInfo
                                .getInstance().getUid() + "/" + loginMgr.mStatus);
                return;
            }
            // A network type of 0 closes the link and marks the manager DISCONECTED; any other
            // type reconnects.
            if (loginMgr.mNetType == 0) {
                loginMgr.mLoginLink.close();
                loginMgr.setStatus(DISCONECTED);
            } else {
                ProtoLog.log("LoginMgr.NetChangeNotifyTask.notifyNetChange, reconnect!!!");
                loginMgr.mLoginLink.reconnect(true);
            }
        }
    }

    /**
     * Reposts itself every mInterval ms while mCycle is true; stop() ends the cycle after the
     * current run.
     */
    public static class QueryServerStampTask implements Runnable {
        final LoginMgr loginMgr;

        private int mInterval = 0;
        private boolean mCycle = false;

        public QueryServerStampTask(LoginMgr mgr, int interval, boolean cycle) {
            loginMgr = mgr;
            mInterval = interval;
            mCycle = cycle;
        }

        public void stop() {
            mCycle = false;
        }

        public void start() {
            mCycle = true;
        }

        @Override
        public void run() {
            // Queries only when the SDK reports LOGINED and at least mInterval ms have passed
            // since the last successful login, so a relogin in between skips this run.
            if (loginMgr.getSDK().getStatus() == LOGINED) {
				long d = System.currentTimeMillis() - loginMgr.getLastLoginStamp();
				if (d >= mInterval) {
                    loginMgr.querySrvStamp();
                }
            }
            if (mCycle) {
                ProtoLPWorker.getInstance().post(this, mInterval);
            }
        }
    }

}
