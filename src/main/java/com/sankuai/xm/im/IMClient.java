package com.sankuai.xm.im;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.xm.im.connection.ConnectStatus;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.Session;
import com.sankuai.xm.im.session.entry.UnreadChangeEvent;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.im.transfer.download.DownloadConstant;
import com.sankuai.xm.im.transfer.download.DownloadManager;
import com.sankuai.xm.im.transfer.download.DownloadOperationListener;
import com.sankuai.xm.im.transfer.download.DownloadRequest;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.login.ConnectionClient;
import com.sankuai.xm.network.setting.EnvType;

import com.sankuai.xm.base.EnvContext;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Entry of the IM SDK: holds the account the SDK runs for, the long connection to the IM server and
 * the sessions known on this device with their unread counts, and tells the registered listeners
 * about changes of each.
 * <p>
 * The server address comes from the settings "xm.im.host" and "xm.im.port" (system properties);
 * when the server can't be reached the connection ends DISCONNECTED and listeners are told so.
 */
public class IMClient {

    /** Channel value that stands for every channel. */
    public static final short ALL_CHANNEL = -1;
    private static final int CONNECT_TIMEOUT_MS = 10000;

    private static volatile IMClient sInstance;

    private final List<IConnectListener> mConnectListeners = new CopyOnWriteArrayList<>();
    private final Map<Short, List<OnSessionChangeListener>> mSessionListeners = new ConcurrentHashMap<>();
    private final Map<String, Session> mSessions = new ConcurrentHashMap<>();
    private final Map<Short, List<ReceiveMessageListener>> mReceiveListeners = new ConcurrentHashMap<>();
    private final List<SyncMessageListener> mSyncListeners = new CopyOnWriteArrayList<>();
    /** Messages received on this device, by category and uuid, for look-up and status changes. */
    private final Map<String, IMMessage> mMessages = new ConcurrentHashMap<>();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xm_im_connect");
            t.setDaemon(true);
            return t;
        }
    });
    private final Set<Short> mSupportChannels = Collections.synchronizedSet(new HashSet<Short>());

    private Context mContext;
    private short mAppId;
    private String mAppVersion;
    private EnvType mEnvType = EnvType.ENV_RELEASE;
    private short mChannel;
    private volatile long mUid;
    private volatile String mPassport;
    private volatile String mToken;
    private volatile ConnectStatus mConnectStatus = ConnectStatus.NONE;
    private volatile int mConnectSeq;
    private volatile boolean mInited;
    private String mSwimlane;
    private boolean mSupportMultiDevices;
    private String mNickName;
    private long mLastCts;
    private volatile SessionId mCurrentSession;
    private final com.sankuai.xm.im.session.SessionProcessor mSessionProcessor =
            new com.sankuai.xm.im.session.SessionProcessor(this);

    public static IMClient getInstance() {
        if (sInstance == null) {
            synchronized (IMClient.class) {
                if (sInstance == null) {
                    sInstance = new IMClient();
                }
            }
        }
        return sInstance;
    }

    IMClient() {
    }

    public synchronized void init(Context context, short appId, String appVersion, EnvType envType, long uid, short channel) {
        mContext = context == null ? null : context.getApplicationContext();
        mAppId = appId;
        mAppVersion = appVersion;
        mEnvType = envType == null ? EnvType.ENV_RELEASE : envType;
        mUid = uid;
        mChannel = channel;
        mSupportChannels.add(channel);
        if (mContext != null) {
            // The SDK's services (events, listeners, audio) are set up here when the app's
            // manifest did not start the installer provider before.
            com.sankuai.xm.base.IMToolsInstaller.preInit(mContext);
        }
        mInited = true;
        IMLog.i("IMClient::init appId=%d, env=%s, uid=%d, channel=%d", appId, mEnvType, uid, channel);
    }

    /** True, after logging the call, while init has not run. */
    public boolean checkIMLibUnInit() {
        if (!mInited) {
            IMLog.e("IMClient is not inited");
        }
        return !mInited;
    }

    public boolean initFinished() {
        return mInited;
    }

    public Context getContext() {
        return mContext;
    }

    public short getAppId() {
        return mAppId;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public EnvType getEnvType() {
        return mEnvType;
    }

    public short getChannel() {
        return mChannel;
    }

    public long getUid() {
        return mUid;
    }

    /** How long (ms) local message records are kept before the stores drop them: 30 days. */
    public long getMessageKeepTime() {
        return 30L * 24 * 60 * 60 * 1000;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public void setSwimlane(String swimlane) {
        mSwimlane = swimlane;
    }

    public String getSwimlane() {
        return mSwimlane;
    }

    public void setSupportMultiDevices(boolean support) {
        mSupportMultiDevices = support;
    }

    public boolean isSupportMultiDevices() {
        return mSupportMultiDevices;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    /** Whether the SDK was set up for channel. */
    public boolean supportChannel(short channel) {
        return mSupportChannels.contains(channel);
    }

    public Set<Short> getSupportChannel() {
        synchronized (mSupportChannels) {
            return new HashSet<>(mSupportChannels);
        }
    }

    /**
     * Folder (ending with a separator, created when missing) where media of msgType (2 audio,
     * 3 video, 4 image, 8 file) are kept, under the app's files dir and the account's uid.
     */
    public String getMediaFolder(int msgType) {
        String sub;
        switch (msgType) {
            case 2:
                sub = "audio";
                break;
            case 3:
                sub = "video";
                break;
            case 4:
                sub = "img";
                break;
            case 8:
                sub = "file";
                break;
            default:
                sub = "other";
                break;
        }
        return folder(sub);
    }

    public String getThumbnailImageFolder() {
        return folder("thumbnail");
    }

    /** The local file a media message of msgType downloaded from url is kept in. */
    public File getMediaMessageFile(int msgType, String url) {
        return new File(FileUtils.makePath(getMediaFolder(msgType), FileUtils.getCacheFileName(url)));
    }

    private String folder(String sub) {
        File base = mContext == null ? new File(System.getProperty("java.io.tmpdir")) : mContext.getFilesDir();
        File dir = new File(base, "elephant" + File.separator + "im" + File.separator + mUid + File.separator + sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /** The service registered for cls (see ServiceManager), or null. */
    public <T> T getService(Class<T> cls) {
        return ServiceManager.getService(cls);
    }

    /** Id of this device as the IM servers know it. */
    public String getDevice(Context context) {
        return EnvContext.get().getUnionId();
    }

    /**
     * A client timestamp for the next stamped item: now, or one past the last one handed out when
     * the clock has not moved on, so stamps never repeat or go back.
     */
    public synchronized long getLastCts() {
        long now = System.currentTimeMillis();
        mLastCts = now > mLastCts ? now : mLastCts + 1;
        return mLastCts;
    }

    public synchronized void setLastCts(long cts) {
        mLastCts = cts;
    }

    /** The SDK's long-connection client (its clock, push token and background settings). */
    public ConnectionClient getConnectionClient() {
        return ConnectionClient.getInstance();
    }

    /** The login side of the SDK: the connection, with its server clock (adjustByServerStamp). */
    public ConnectionClient getLoginSDK() {
        return ConnectionClient.getInstance();
    }

    public ConnectStatus getConnectStatus() {
        return mConnectStatus;
    }

    // ---- connection ----

    /** Connects with a passport account and its token. */
    public void connect(String passport, String token) {
        if (TextUtils.isEmpty(passport) || TextUtils.isEmpty(token)) {
            IMLog.e("IMClient::connect passport or token is empty");
            notifyAuthError(ConnectCode.PARAM_ERROR);
            return;
        }
        mPassport = passport;
        startConnect(token);
    }

    /** Connects as the given uid with its token. */
    public void connect(long uid, String token) {
        if (uid <= 0 || TextUtils.isEmpty(token)) {
            IMLog.e("IMClient::connect uid or token is invalid, uid=%d", uid);
            notifyAuthError(ConnectCode.PARAM_ERROR);
            return;
        }
        mUid = uid;
        startConnect(token);
    }

    private void startConnect(String token) {
        mToken = token;
        final int seq;
        synchronized (this) {
            if (mConnectStatus == ConnectStatus.CONNECTING || mConnectStatus == ConnectStatus.CONNECTED) {
                return;
            }
            seq = ++mConnectSeq;
        }
        setStatus(ConnectStatus.CONNECTING);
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
            // The server answered, but this client speaks no login protocol it could authenticate
            // with, so the connection is not taken as logged in.
            IMLog.e("IMClient::connect no login protocol for %s:%d", host, port);
        } catch (IOException e) {
            IMLog.e(e, "IMClient::connect failed to reach %s:%d", host, port);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        if (seq == mConnectSeq && mConnectStatus == ConnectStatus.CONNECTING) {
            setStatus(ConnectStatus.DISCONNECTED);
        }
    }

    /** Drops the connection; the account stays, so connect may be called again. */
    public void disconnect() {
        synchronized (this) {
            mConnectSeq++;
        }
        if (mConnectStatus != ConnectStatus.NONE && mConnectStatus != ConnectStatus.DISCONNECTED) {
            setStatus(ConnectStatus.DISCONNECTED);
        }
    }

    /** Logs the account off: drops the connection and forgets the account and its sessions. */
    public void logoff() {
        synchronized (this) {
            mConnectSeq++;
        }
        boolean wasConnected = mConnectStatus == ConnectStatus.CONNECTED;
        mUid = 0;
        mPassport = null;
        mToken = null;
        List<Session> removed = new ArrayList<>(mSessions.values());
        mSessions.clear();
        setStatus(ConnectStatus.LOGOFF);
        for (IConnectListener listener : mConnectListeners) {
            listener.onLogoff(wasConnected);
        }
        if (!removed.isEmpty()) {
            notifySessionDeleted(removed);
        }
    }

    private void setStatus(ConnectStatus status) {
        mConnectStatus = status;
        for (IConnectListener listener : mConnectListeners) {
            listener.onStatusChanged(status);
        }
        for (ConnectListener listener : mShortConnectListeners) {
            listener.onStatusChanged(status);
        }
    }

    private void notifyAuthError(int code) {
        for (IConnectListener listener : mConnectListeners) {
            listener.onAuthError(code);
        }
        for (ConnectListener listener : mShortConnectListeners) {
            listener.onAuthError(code);
        }
    }

    private final List<ConnectListener> mShortConnectListeners = new CopyOnWriteArrayList<>();

    /** Listens to the connection in the shorter ConnectListener form. */
    public void registerConnectListener(ConnectListener listener) {
        if (listener != null && !mShortConnectListeners.contains(listener)) {
            mShortConnectListeners.add(listener);
        }
    }

    public void unregisterConnectListener(ConnectListener listener) {
        mShortConnectListeners.remove(listener);
    }

    public void registerIConnectListener(IConnectListener listener) {
        if (listener != null && !mConnectListeners.contains(listener)) {
            mConnectListeners.add(listener);
        }
    }

    public void unregisterIConnectListener(IConnectListener listener) {
        mConnectListeners.remove(listener);
    }

    // ---- media downloads ----

    public void registerMediaMessageDownloadListener(DownloadOperationListener listener) {
        DownloadManager.getInstance().registerListener(listener);
    }

    public void unregisterMediaMessageDownloadListener(DownloadOperationListener listener) {
        DownloadManager.getInstance().unregisterListener(listener);
    }

    /**
     * Downloads url to path (type the file kind, 2 a picture); realTime asks for the download
     * ahead of background ones. Returns false when the request is refused (no url or path, or the
     * url is already on its way).
     */
    public boolean addDownload(String url, String path, int type, boolean realTime) {
        DownloadRequest request = new DownloadRequest(null, url, path,
                realTime ? DownloadConstant.DownloadPriority.PRIORITY_REAL_TIME : DownloadConstant.DownloadPriority.PRIORITY_NORMAL,
                type, true, null);
        return DownloadManager.getInstance().addRequest(request);
    }

    /** As addDownload(url, path, type, realTime), for a file the server hands out only with its token. */
    public boolean addDownload(String url, String path, int type, boolean realTime, String token) {
        DownloadRequest request = new DownloadRequest(null, url, path,
                realTime ? DownloadConstant.DownloadPriority.PRIORITY_REAL_TIME : DownloadConstant.DownloadPriority.PRIORITY_NORMAL,
                type, true, token);
        return DownloadManager.getInstance().addRequest(request);
    }

    /** Stops the download of url, if it is on its way (listeners get the cancel error). */
    public void cancelDownload(String url) {
        DownloadManager.getInstance().cancel(url);
    }

    /** Downloads one file of a media message (its picture, thumbnail, voice...) to path. */
    public boolean addDownload(MediaMessage message, String url, String path, int type) {
        return DownloadManager.getInstance().addRequest(new DownloadRequest(message, url, path, type));
    }

    // ---- received messages ----

    /** Listens to the messages of a channel (ALL_CHANNEL for all). */
    public void registerReceiveMessageListener(short channel, ReceiveMessageListener listener) {
        if (listener == null) {
            return;
        }
        List<ReceiveMessageListener> list = mReceiveListeners.get(channel);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mReceiveListeners.put(channel, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterReceiveMessageListener(short channel, ReceiveMessageListener listener) {
        List<ReceiveMessageListener> list = mReceiveListeners.get(channel);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Hands received messages to the listeners of their channel and to those of all channels. */
    public void notifyReceivedMessages(List<IMMessage> messages, boolean offline) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        Map<Short, List<IMMessage>> byChannel = new HashMap<>();
        for (IMMessage message : messages) {
            if (!TextUtils.isEmpty(message.getMsgUuid())) {
                mMessages.put(messageKey(message.getCategory(), message.getMsgUuid()), message);
            }
            List<IMMessage> list = byChannel.get(message.getChannel());
            if (list == null) {
                list = new ArrayList<>();
                byChannel.put(message.getChannel(), list);
            }
            list.add(message);
        }
        for (Map.Entry<Short, List<IMMessage>> entry : byChannel.entrySet()) {
            List<ReceiveMessageListener> listeners = mReceiveListeners.get(entry.getKey());
            if (listeners != null && entry.getKey() != ALL_CHANNEL) {
                for (ReceiveMessageListener listener : listeners) {
                    listener.onReceived(entry.getValue(), offline);
                }
            }
        }
        List<ReceiveMessageListener> all = mReceiveListeners.get(ALL_CHANNEL);
        if (all != null) {
            for (ReceiveMessageListener listener : all) {
                listener.onReceived(messages, offline);
            }
        }        List<com.sankuai.xm.im.message.bean.DataMessage> dataMessages = new ArrayList<>();
        for (IMMessage message : messages) {
            if (message instanceof com.sankuai.xm.im.message.bean.DataMessage) {
                dataMessages.add((com.sankuai.xm.im.message.bean.DataMessage) message);
            }
        }
        if (!dataMessages.isEmpty()) {
            for (OnReceiveDataMsgListener listener : mDataMsgListeners) {
                listener.onReceived(dataMessages, offline);
            }
        }
    }

    private static String messageKey(int category, String msgUuid) {
        return category + "/" + msgUuid;
    }

    /** Gives the callback the message of the category with the uuid, or null when it isn't known. */
    public void getMessage(int category, String msgUuid, OperationCallback<IMMessage> callback) {
        IMMessage message = TextUtils.isEmpty(msgUuid) ? null : mMessages.get(messageKey(category, msgUuid));
        if (callback != null) {
            callback.onResult(message);
        }
    }

    /**
     * Sets the status of the known message of the category with the uuid; the callback, if any, gets
     * the changed message, or fails with PARAM_ERROR when the message isn't known.
     */
    public void modifyMessageStatus(String msgUuid, int status, int category, Callback<IMMessage> callback) {
        IMMessage message = TextUtils.isEmpty(msgUuid) ? null : mMessages.get(messageKey(category, msgUuid));
        if (message == null) {
            if (callback != null) {
                callback.onFailure(ConnectCode.PARAM_ERROR, "message not found");
            }
            return;
        }
        message.setMsgStatus(status);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    public void registerSyncMessageListener(SyncMessageListener listener) {
        if (listener != null && !mSyncListeners.contains(listener)) {
            mSyncListeners.add(listener);
        }
    }

    public void unregisterSyncMessageListener(SyncMessageListener listener) {
        mSyncListeners.remove(listener);
    }

    // ---- sessions and unread ----

    public void registerSessionChangeListener(short channel, OnSessionChangeListener listener) {
        if (listener == null) {
            return;
        }
        List<OnSessionChangeListener> list = mSessionListeners.get(channel);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mSessionListeners.put(channel, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterSessionChangeListener(short channel, OnSessionChangeListener listener) {
        List<OnSessionChangeListener> list = mSessionListeners.get(channel);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Stores or replaces sessions (the open one counted as read) and tells the listeners of their
     * channels and those of all channels.
     */
    public void updateSessions(List<Session> sessions) {
        if (sessions == null || sessions.isEmpty()) {
            return;
        }
        for (Session session : sessions) {
            if (session != null && session.getSessionId() != null) {
                // The session the user has open stays read.
                if (session.getSessionId().equals(mCurrentSession)) {
                    session.setUnRead(0);
                }
                mSessions.put(session.getKey(), session);
            }
        }
        for (Map.Entry<Short, List<OnSessionChangeListener>> entry : mSessionListeners.entrySet()) {
            List<Session> matched = filter(sessions, entry.getKey());
            if (!matched.isEmpty()) {
                for (OnSessionChangeListener listener : entry.getValue()) {
                    listener.onSessionChanged(matched);
                }
            }
        }
    }

    public void deleteSessionSync(SessionId sessionId) {
        if (sessionId == null) {
            return;
        }
        Session removed = mSessions.remove(sessionId.getIDKey());
        if (removed != null) {
            notifySessionDeleted(Collections.singletonList(removed));
        }
    }

    private void notifySessionDeleted(List<Session> sessions) {
        for (Map.Entry<Short, List<OnSessionChangeListener>> entry : mSessionListeners.entrySet()) {
            List<Session> matched = filter(sessions, entry.getKey());
            if (!matched.isEmpty()) {
                for (OnSessionChangeListener listener : entry.getValue()) {
                    listener.onSessionDeleted(matched);
                }
            }
        }
    }

    private static List<Session> filter(List<Session> sessions, short channel) {
        List<Session> result = new ArrayList<>();
        for (Session session : sessions) {
            if (session != null && (channel == ALL_CHANNEL || session.getChannel() == channel)) {
                result.add(session);
            }
        }
        return result;
    }

    /** The session held for the id now, or null; answered at once from what this client keeps. */
    public Session getSession(SessionId sessionId, boolean fromCache) {
        return sessionId == null ? null : mSessions.get(sessionId.getIDKey());
    }

    public void getSession(SessionId sessionId, OperationCallback<Session> callback) {
        Session session = sessionId == null ? null : mSessions.get(sessionId.getIDKey());
        if (callback != null) {
            callback.onSuccess(session);
        }
    }

    public void getAllSession(OperationCallback<List<Session>> callback) {
        if (callback != null) {
            callback.onSuccess(new ArrayList<>(mSessions.values()));
        }
    }

    public void getAllSessionByChannel(short channel, OperationCallback<List<Session>> callback) {
        if (callback != null) {
            callback.onSuccess(filter(new ArrayList<>(mSessions.values()), channel));
        }
    }

    /** Sum of the unread counts of the sessions of channel (ALL_CHANNEL: of every session). */
    public int getUnreadByChannel(short channel) {
        int unread = 0;
        for (Session session : mSessions.values()) {
            if (channel == ALL_CHANNEL || session.getChannel() == channel) {
                unread += Math.max(0, session.getUnRead());
            }
        }
        return unread;
    }

    public void getUnreadByChannel(short channel, com.sankuai.xm.base.callback.Callback<Integer> callback) {
        if (callback == null) {
            return;
        }
        if (checkIMLibUnInit()) {
            callback.onFailure(ConnectCode.UNINIT, "IMClient is not inited");
            return;
        }
        callback.onSuccess(getUnreadByChannel(channel));
    }

    /** The user opened the session: it is current, and read. */
    /** The session the user has open, or null. */
    public SessionId getCurrentSession() {
        return mCurrentSession;
    }

    public com.sankuai.xm.im.session.SessionProcessor getSessionProcessor() {
        return mSessionProcessor;
    }

    /** The passport the last connect used, or null. */
    public String getPassport() {
        return mPassport;
    }

    public void joinSession(SessionId sessionId) {
        mCurrentSession = sessionId;
        readSessionSync(sessionId);
    }

    public void leaveSession(SessionId sessionId) {
        if (sessionId != null && sessionId.equals(mCurrentSession)) {
            mCurrentSession = null;
        }
    }

    /** Marks the session read on this device. */
    public void readSessionSync(SessionId sessionId) {
        Session session = sessionId == null ? null : mSessions.get(sessionId.getIDKey());
        if (session != null && session.getUnRead() != 0) {
            session.setUnRead(0);
            updateSessions(Collections.singletonList(session));
        }
    }

    /**
     * Connects again with the account and token of the last connect when the connection is down;
     * false when there is nothing to reconnect with or a connection is up or on its way.
     */
    public boolean reconnect() {
        String token = mToken;
        if (TextUtils.isEmpty(token) || (mUid <= 0 && TextUtils.isEmpty(mPassport))) {
            return false;
        }
        if (mConnectStatus == ConnectStatus.CONNECTING || mConnectStatus == ConnectStatus.CONNECTED) {
            return false;
        }
        startConnect(token);
        return true;
    }

    /** Marks each session read on this device; the callback gets success once all are. */
    public void readSessionSync(List<SessionId> sessionIds, Callback<String> callback) {
        if (sessionIds == null || sessionIds.isEmpty()) {
            if (callback != null) {
                callback.onFailure(ConnectCode.PARAM_ERROR, "no session");
            }
            return;
        }
        for (SessionId sessionId : sessionIds) {
            readSessionSync(sessionId);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Forgets every session and its messages and tells the listeners. The client keeps no card
     * info of its own, so removeCardInfo leaves nothing more to remove here.
     */
    public void deleteAllSession(boolean removeCardInfo, Callback<Void> callback) {
        if (checkIMLibUnInit()) {
            if (callback != null) {
                callback.onFailure(ConnectCode.UNINIT, "IMClient is not inited");
            }
            return;
        }
        List<Session> removed = new ArrayList<>(mSessions.values());
        mSessions.clear();
        mMessages.clear();
        if (!removed.isEmpty()) {
            notifySessionDeleted(removed);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Forgets a session on this device only, with its stored messages when deleteMessages, and
     * tells the listeners; the callback gets success.
     */
    public void deleteLocalSession(SessionId sessionId, boolean deleteMessages, Callback<Void> callback) {
        if (sessionId == null) {
            if (callback != null) {
                callback.onFailure(ConnectCode.PARAM_ERROR, "no session");
            }
            return;
        }
        if (deleteMessages) {
            removeMessagesOf(sessionId.getIDKey());
        }
        deleteSessionSync(sessionId);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Deletes a session for the account: as deleteLocalSession here, as the server, which would
     * delete it on the account's other devices, answers only a logged-in client (see openConnection).
     */
    public void deleteSessionSync(SessionId sessionId, boolean deleteMessages, Callback<Void> callback) {
        deleteLocalSession(sessionId, deleteMessages, callback);
    }

    private void removeMessagesOf(String sessionKey) {
        for (Map.Entry<String, IMMessage> entry : mMessages.entrySet()) {
            if (sessionKey.equals(sessionIdOf(entry.getValue()).getIDKey())) {
                mMessages.remove(entry.getKey());
            }
        }
    }

    /**
     * Marks each session read up to its stamp (a message time): its unread count keeps only the
     * stored incoming messages after the stamp. The callback gets success once all are.
     */
    public void readSessionsWithStamp(Map<SessionId, Long> stamps, Callback<String> callback) {
        if (stamps == null || stamps.isEmpty()) {
            if (callback != null) {
                callback.onFailure(ConnectCode.PARAM_ERROR, "no session");
            }
            return;
        }
        List<Session> changed = new ArrayList<>();
        for (Map.Entry<SessionId, Long> entry : stamps.entrySet()) {
            SessionId sessionId = entry.getKey();
            Session session = sessionId == null ? null : mSessions.get(sessionId.getIDKey());
            if (session == null || session.getUnRead() <= 0 || entry.getValue() == null) {
                continue;
            }
            int unread = 0;
            for (IMMessage message : getLocalMessages(sessionId)) {
                long time = message.getSts() > 0 ? message.getSts() : message.getCts();
                if (message.getFromUid() != mUid && time > entry.getValue()) {
                    unread++;
                }
            }
            if (unread < session.getUnRead()) {
                session.setUnRead(unread);
                changed.add(session);
            }
        }
        if (!changed.isEmpty()) {
            updateSessions(changed);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Forgets the sessions of the channels and categories given (null: of every one) whose last
     * message is not later than cleanTs (0: whatever their time), with their stored messages, and
     * tells the listeners; the callback gets success.
     */
    public void cleanSessions(short[] channels, int[] categories, long cleanTs, Callback<Void> callback) {
        if (checkIMLibUnInit()) {
            if (callback != null) {
                callback.onFailure(ConnectCode.UNINIT, "IMClient is not inited");
            }
            return;
        }
        List<Session> removed = new ArrayList<>();
        for (Session session : new ArrayList<>(mSessions.values())) {
            SessionId sessionId = session.getSessionId();
            if (channels != null && !contains(channels, sessionId.getChannel())) {
                continue;
            }
            if (categories != null && !contains(categories, sessionId.getCategory())) {
                continue;
            }
            IMMessage last = session.getIMMessage();
            long time = last == null ? 0 : (last.getSts() > 0 ? last.getSts() : last.getCts());
            if (cleanTs > 0 && time > cleanTs) {
                continue;
            }
            mSessions.remove(session.getKey());
            removeMessagesOf(sessionId.getIDKey());
            removed.add(session);
        }
        if (!removed.isEmpty()) {
            notifySessionDeleted(removed);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    private static boolean contains(short[] values, short value) {
        for (short v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * The extensions (the server's extra JSON) of the sessions. They come from the server, which
     * answers only a logged-in client, never this one (see openConnection): the callback fails with
     * NOT_CONNECTED.
     */
    public void getSessionExtension(short channel, List<SessionId> sessionIds, Callback<Map<SessionId, org.json.JSONObject>> callback) {
        if (callback == null) {
            return;
        }
        if (sessionIds == null || sessionIds.isEmpty()) {
            callback.onFailure(ConnectCode.PARAM_ERROR, "no session");
            return;
        }
        IMLog.e("IMClient::getSessionExtension not connected, channel=%d, sessions=%d", channel, sessionIds.size());
        callback.onFailure(ConnectCode.NOT_CONNECTED, "not connected");
    }

    // ---- local and sent messages ----

    private static SessionId sessionIdOf(IMMessage message) {
        return SessionId.obtain(message.getChatId(), message.getPeerUid(), message.getCategory(),
                message.getPeerAppId(), message.getChannel());
    }

    /** Makes message the last one of its session; unread counts it when it is an unread incoming one. */
    private void putInSession(IMMessage message, boolean countUnread) {
        SessionId sessionId = sessionIdOf(message);
        Session session = mSessions.get(sessionId.getIDKey());
        if (session == null) {
            session = new Session(sessionId);
        }
        IMMessage last = session.getIMMessage();
        if (last == null || last.getCts() <= message.getCts()) {
            session.setIMMessage(message);
            session.setMsgStatus(message.getMsgStatus());
        }
        if (countUnread) {
            session.setUnRead(Math.max(0, session.getUnRead()) + 1);
        }
        updateSessions(Collections.singletonList(session));
    }

    /**
     * Stores messages made on this device (tips, local notices) in their sessions; incoming ones
     * count as unread unless isRead. The callback gets the stored messages.
     */
    public void insertLocalMessages(List<IMMessage> messages, boolean isRead, OperationCallback<List<IMMessage>> callback) {
        List<IMMessage> stored = new ArrayList<>();
        if (messages != null && !checkIMLibUnInit()) {
            for (IMMessage message : messages) {
                if (message == null) {
                    continue;
                }
                if (TextUtils.isEmpty(message.getMsgUuid())) {
                    message.setMsgUuid(java.util.UUID.randomUUID().toString());
                }
                if (message.getCts() <= 0) {
                    message.setCts(System.currentTimeMillis());
                }
                mMessages.put(messageKey(message.getCategory(), message.getMsgUuid()), message);
                putInSession(message, !isRead && message.getFromUid() != mUid);
                stored.add(message);
            }
        }
        if (callback != null) {
            callback.onResult(stored);
        }
    }

    /**
     * The stored messages of a session sent between startTime and endTime (ms, both included), at
     * most limit of them (limit <= 0: all); direction 0 gives the newest first, else the oldest
     * first. The callback gets them.
     */
    public void getMessagesByTimeRange(SessionId sessionId, long startTime, long endTime, int limit, short direction,
            OperationCallback<List<IMMessage>> callback) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage message : getLocalMessages(sessionId)) {
            long time = message.getSts() > 0 ? message.getSts() : message.getCts();
            if (time >= startTime && time <= endTime) {
                list.add(message);
            }
        }
        if (direction == 0) {
            Collections.reverse(list);
        }
        if (limit > 0 && list.size() > limit) {
            list = new ArrayList<>(list.subList(0, limit));
        }
        if (callback != null) {
            callback.onResult(list);
        }
    }

    /** The stored messages of a session (received, sent and local ones), oldest first. */
    public List<IMMessage> getLocalMessages(SessionId sessionId) {
        List<IMMessage> list = new ArrayList<>();
        if (sessionId == null) {
            return list;
        }
        String key = sessionId.getIDKey();
        for (IMMessage message : mMessages.values()) {
            if (key.equals(sessionIdOf(message).getIDKey())) {
                list.add(message);
            }
        }
        Collections.sort(list, new java.util.Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return Long.compare(a.getCts(), b.getCts());
            }
        });
        return list;
    }

    /**
     * Drops the locally kept messages of a session category (-1: of every category, and the
     * sessions with them, whose listeners are told).
     */
    public void cleanCache(int category) {
        if (category == -1) {
            mMessages.clear();
            List<Session> removed = new ArrayList<>(mSessions.values());
            mSessions.clear();
            if (!removed.isEmpty()) {
                notifySessionDeleted(removed);
            }
            return;
        }
        for (Map.Entry<String, IMMessage> entry : mMessages.entrySet()) {
            if (entry.getValue().getCategory() == category) {
                mMessages.remove(entry.getKey());
            }
        }
    }

    /** Removes a stored message; the callback gets it, or fails when it isn't known. */
    public void deleteMessage(IMMessage message, Callback<IMMessage> callback) {
        IMMessage removed = message == null || TextUtils.isEmpty(message.getMsgUuid()) ? null
                : mMessages.remove(messageKey(message.getCategory(), message.getMsgUuid()));
        if (callback == null) {
            return;
        }
        if (removed == null) {
            callback.onFailure(ConnectCode.PARAM_ERROR, "message not found");
        } else {
            callback.onSuccess(removed);
        }
    }

    /**
     * Sends message from this account: it is stamped, stored and made the last of its session
     * (callback.onAttached), then goes out over the logged-in connection. This client never logs
     * in to the server (see openConnection), so the message then fails with NOT_CONNECTED
     * (status 4, callback.onFailure). Returns 0 once the message is attached, else an error code.
     */
    public int sendMessage(IMMessage message, boolean isResend, SendMessageCallback callback) {
        if (message == null) {
            return ConnectCode.PARAM_ERROR;
        }
        if (checkIMLibUnInit()) {
            return ConnectCode.UNINIT;
        }
        if (!isResend || TextUtils.isEmpty(message.getMsgUuid())) {
            message.setMsgUuid(java.util.UUID.randomUUID().toString());
        }
        message.setFromUid(mUid);
        message.setFromAppId(mAppId);
        message.setDirection(1);
        message.setCts(System.currentTimeMillis());
        message.setMsgStatus(MSG_STATUS_SENDING);
        mMessages.put(messageKey(message.getCategory(), message.getMsgUuid()), message);
        putInSession(message, false);
        if (callback != null) {
            callback.onAttached(message);
        }
        message.setMsgStatus(MSG_STATUS_SEND_FAILED);
        putInSession(message, false);
        if (callback != null) {
            callback.onStatusChanged(message, MSG_STATUS_SEND_FAILED);
            callback.onFailure(message, ConnectCode.NOT_CONNECTED);
        }
        return 0;
    }

    /** Sends a picture, voice, video or file message; as sendMessage (the upload needs the connection too). */
    public int sendMediaMessage(MediaMessage message, boolean isResend, SendMediaMessageCallback callback) {
        return sendMessage(message, isResend, callback);
    }

    /**
     * Recalls a sent message. A recall is the server's to carry out, so without a logged-in
     * connection (never had here) it is refused with NOT_CONNECTED and the callback is not called.
     */
    public int sendCancelMessage(IMMessage message, SendMessageCallback callback) {
        if (message == null) {
            return ConnectCode.PARAM_ERROR;
        }
        if (checkIMLibUnInit()) {
            return ConnectCode.UNINIT;
        }
        return ConnectCode.NOT_CONNECTED;
    }

    /**
     * Sends a data message (one that carries data for the app, not for display) at once over the
     * logged-in connection and returns the result code. This client never logs in (see
     * openConnection), so it is refused with NOT_CONNECTED and the callback is not called.
     */
    public int sendDataMessage(com.sankuai.xm.im.message.bean.DataMessage message, SendMessagePreProcessableCallback callback) {
        if (message == null) {
            return ConnectCode.PARAM_ERROR;
        }
        if (checkIMLibUnInit()) {
            return ConnectCode.UNINIT;
        }
        IMLog.e("IMClient::sendDataMessage not connected, type=%d", message.getType());
        return ConnectCode.NOT_CONNECTED;
    }

    /**
     * Sends message as sendMessage does, after callback.onPreProcess has handed back the message to
     * send (it may change it); a failed pre-processing fails the message. Returns 0 once the message
     * is on its way, else an error code.
     */
    public int sendPreProcessableMessage(final IMMessage message, final boolean isResend, final SendMessagePreProcessableCallback callback) {
        if (message == null) {
            return ConnectCode.PARAM_ERROR;
        }
        if (checkIMLibUnInit()) {
            return ConnectCode.UNINIT;
        }
        if (callback == null) {
            return sendMessage(message, isResend, null);
        }
        final int[] code = {0};
        callback.onPreProcess(message, new com.sankuai.xm.base.callback.Callback<IMMessage>() {
            @Override
            public void onSuccess(IMMessage processed) {
                code[0] = sendMessage(processed == null ? message : processed, isResend, callback);
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                IMLog.e("IMClient::sendPreProcessableMessage pre-process failed, code=%d, reason=%s", errorCode, reason);
                message.setMsgStatus(MSG_STATUS_SEND_FAILED);
                callback.onStatusChanged(message, MSG_STATUS_SEND_FAILED);
                callback.onFailure(message, errorCode);
            }
        });
        return code[0];
    }

    /** Gives the callback the stored message of the category with the server id msgId, or null. */
    public void getMessageByID(int category, long msgId, OperationCallback<IMMessage> callback) {
        IMMessage found = null;
        if (msgId > 0) {
            for (IMMessage message : mMessages.values()) {
                if (message.getMsgId() == msgId && message.getCategory() == category) {
                    found = message;
                    break;
                }
            }
        }
        if (callback != null) {
            callback.onResult(found);
        }
    }

    /** The stored message of the category with the server id msgId, or null (answered at once, from this device). */
    public IMMessage getMessageByID(int category, long msgId, boolean syncFromDB) {
        final IMMessage[] found = new IMMessage[1];
        getMessageByID(category, msgId, new OperationCallback<IMMessage>() {
            @Override
            public void onResult(IMMessage result) {
                found[0] = result;
            }
        });
        return found[0];
    }

    /** The stored messages of a session older than sts (Long.MAX_VALUE: the newest), newest first, at most limit. */
    public void getMessages(SessionId sessionId, long sts, int limit, OperationCallback<List<IMMessage>> callback) {
        getMessages(sessionId, sts, 0, limit, callback);
    }

    /**
     * The stored messages of a session older than sts (Long.MAX_VALUE: the newest) and not older
     * than startTime, newest first, at most limit of them.
     */
    public void getMessages(SessionId sessionId, long sts, long startTime, int limit, OperationCallback<List<IMMessage>> callback) {
        long end = sts == Long.MAX_VALUE ? sts : sts - 1;
        getMessagesByTimeRange(sessionId, startTime, end, limit, (short) 0, callback);
    }

    /**
     * History messages from the server, from msgId on in direction (1 newer, else older). The
     * server hands history out only to a logged-in client, which this one never is (see
     * openConnection): the callback fails with NOT_CONNECTED.
     */
    public void queryMessagesByIDWithDirection(SessionId sessionId, long msgId, int limit, int direction,
            com.sankuai.xm.im.message.history.HistoryController.HistoryMessageCallback callback) {
        failHistory(sessionId, "queryMessagesByIDWithDirection", callback);
    }

    /** History messages of the server between startTime and endTime; as queryMessagesByIDWithDirection. */
    public void queryMessagesByTimeRange(SessionId sessionId, long startTime, long endTime, int limit,
            com.sankuai.xm.im.message.history.HistoryController.HistoryMessageCallback callback) {
        failHistory(sessionId, "queryMessagesByTimeRange", callback);
    }

    /** History messages of the server before msgId and after startTime; as queryMessagesByIDWithDirection. */
    public void queryMessageByMsgId(SessionId sessionId, long msgId, long startTime, int limit, boolean includeMsgId,
            com.sankuai.xm.im.message.history.HistoryController.HistoryMessageCallback callback) {
        failHistory(sessionId, "queryMessageByMsgId", callback);
    }

    /** History messages of the server before msgId; as queryMessageByMsgId with no start time. */
    public void queryMessageByMsgId(SessionId sessionId, long msgId, int limit, boolean includeMsgId,
            com.sankuai.xm.im.message.history.HistoryController.HistoryMessageCallback callback) {
        queryMessageByMsgId(sessionId, msgId, 0, limit, includeMsgId, callback);
    }

    private void failHistory(SessionId sessionId, String what, com.sankuai.xm.im.message.history.HistoryController.HistoryMessageCallback callback) {
        if (callback == null) {
            return;
        }
        if (sessionId == null) {
            callback.onFailure(ConnectCode.PARAM_ERROR, "no session");
            return;
        }
        if (checkIMLibUnInit()) {
            callback.onFailure(ConnectCode.UNINIT, "IMClient is not inited");
            return;
        }
        IMLog.e("IMClient::%s not connected, session=%s", what, sessionId);
        callback.onFailure(ConnectCode.NOT_CONNECTED, "not connected");
    }

    /** As updateMessage(message, true, callback). */
    public void updateMessage(IMMessage message, OperationCallback<IMMessage> callback) {
        updateMessage(message, true, callback);
    }

    /**
     * Replaces the stored message with the same category and uuid by message; when it is the last
     * message of its session the session shows it, and with notify its listeners are told. The
     * callback gets the stored message, or null when no such message is stored.
     */
    public void updateMessage(IMMessage message, boolean notify, OperationCallback<IMMessage> callback) {
        String key = message == null || TextUtils.isEmpty(message.getMsgUuid()) ? null
                : messageKey(message.getCategory(), message.getMsgUuid());
        if (key == null || !mMessages.containsKey(key)) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        mMessages.put(key, message);
        Session session = mSessions.get(sessionIdOf(message).getIDKey());
        if (session != null && session.getIMMessage() != null
                && TextUtils.equals(session.getIMMessage().getMsgUuid(), message.getMsgUuid())) {
            session.setIMMessage(message);
            session.setMsgStatus(message.getMsgStatus());
            if (notify) {
                updateSessions(Collections.singletonList(session));
            }
        }
        if (callback != null) {
            callback.onResult(message);
        }
    }

    // ---- message processor ----

    private volatile com.sankuai.xm.im.message.MessageProcessor mMessageProcessor;

    /** Checks messages by type before they are sent (see MessageProcessor). */
    public synchronized com.sankuai.xm.im.message.MessageProcessor getMessageProcessor() {
        if (mMessageProcessor == null) {
            mMessageProcessor = new com.sankuai.xm.im.message.MessageProcessor();
        }
        return mMessageProcessor;
    }

    // ---- voice ----

    private volatile com.sankuai.xm.im.message.voice.VoiceMailController mVoiceMailController;

    /** Records and plays voice messages through the SDK's AudioService. */
    public synchronized com.sankuai.xm.im.message.voice.VoiceMailController getVoiceMailController() {
        if (mVoiceMailController == null) {
            mVoiceMailController = new com.sankuai.xm.im.message.voice.VoiceMailController();
        }
        return mVoiceMailController;
    }

    /** Plays the voice file of a message; the listener gets the player's prepared, completion and error calls. */
    public void playVoiceMail(String msgUuid, String filePath, IAudioPlayListener listener) {
        getVoiceMailController().playVoiceMail(msgUuid, filePath, listener);
    }

    /** Stops the voice message playing, if any. */
    public void stopPlayVoiceMail() {
        getVoiceMailController().stopPlayVoiceMail();
    }

    /** Routes voice playback to the loudspeaker (speakerOn) or the earpiece. */
    public void changeSpeakPhoneMode(boolean speakerOn, boolean notifyChange) {
        getVoiceMailController().changeSpeakPhoneMode(speakerOn, notifyChange);
    }

    /** Starts recording a voice message; 0, or why not (10017: no microphone permission). */
    public int startRecordVoice(IRecordListener listener) {
        return getVoiceMailController().startRecordVoice(listener);
    }

    /** Ends the recording; its listener gets the file. */
    public void stopRecordVoice() {
        getVoiceMailController().stopRecordVoice();
    }

    /** Ends the recording and throws it away. */
    public void cancelRecordVoice() {
        getVoiceMailController().cancelRecordVoice();
    }

    /** Caps voice recordings at duration (ms) through the SDK's AudioService settings. */
    public void setRecordMaxDuration(int duration) {
        com.sankuai.xm.base.service.AudioService service = ServiceManager.getService(com.sankuai.xm.base.service.AudioService.class);
        if (service == null || duration <= 0) {
            return;
        }
        com.sankuai.xm.base.voicemail.AudioConfig config = service.getAudioConfig();
        if (config == null) {
            config = new com.sankuai.xm.base.voicemail.AudioConfig();
        }
        config.maxRecordDur = duration;
        service.setAudioConfig(config);
    }

    /** The loudest level of the recording since the last call. */
    public int getAmplitude() {
        return getVoiceMailController().getAmplitude();
    }

    // ---- read receipts ("opposite") ----

    private volatile com.sankuai.xm.im.message.opposite.OppositeController mOppositeController;
    private volatile com.sankuai.xm.im.message.opposite.GroupOppositeController mGroupOppositeController;
    private volatile com.sankuai.xm.im.message.opposite.PubOppositeController mPubOppositeController;

    public synchronized com.sankuai.xm.im.message.opposite.OppositeController getOppositeController() {
        if (mOppositeController == null) {
            mOppositeController = new com.sankuai.xm.im.message.opposite.OppositeController();
        }
        return mOppositeController;
    }

    public synchronized com.sankuai.xm.im.message.opposite.GroupOppositeController getGroupOppositeController() {
        if (mGroupOppositeController == null) {
            mGroupOppositeController = new com.sankuai.xm.im.message.opposite.GroupOppositeController();
        }
        return mGroupOppositeController;
    }

    public synchronized com.sankuai.xm.im.message.opposite.PubOppositeController getPubOppositeController() {
        if (mPubOppositeController == null) {
            mPubOppositeController = new com.sankuai.xm.im.message.opposite.PubOppositeController();
        }
        return mPubOppositeController;
    }

    /** Whether peer chats of channel have read receipts (the server's opposite config). */
    public boolean supportOppositeChannel(short channel) {
        return getOppositeController().isSupport(channel);
    }

    /** As supportOppositeChannel, for group chats. */
    public boolean supportGroupOppositeChannel(short channel) {
        return getGroupOppositeController().isSupport(channel);
    }

    /** As supportOppositeChannel, for public-account chats. */
    public boolean supportPubOppositeChannel(short channel) {
        return getPubOppositeController().isSupport(channel);
    }

    public void registerOppositeChangeListener(short channel, com.sankuai.xm.im.message.opposite.OppositeController.OnOppositeChangeListener listener) {
        getOppositeController().addListener(channel, listener);
    }

    public void unregisterOppositeChangeListener(short channel, com.sankuai.xm.im.message.opposite.OppositeController.OnOppositeChangeListener listener) {
        getOppositeController().removeListener(channel, listener);
    }

    public void registerGroupOppositeChangeListener(short channel, com.sankuai.xm.im.message.opposite.GroupOppositeController.OnGroupOppositeChangeListener listener) {
        getGroupOppositeController().addListener(channel, listener);
    }

    public void unregisterGroupOppositeChangeListener(short channel, com.sankuai.xm.im.message.opposite.GroupOppositeController.OnGroupOppositeChangeListener listener) {
        getGroupOppositeController().removeListener(channel, listener);
    }

    public void registerPubOppositeChangeListener(short channel, com.sankuai.xm.im.message.opposite.PubOppositeController.PubOppositeChangeListener listener) {
        getPubOppositeController().addListener(channel, listener);
    }

    public void unregisterPubOppositeChangeListener(short channel, com.sankuai.xm.im.message.opposite.PubOppositeController.PubOppositeChangeListener listener) {
        getPubOppositeController().removeListener(channel, listener);
    }

    /*
     * Read receipts go to and come from the server over the logged-in connection, which this client
     * never has (see openConnection): what would be sent is dropped, and logged.
     */

    /** Tells the peer that the messages msgIds of a peer chat were read. */
    public void sendOpposite(SessionId sessionId, List<Long> msgIds) {
        dropOpposite("sendOpposite", sessionId, msgIds == null ? 0 : msgIds.size());
    }

    /** Tells the group that its messages were read. */
    public void sendGroupOpposite(SessionId sessionId, List<com.sankuai.xm.im.message.bean.Message> messages) {
        dropOpposite("sendGroupOpposite", sessionId, messages == null ? 0 : messages.size());
    }

    /** Tells the public account that its messages were read up to sts. */
    public void sendPubOpposite(SessionId sessionId, long sts) {
        dropOpposite("sendPubOpposite", sessionId, 1);
    }

    /** Asks which of the sent (sendMsgIds) and received (recvMsgIds) messages of a peer chat were read. */
    public void queryOpposite(SessionId sessionId, List<Long> sendMsgIds, List<Long> recvMsgIds) {
        dropOpposite("queryOpposite", sessionId, (sendMsgIds == null ? 0 : sendMsgIds.size()) + (recvMsgIds == null ? 0 : recvMsgIds.size()));
    }

    /** Asks how many members read each of the group's messages. */
    public void queryGroupOpposite(SessionId sessionId, List<com.sankuai.xm.im.message.bean.Message> messages) {
        dropOpposite("queryGroupOpposite", sessionId, messages == null ? 0 : messages.size());
    }

    /** Asks up to when the public account's messages were read. */
    public void queryPubOpposite(SessionId sessionId) {
        dropOpposite("queryPubOpposite", sessionId, 1);
    }

    private void dropOpposite(String what, SessionId sessionId, int count) {
        IMLog.e("IMClient::%s not connected, session=%s, count=%d", what, sessionId, count);
    }

    // ---- data messages and notices ----

    private final List<OnReceiveDataMsgListener> mDataMsgListeners = new CopyOnWriteArrayList<>();
    private final List<ReceiveNoticeListener> mNoticeListeners = new CopyOnWriteArrayList<>();

    public void registerReceiveDataMsgListener(OnReceiveDataMsgListener listener) {
        if (listener != null && !mDataMsgListeners.contains(listener)) {
            mDataMsgListeners.add(listener);
        }
    }

    public void unregisterReceiveDataMsgListener(OnReceiveDataMsgListener listener) {
        mDataMsgListeners.remove(listener);
    }

    public void registerReceiveNoticeListener(ReceiveNoticeListener listener) {
        if (listener != null && !mNoticeListeners.contains(listener)) {
            mNoticeListeners.add(listener);
        }
    }

    public void unregisterReceiveNoticeListener(ReceiveNoticeListener listener) {
        mNoticeListeners.remove(listener);
    }

    /** Hands received notices (group notices, system tips) to their listeners. */
    public void notifyReceivedNotices(List<com.sankuai.xm.im.notice.bean.IMNotice> notices) {
        if (notices == null || notices.isEmpty()) {
            return;
        }
        for (ReceiveNoticeListener listener : mNoticeListeners) {
            listener.onReceived(notices);
        }
    }

    /** Message status: on its way. */
    public static final int MSG_STATUS_SENDING = 3;
    /** Message status: not sent. */
    public static final int MSG_STATUS_SEND_FAILED = 4;

    /** Error codes of the connection. */
    public static final class ConnectCode {
        public static final int PARAM_ERROR = 10011;
        public static final int UNINIT = 10019;
        /** No logged-in connection to send over. */
        public static final int NOT_CONNECTED = 10021;

        private ConnectCode() {
        }
    }

    /**
     * Callback of an operation: success and failure both end in onResult, with null on failure.
     */
    public abstract static class OperationCallback<T> implements Callback<T> {

        public abstract void onResult(T result);

        @Override
        public void onSuccess(T result) {
            onResult(result);
        }

        @Override
        public void onFailure(int errorCode, String reason) {
            IMLog.e("OperationCallback::onFailure code=%d, reason=%s", errorCode, reason);
            onResult(null);
        }
    }

    /** Follows one sent message: attached to its session, then sent or failed. */
    public interface SendMessageCallback {
        void onAttached(IMMessage message);

        void onSuccess(IMMessage message);

        void onStatusChanged(IMMessage message, int status);

        void onFailure(IMMessage message, int code);
    }

    /** Follows a sent media message, with the progress of its upload. */
    public interface SendMediaMessageCallback extends SendMessageCallback {
        void onProgress(MediaMessage message, double progress, double total);

        void onMediaStatusChanged(MediaMessage message, int status);
    }

    public interface IConnectListener {
        void onConnected(long uid, String xsid, String account, String device);

        void onAuthError(int code);

        void onLogoff(boolean isReconnect);

        void onKickedOut(long uid, int reason);

        void onStatusChanged(ConnectStatus status);
    }

    /** Told of the connection, as IConnectListener but with the login's uid and info only. */
    public interface ConnectListener {
        void onConnected(long uid, String info);

        void onAuthError(int code);

        void onStatusChanged(ConnectStatus status);
    }

    public interface ReceiveMessageListener {
        void onReceived(List<IMMessage> messages, boolean offline);
    }

    /** Told of received data messages (messages that carry data for the app, not for display). */
    public interface OnReceiveDataMsgListener {
        void onReceived(List<com.sankuai.xm.im.message.bean.DataMessage> messages, boolean offline);
    }

    /** Told of received notices. */
    public interface ReceiveNoticeListener {
        void onReceived(List<com.sankuai.xm.im.notice.bean.IMNotice> notices);
    }

    /** Told when sessions were read up to new stamps on this or another device. */
    public interface SynReadChangeListener {
        void onSyncReadChange(List<com.sankuai.xm.im.message.bean.SyncRead> syncReads);
    }

    /**
     * Follows a sent message like SendMediaMessageCallback, and may change the message before it
     * goes out: onPreProcess hands the message to send (or a failure) to the callback.
     */
    public interface SendMessagePreProcessableCallback extends SendMediaMessageCallback {
        void onPreProcess(IMMessage message, com.sankuai.xm.base.callback.Callback<IMMessage> callback);
    }

    /** Told while the client catches up on the messages it missed. */
    public interface SyncMessageListener {
        void onSyncMessageStart(boolean needBlock);

        void onSyncMessageProgress(int cursor);

        void onSyncMessageComplete();
    }

    public interface OnSessionChangeListener {
        void onSessionChanged(List<Session> sessions);

        void onSessionDeleted(List<Session> sessions);
    }

    public interface UnreadChangeListener {
        void onUnreadChanged(List<UnreadChangeEvent> events);
    }
}
