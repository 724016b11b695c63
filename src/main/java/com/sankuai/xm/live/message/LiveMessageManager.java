/*
 * Singleton that sends live chat-room messages over the long connection and delivers incoming ones
 * to registered listeners. sendMessage builds a PCRSendRoomMsg and sends it under resource 420.
 * For priority-1 messages it also keeps the caller's callback and hands the packet to the retry
 * controller. onPLiveMessageSendRes later takes out the retry entry and the callback and reports
 * the server's result. Incoming messages go through onReceiveMessage, which gathers them in a
 * ReceiveMessageCollection that flushes to listeners 300 ms later on queue thread 31. mLiveLock
 * guards the listener set, the callback map and the current collection.
 */
package com.sankuai.xm.live.message;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;
import com.sankuai.xm.base.util.net.JSONObjectWrapper;
import com.sankuai.xm.live.LiveSDK;
import com.sankuai.xm.live.base.LiveAuthRequest;
import com.sankuai.xm.live.message.entry.LiveMessage;
import com.sankuai.xm.live.message.entry.LiveMessageRetryInfo;
import com.sankuai.xm.live.message.entry.LiveTextMessage;
import com.sankuai.xm.live.message.retry.LiveMessageRetryController;
import com.sankuai.xm.live.message.retry.RetryPolicy;
import com.sankuai.xm.live.proto.PCRSendRoomMsg;
import com.sankuai.xm.live.room.LiveChatRoomHttpConst;
import com.sankuai.xm.live.util.LiveLog;
import com.sankuai.xm.live.util.LiveStatistics;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.login.ConnectionClient;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class LiveMessageManager {

    /**
     * Delay in milliseconds between the first message of a batch and the listener callback. Every
     * message received in that window is delivered in the same list.
     */
    public static final int RECEIVE_MESSAGE_CATCH_TIME = 300; // ms

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5826810536640329309L);
    }

    /**
     * sendMessage rejects text messages with code 2 when their length reaches this value. Because
     * the test is >=, a text of exactly 10240 characters is already refused.
     */
    public static final long MAX_TEXT_MESSAGE_LENGTH = 10240;

    /**
     * Guards mMessageListenerSet, mSendCallbackMap and mReceiveMessageCollection. Callers copy
     * what they need under it and invoke listeners and callbacks after releasing it.
     */
    public Object mLiveLock;

    public static LiveMessageManager mInstance;

    public LiveSDK mSDK;
    public LiveMessageRetryController mRetryController;

    public Set<LiveSDK.LiveMessageListener> mMessageListenerSet; //来消息监听缓存列表

    /**
     * Keyed by message UUID. Entries are added only for priority-1 sends with a non-null callback,
     * and each is removed when the server result for that UUID arrives.
     */
    public HashMap<String, LiveMessage.SendLiveMsgCallBack> mSendCallbackMap; //加急消息发送回调缓存

    /**
     * The batch currently collecting. It is null whenever no flush is pending: onReceiveMessage
     * creates it lazily, and its own run resets it.
     */
    public ReceiveMessageCollection mReceiveMessageCollection;

    /**
     * In every method here, when PatchProxy.isSupport returns true the whole call goes to
     * accessDispatch and the normal body is skipped. The retry controller gets a reference to this
     * manager but is initialised later, in init.
     */
    public LiveMessageManager(LiveSDK sdk) {
        Object[] objArr = {sdk};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5935918)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5935918);
            return;
        }
        mLiveLock = new Object();
        mSDK = sdk;
        mRetryController = new LiveMessageRetryController(this);

        mMessageListenerSet =  new HashSet<>();

        mSendCallbackMap = new HashMap<>();
    }

    /**
     * Replaces any earlier instance and then calls init, so the retry controller starts only after
     * the manager's fields are all set.
     */
    public static synchronized void createInstance(LiveSDK sdk) {
        Object[] objArr = {sdk};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13790852)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13790852);
            return;
        }
        mInstance = new LiveMessageManager(sdk);
        mInstance.init();
    }

    /**
     * Throws RuntimeException until createInstance has run.
     */
    public static synchronized LiveMessageManager getInstance() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11396553)) {
            return (LiveMessageManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11396553);
        }
        if (mInstance == null) {
            throw new RuntimeException("LiveMessageManager don't create instance!");
        }
        return mInstance;
    }

    /**
     * Posts crId and startTime as an authenticated request and, on success, passes data.count to
     * the callback. A response without a data object is only logged, so in that case the callback
     * gets neither onSuccess nor onFailure.
     */
    public void getLiveLikeTotalCount(long crId, long st, final LiveSDK.LiveCallback<Integer> callback) {
        Object[] objArr = {crId, st, callback};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8762075)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8762075);
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("crId", crId);
        body.put("startTime", st);

        LiveLog.log("LiveMessageManager::getLiveLikeTotalCount crId = " + crId + ", st = " + st + ", cb is null ?" + (callback == null));

        String url = LiveChatRoomHttpConst.getUrl(LiveMessageHttpConst.TYPE_URL_GET_LIKE_TOTAL_COUNT);
        HttpJsonCallback cb = new HttpJsonCallback() {
            @Override
            public void onFailure(int statusCode, String message) {
                LiveLog.warn("LiveMessageManager::getLiveLikeTotalCount::onFailure code " + statusCode + ", msg = " + message);
                if (callback != null) {
                    callback.onFailure(statusCode, message);
                }
            }

            @Override
            public void onSuccess(JSONObject response) throws Exception {
                JSONObjectWrapper responseWrapper = new JSONObjectWrapper(response);

                JSONObjectWrapper dataWrapper = responseWrapper.getJsonObjectWrapper("data");

                if (dataWrapper != null) {
                    int count = dataWrapper.getInt("count");
                    LiveLog.log("LiveMessageManager::getLiveLikeTotalCount::onSuccess count = " + count);
                    if (callback != null) {
                        callback.onSuccess(count);
                    }
                } else {
                    LiveLog.log("LiveMessageManager::getLiveLikeTotalCount::onSuccess data is null ");
                }
            }
        };

        LiveAuthRequest liveAuthRequest = new LiveAuthRequest(url, body, cb);

        HttpScheduler.getInstance().post(liveAuthRequest, 0);
    }

    /**
     * Processes the server's send result on queue thread 31, the same queue that CheckTimeoutTask
     * and the receive batches use. If a callback was stored for the UUID, it alone gets the
     * result, success included. Otherwise every registered listener is told only about failures.
     * If there is neither a callback nor any listener, the result is logged as an error and
     * dropped.
     */
    public void onPLiveMessageSendRes(final int rescode, final String msgUuid, final long ts) {
        Object[] objArr = {rescode, msgUuid, Long.valueOf(ts)};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2649686)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2649686);
            return;
        }
        ThreadPoolScheduler.getInstance().runOnQueueThread(31, new Runnable() {
            @Override
            public void run() {
                LiveLog.log("LiveMessageManager::onPLiveMessageSendRes, msgUuid = " + msgUuid + ", msgRes = " + rescode);
                // Taking the UUID out of the retry controller first stops it from treating the
                // message as pending. The removed info goes into the send-end statistics.
                LiveMessageRetryInfo info = mRetryController.removeRetryInfo(msgUuid);

                LiveStatistics.sendMsgEnd(msgUuid, info, rescode);

                Set<LiveSDK.LiveMessageListener> messageListenerSet = null;
                LiveMessage.SendLiveMsgCallBack cb = null;

                synchronized (mLiveLock) {
                    // A stored callback takes precedence. When one exists, listeners are not
                    // notified at all, even on failure.
                    if (mSendCallbackMap.containsKey(msgUuid)) {
                        cb = mSendCallbackMap.remove(msgUuid);
                    } else {
                        if (mMessageListenerSet == null || mMessageListenerSet.isEmpty()) {
                            LiveLog.error("LiveMessageManager::onPLiveMessageSendRes, listener not register and no callback, msgUuid = " + msgUuid + ", msgRes = " + rescode);
                            return;
                        } else {
                            // Listeners are snapshotted under the lock so they can be called after
                            // it is released.
                            messageListenerSet = new HashSet<>(mMessageListenerSet);
                        }
                    }
                }

                if (cb != null) {
                    cb.onSendMessageRes(msgUuid, rescode, ts);
                } else if (rescode != 0 && messageListenerSet != null) {
                    for (LiveSDK.LiveMessageListener listener : messageListenerSet) {
                        listener.onSendMessageFailure(msgUuid, rescode);
                    }
                }
            }
        });
    }


    //此类为某个时间段下接收的消息集合
    private class ReceiveMessageCollection implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Object mLock; //同步锁

        public List<LiveMessage> mReceiveMessageCacheBuffer;//聚合缓存列表

        /**
         * Called from onReceiveMessage while it holds mLiveLock. mLock additionally protects the
         * buffer against the copy taken in run.
         */
        public void addReceiveMessage(LiveMessage m) {
            Object [] objArr = {m};
            ChangeQuickRedirect changeQuickRedirect = ReceiveMessageCollection.changeQuickRedirect;
            if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8383851)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8383851);
                return;
            }
            synchronized (mLock) {
                mReceiveMessageCacheBuffer.add(m);
            }
        }

        /**
         * Runs once, RECEIVE_MESSAGE_CATCH_TIME after the collection was created. Clearing the
         * shared reference under mLiveLock means any message arriving later starts a new
         * collection instead of joining this one. With no listeners registered, the batch is
         * discarded.
         */
        @Override
        public void run() {
            Object [] objArr = {};
            ChangeQuickRedirect changeQuickRedirect = ReceiveMessageCollection.changeQuickRedirect;
            if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2057631)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2057631);
                return;
            }
            Set<LiveSDK.LiveMessageListener> listeners;

            synchronized (mLiveLock) {
                //置空用户接收消息缓存对象,以便重建
                mReceiveMessageCollection = null;
                //判断是否需要进行消息回调
                if (mMessageListenerSet == null || mMessageListenerSet.isEmpty()) {
                    return;
                }

                listeners = new HashSet<>(mMessageListenerSet);
            }

            List<LiveMessage> list;
            synchronized (mLock) {
                // An empty buffer ends the flush without calling any listener.
                if (mReceiveMessageCacheBuffer.isEmpty()) {
                    return;
                }
                // Listeners get a copy taken under mLock rather than the buffer itself.
                list = new ArrayList<>(mReceiveMessageCacheBuffer);
            }

            LiveLog.debug("LiveMessageManager::ReceiveMessageCollection, run");

            // Every listener receives the same list instance.
            for (LiveSDK.LiveMessageListener listener : listeners) {
                listener.onReceiveMessages(list);
            }
        }

        /**
         * Created only by onReceiveMessage, while it holds mLiveLock.
         */
        private ReceiveMessageCollection() {
            Object [] objArr = {LiveMessageManager.this};
            ChangeQuickRedirect changeQuickRedirect = ReceiveMessageCollection.changeQuickRedirect;
            if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10770776)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10770776);
                return;
            }
            mLock = new Object();
            mReceiveMessageCacheBuffer = new ArrayList<>();
        }
    }

    /**
     * Filters and batches one incoming room message. A null message, the client's own echoed sends
     * and types that LiveMessageUtils cannot convert are each logged and dropped. Everything else
     * is added to the pending batch.
     */
    public void onReceiveMessage(final PCRSendRoomMsg msg) {
        Object [] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4342489)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4342489);
            return;
        }

        if (msg == null) {
            LiveLog.error("LiveMessageManager.onReceiveMessage, 消息解析异常:消息体为null");
            return;
        }

        LiveLog.log("LiveMessageManager::onReceiveMessage msg = " + msg.keyInfo());

        // sendMessage stamps device type 1 on outgoing messages, so matching uid plus type 1
        // identifies this client's own sends. Messages from the same user with another device type
        // still pass.
        if (msg.getFromUid() == AccountManager.getInstance().getUid() && msg.getDeviceType() == 1) {
            LiveLog.debug("LiveMessageManager::onReceiveMessage, 收到自己发送的消息,需要过滤,不进行上报");
            return;//过滤自己发送的信息
        }

        final LiveMessage message = LiveMessageUtils.pCRSendRoomMsg2LiveMessage(msg);

        if (message == null) {
            LiveLog.error("LiveMessageManager::onReceiveMessage, 消息解析异常:不支持的消息类型");
            return;
        }

        synchronized (mLiveLock) {
            //消息进行接受集合上报
            if (mReceiveMessageCollection == null) {//如果有接收信息则起延时任务,三百毫秒后批量回调
                LiveLog.debug("LiveMessageManager::onReceiveMessage, mReceiveMessageCollection is start");
                mReceiveMessageCollection = new ReceiveMessageCollection();
                // Only the first message of a window schedules a flush. Later messages join the
                // collection that is already pending.
                ThreadPoolScheduler.getInstance().runOnQueueThread(31, mReceiveMessageCollection, RECEIVE_MESSAGE_CATCH_TIME);
            }
            // Adding while still holding mLiveLock means the message cannot go into a collection
            // whose run has already cleared the shared reference.
            mReceiveMessageCollection.addReceiveMessage(message);
        }
    }

    /**
     * The set is a HashSet, so registering an equal listener twice stores it only once.
     */
    public void registerMessageListener(LiveSDK.LiveMessageListener messageListener) {
        Object[] objArr = {messageListener};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15600720)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15600720);
            return;
        }
        synchronized (mLiveLock) {
            mMessageListenerSet.add(messageListener);
        }
    }

    /**
     * Returns 7 when the connection is not authenticated, 2 when the text is too long, 10 when the
     * inner packet cannot be built, and 0 once the message has been handed to the connection. A
     * return of 0 means only that the message was sent, not that the server accepted it; for
     * priority 1 the server's result comes later through onPLiveMessageSendRes.
     */
    public int sendMessage(LiveMessage msg, LiveMessage.SendLiveMsgCallBack cb) {
        Object [] objArr = {msg, cb};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2361178)) {
            return (int)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2361178);
        }

        if (!mSDK.getConnectionClient().isAuthed()) {
            return 7;
        }

        // Type 1 is cast to LiveTextMessage. A null text skips the length check.
        if (msg.msgType == 1) {
            String text = ((LiveTextMessage) msg).text;
            if (text != null && text.length() >= MAX_TEXT_MESSAGE_LENGTH) {
                return 2;
            }
        }

        // A new UUID is generated on each call, overwriting any value the caller set. That same
        // UUID keys the callback map, the retry info and the statistics.
        msg.msgUuid = UUID.randomUUID().toString();
        PCRSendRoomMsg pcrSendRoomMsg = new PCRSendRoomMsg();

        pcrSendRoomMsg.setAppId(AccountManager.getInstance().getAppId());
        pcrSendRoomMsg.setMsgUuid(msg.msgUuid);
        // The creation timestamp is the local clock adjusted by the connection client's
        // server-time offset.
        pcrSendRoomMsg.setCts(mSDK.getConnectionClient().adjustByServerStamp(System.currentTimeMillis()));
        pcrSendRoomMsg.setFromName(AccountManager.getInstance().getNick());
        pcrSendRoomMsg.setFromUid(AccountManager.getInstance().getUid());
        pcrSendRoomMsg.setCrId(msg.crId);
        pcrSendRoomMsg.setDeviceType((byte) 1);
        pcrSendRoomMsg.setType(msg.msgType);
        pcrSendRoomMsg.setPriority(msg.priority);
        pcrSendRoomMsg.setMsgId(0);
        pcrSendRoomMsg.setExtension(msg.extension);

        ProtoPacket packet = LiveMessageUtils.transInnerMsgPacketFromLiveMsg(msg);

        if (packet == null) {
            return 10;
        }

        // The inner message is marshalled separately and then embedded as the payload of the room
        // message.
        pcrSendRoomMsg.setMessage(packet.marshall());

        //将加急信息的待回调对象缓存至字典中
        if (msg.priority == 1 && cb != null) {
            // The callback is stored before sending, so a result that arrives quickly on the queue
            // thread can still find it.
            synchronized (mLiveLock) {
                mSendCallbackMap.put(msg.msgUuid, cb);
            }
        }

        final byte[] body = pcrSendRoomMsg.marshall();

        LiveLog.log("LiveSDK::sendMessage " + pcrSendRoomMsg.keyInfo());

        //调用长连sdk发送消息
        sendTransUp((short) 420, AccountManager.getInstance().getUid(), body);

        // Only priority-1 messages are given to the retry controller, with the full packet it
        // needs to resend. Other priorities are just recorded in statistics and are never retried.
        if (msg.priority == 1) {
            LiveStatistics.sendMsgStart(msg.msgUuid);
            mRetryController.addLiveMessageRetryInfo(msg.msgUuid, pcrSendRoomMsg);
        } else {
            LiveStatistics.sendMsg(msg.msgUuid, pcrSendRoomMsg, 0);
        }

        return 0;
    }

    public void setRetryPolicy(RetryPolicy policy) {
        Object [] objArr = {policy};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5180929)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5180929);
            return;
        }
        // A policy set here replaces the one the retry controller uses, including the interval
        // CheckTimeoutTask reads for its next schedule.
        if (mRetryController != null) {
            mRetryController.setRetryPolicy(policy);
        }
    }

    public void unregisterMessageListener(LiveSDK.LiveMessageListener messageListener) {
        Object [] objArr = {messageListener};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10758708)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10758708);
            return;
        }
        synchronized (mLiveLock) {
            mMessageListenerSet.remove(messageListener);
        }
    }

    private void sendTransUp(short resource, long uid, byte[] body) {
        Object [] objArr = {resource, uid, body};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1819167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1819167);
            return;
        }
        mSDK.getConnectionClient().send(resource, body);
    }

    /**
     * Used by the retry path to send an already-marshalled body again under the same resource 420
     * as sendMessage. It does not touch callbacks or statistics.
     */
    public void autoResendMessage(byte[] body, String uuid) {
        Object [] objArr = {body, uuid};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2901533)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2901533);
            return;
        }
        sendTransUp((short) 420, AccountManager.getInstance().getUid(), body);
    }

    public ConnectionClient getConnectionClient() {
        Object [] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7628656)) {
            return (com.sankuai.xm.login.ConnectionClient)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7628656);
        }
        return mSDK.getConnectionClient();
    }

    /**
     * Called by createInstance right after construction; it starts the retry controller.
     */
    public void init() {
        Object [] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = LiveMessageManager.changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3532930)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3532930);
            return;
        }
        mRetryController.init();
    }

}
