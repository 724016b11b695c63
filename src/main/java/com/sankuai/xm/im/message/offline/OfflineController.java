/*
 * Pulls offline messages from the server over HTTP in pages, one request chain per category, when
 * the user logs in or when loss is detected. Each page is decoded from Base64 packets into chat
 * messages, cancels, notices and data messages, and these are handed to the MessageProcessor on a
 * queue thread. On the last page of a category, a one-time per-user loss check queries history for
 * every session seen. A shared atomic counter, armed by pull(), counts the four chat categories
 * down and fires notifySyncMessageComplete once all of them have finished.
 */
package com.sankuai.xm.im.message.offline;

import android.os.SystemClock;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.proto.PMsgListRes;
import com.sankuai.xm.base.proto.PNotice;
import com.sankuai.xm.base.proto.cancel.PIMCancelGroupMsg;
import com.sankuai.xm.base.proto.cancel.PIMCancelMsg;
import com.sankuai.xm.base.proto.cancel.PPubCancelMsg;
import com.sankuai.xm.base.proto.data.PDataSendReq;
import com.sankuai.xm.base.proto.send.PIMSendGroupMsgReq;
import com.sankuai.xm.base.proto.send.PIMSendMsgReq;
import com.sankuai.xm.base.proto.send.PKFSendMsgReq;
import com.sankuai.xm.base.proto.send.PPubSendMsgKFReq;
import com.sankuai.xm.base.proto.send.PPubSendMsgReq;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.net.JSONObjectWrapper;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ModuleConfig;
import com.sankuai.xm.im.VersionManager;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.message.MessageProcessor;
import com.sankuai.xm.im.message.bean.DataMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.notice.bean.IMNotice;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.IMSharedPreference;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.monitor.MonitorSDKUtils;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;
import com.sankuai.xm.network.httpurlconnection.retry.DefaultRetryStrategy;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineController {
    private static final String TAG = "OfflineController::";

    /**
     * Base names of per-category preference flags, suffixed with "_" plus the uid. A stored 1
     * means the loss check for that category already succeeded for this user.
     */
    public static final String OFFLINE_CHECK_STATUS_KEY = "IMLIB_IM-OFFLINE-CHECK-LOSS";
    public static final String GRP_OFFLINE_CHECK_STATUS_KEY = "IMLIB_IM-GRP-OFFLINE-CHECK-LOSS";
    public static final String PUB_OFFLINE_CHECK_STATUS_KEY = "IMLIB_IM-PUB-OFFLINE-CHECK-LOSS";
    public static final String KF_OFFLINE_CHECK_STATUS_KEY = "IMLIB_IM-KF-OFFLINE-CHECK-LOSS";

    private MessageProcessor mProcessor;
    /**
     * Number of chat categories still pending in the current pull() round; -1 means no round is
     * active, so finishes outside a round are ignored.
     */
    private AtomicInteger mOfflineFinishedCount = new AtomicInteger(-1);

    public static final int PULL_OFFLINE_REASON_LOGIN = 0;
    public static final int PULL_OFFLINE_REASON_LOST = 1;

    /**
     * Page size sent as "lm" with every offline request.
     */
    public static final int PULL_MSG_NUM = 200;
    private static final int OFFLINE_COUNT = 4;

    private OfflineSyncStatisticsContext mStatisticsContext;

    public OfflineController(final MessageProcessor processor) {
        mProcessor = processor;
    }

    /**
     * Arms the counter with 4 because only categories 1, 2, 3 and 5 decrement it; category -2 is
     * pulled as well but only logs when it finishes. The counter must be set before the requests
     * go out, or an early finish could see -1 and be dropped.
     */
    public void pull() {
        mOfflineFinishedCount.getAndSet(4);
        // peer, group, pub, kf and data categories
        pullOfflineMessages(PULL_OFFLINE_REASON_LOGIN, 1);
        pullOfflineMessages(PULL_OFFLINE_REASON_LOGIN, 2);
        pullOfflineMessages(PULL_OFFLINE_REASON_LOGIN, 3);
        pullOfflineMessages(PULL_OFFLINE_REASON_LOGIN, 5);
        pullOfflineMessages(PULL_OFFLINE_REASON_LOGIN, -2);
    }

    /**
     * Lazily creates the shared statistics context with a double check under the lock. With force
     * set to true, a fresh context replaces the old one, which resets whatever it has collected.
     */
    public OfflineSyncStatisticsContext getStatisticsContext(boolean force) {
        if (mStatisticsContext == null || force) {
            synchronized (this) {
                if (mStatisticsContext == null || force) {
                    mStatisticsContext = new OfflineSyncStatisticsContext();
                }
            }
        }
        return mStatisticsContext;
    }

    /**
     * Starts the first page (os = 0) for one category. When the module is not supported and the
     * reason is login, no request is sent, but the category is still reported finished so the
     * pull() counter can reach zero. A LOST reason sends the request even for unsupported modules.
     */
    public void pullOfflineMessages(int reason, int category) {
        if (!checkCondition(category) && reason != PULL_OFFLINE_REASON_LOST) {
            offlineProcessFinished(category);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("u", IMClient.getInstance().getUid());
        params.put("ai", IMClient.getInstance().getAppId());
        params.put("dt", (byte) 1);
        params.put("od", 0);
        params.put("os", 0);
        params.put("lm", PULL_MSG_NUM);

        // Categories 1 and 2 append the reason to the query string; categories 3, 5 and -2 send no
        // reason.
        String path = null;
        if (category == 1) {
            params.put("svid", (short) 401);
            path = HttpConst.getUrl(11) + "?reason=" + reason;
        } else if (category == 2) {
            params.put("svid", (short) 401);
            path = HttpConst.getUrl(14) + "?reason=" + reason;
        } else if (category == 3) {
            params.put("svid", (short) 410);
            path = HttpConst.getUrl(51);
        } else if (category == 5) {
            params.put("svid", (short) 415);
            path = HttpConst.getUrl(64);
        } else if (category == -2) {
            params.put("svid", (short) 1101);
            path = HttpConst.getUrl(401);
        }
        ElephantAuthRequest request = new ElephantAuthRequest(path, params, null);
        // The callback keeps this request object and re-posts it for later pages, so every page of
        // the category shares one callback and its accumulated message list.
        request.setCallBack(new OfflineJsonCallback(request, category, reason));
        request.setRetryStrategy(new DefaultRetryStrategy());
        HttpScheduler.getInstance().post(request, 0);
    }

    /**
     * Maps a category to its ModuleConfig switch; unlisted categories count as supported.
     */
    private boolean checkCondition(int category) {
        switch (category) {
            case 1:
                return ModuleConfig.support(ModuleConfig.Module.PEER_CHAT);
            case 2:
                return ModuleConfig.support(ModuleConfig.Module.GROUP_CHAT);
            case 3:
                return ModuleConfig.support(ModuleConfig.Module.PUB_CHAT);
            case 5:
                return ModuleConfig.support(ModuleConfig.Module.KF_CUSTOM);
            case -2:
                return ModuleConfig.support(ModuleConfig.Module.DATA);
            default:
                return true;
        }
    }

    /**
     * Handles one decoded page off the network thread. The order matters: messages are stored and
     * notified before cancels, so a cancel can match a message from the same page. The statistics
     * db timer brackets only the message, cancel and notice work. The loss check runs only on the
     * final page, which is the one where mAllMessages is set.
     */
    private void onPullOfflineMessage(final OfflineMessageResponse response) {
        ThreadPoolScheduler.getInstance().runOnQueueThread(11, new Runnable() {
            @Override
            public void run() {
                getStatisticsContext(false).dbActionStart(response.mID);

                if (response.mMessages != null && !response.mMessages.isEmpty()) {
                    // Fills in the channel on messages that lack one before they are stored.
                    MessageUtils.checkAndSupplyChannel(response.mMessages, (short) -1);
                    // Only the subset returned by onReceiveMessages is pushed to listeners; a null
                    // or empty result notifies nothing.
                    List<IMMessage> notifyMessage = mProcessor.onReceiveMessages(response.mMessages,
                            1, VersionManager.getIns().getMsgVersion());
                    IMLog.i(TAG + "onPullOfflineMessage, " + response.mCategory + ",notifyMessage=" +
                            (notifyMessage == null ? 0 : notifyMessage.size()));
                    if (notifyMessage != null && !notifyMessage.isEmpty()) {
                        mProcessor.notifyReceiveMessage(notifyMessage, true);
                    }
                }

                if (response.mCancelMessages != null && !response.mCancelMessages.isEmpty()) {
                    IMLog.i(TAG + "onPullOfflineMessage, " + response.mCategory + ",notifyCancelMessages=" + response.mCancelMessages.size());
                    MessageUtils.checkAndSupplyChannel(response.mCancelMessages, (short) -1);
                    mProcessor.onReceiveCancelMessages(response.mCancelMessages, 2);
                }

                if (response.mNotices != null && !response.mNotices.isEmpty()) {
                    IMClient.getInstance().getNoticeProcessor().onReceiveNotices(response.mNotices);
                }

                getStatisticsContext(false).dbActionEnd(response.mID);

                // Category -2 is excluded here, so data pulls never run the loss check and never
                // touch the finish counter from this path.
                if (response.mAllMessages != null && response.mCategory != -2) {
                    IMLog.i(TAG + "onPullOfflineMessage end , " + response.mCategory + ",mAllMessages=" + response.mAllMessages.size());
                    onPullOfflineMessageFinished(true, response.mCategory, response.mAllMessages);
                }

                // Data messages go to the data controller after the chat-side finish handling has
                // already run for this page.
                if (response.mDataMessages != null && !response.mDataMessages.isEmpty()) {
                    IMClient.getInstance().getMessageProcessor().getDataMsgController().onReceiveDataMsg(response.mDataMessages, true);
                }
            }
        });
    }

    /**
     * Runs at most once per category pull, after the last page or after retries are exhausted. If
     * this user's flag for the category is unset, messages kept by the data migrator are merged in
     * and cleared. Then one history query is issued per session: category 3 re-reads the latest
     * 100 messages, categories 1 and 2 ask for loss around the given ids, and other categories
     * query nothing. The flag is written only when bSuccess is true, so after a failure the check
     * runs again on the next pull.
     */
    private void onPullOfflineMessageFinished(boolean bSuccess, int category, List<IMMessage> messages) {
        if (needCheckMessageLoss(category)) {
            List<IMMessage> migrateMessages = IMClient.getInstance().getDataMigrateProcessor().getOriginMessagesByCategory(category);
            if (migrateMessages != null && !migrateMessages.isEmpty()) {
                messages.addAll(migrateMessages);
                IMClient.getInstance().getDataMigrateProcessor().clearOriginMessagesByCategory(IMClient.getInstance().getUid(), category);
            }

            Map<SessionId, List<Long>> sessionMsgIdMap = classifyBySession(messages);
            if (sessionMsgIdMap.size() > 0) {
                for (Map.Entry<SessionId, List<Long>> entry : sessionMsgIdMap.entrySet()) {
                    if (category == 3) {
                        mProcessor.getHistoryController().queryMessageHistoryByID(entry.getKey(), 0, 100, false, null);
                    } else if (category == 2 || category == 1) {
                        mProcessor.getHistoryController().queryMessageHistoryLoss(entry.getKey(), entry.getValue(), null);
                    }
                }
            }

            if (bSuccess) {
                setMessageLossChecked(category);
            }
        }

        // Always reached, so the counter is decremented even when no loss check is needed.
        offlineProcessFinished(category);
    }

    /**
     * Groups message ids by a SessionId built from chat id, peer uid, category, peer app id and
     * channel, keeping arrival order inside each list. Example: three messages, two from the same
     * group and one from a peer, give two entries: one list with two ids and one with a single id.
     */
    private Map<SessionId, List<Long>> classifyBySession(List<IMMessage> messages) {
        Map<SessionId, List<Long>> sessionMsgIdMap = new HashMap<>();
        for (IMMessage message : messages) {
            SessionId sessionId = SessionId.obtain(message.getChatId(), message.getPeerUid(),
                    message.getCategory(), message.getPeerAppId(), message.getChannel());
            List<Long> msgIds;

            if (sessionMsgIdMap.containsKey(sessionId)) {
                msgIds = sessionMsgIdMap.get(sessionId);
            } else {
                msgIds = new ArrayList<>();
                sessionMsgIdMap.put(sessionId, msgIds);
            }
            msgIds.add(message.getMsgId());
        }
        return sessionMsgIdMap;
    }

    /**
     * Reads the category's flag for the current uid. The default is 0, so a user who was never
     * checked returns true.
     */
    private boolean needCheckMessageLoss(int category) {
        String key = "";
        if (category == 1) {
            key = OFFLINE_CHECK_STATUS_KEY + "_" + IMClient.getInstance().getUid();
        } else if (category == 2) {
            key = GRP_OFFLINE_CHECK_STATUS_KEY + "_" + IMClient.getInstance().getUid();
        } else if (category == 3) {
            key = PUB_OFFLINE_CHECK_STATUS_KEY + "_" + IMClient.getInstance().getUid();
        } else if (category == 5) {
            key = KF_OFFLINE_CHECK_STATUS_KEY + "_" + IMClient.getInstance().getUid();
        }
        int value = IMSharedPreference.getInstance().getInt(key, 0);
        return (value == 0);
    }

    /**
     * Sets the flag to 1 with an asynchronous apply, so needCheckMessageLoss returns false for
     * this uid and category from then on.
     */
    private void setMessageLossChecked(int category) {
        String key = "";
        if (category == 1) {
            key = OFFLINE_CHECK_STATUS_KEY + "_" + IMClient.getInstance().getUid();
        } else if (category == 2) {
            key = GRP_OFFLINE_CHECK_STATUS_KEY + "_" + IMClient.getInstance().getUid();
        } else if (category == 3) {
            key = PUB_OFFLINE_CHECK_STATUS_KEY + "_" + IMClient.getInstance().getUid();
        } else if (category == 5) {
            key = KF_OFFLINE_CHECK_STATUS_KEY + "_" + IMClient.getInstance().getUid();
        }
        IMSharedPreference.apply(IMSharedPreference.getInstance().putInt(key, 1));
    }

    /**
     * Category -2 only logs. For the others, a counter of -1 means no pull() round is active, for
     * example a LOST pull started on its own, and nothing is counted. Otherwise the counter is
     * decremented. When it reaches 0, completion is notified once and the counter is set back to
     * -1, so later finishes are ignored. Example: after pull(), the counter goes 4, 3, 2, 1, 0,
     * then the notify fires and the counter becomes -1.
     */
    private void offlineProcessFinished(int category) {
        if (category == -2) {
            IMLog.i(TAG + "offlineProcessFinished, category:" + category);
        } else {
            if (mOfflineFinishedCount.getAndAdd(0) == -1) {
                return;
            }
            if (mOfflineFinishedCount.decrementAndGet() == 0) {
                if (mProcessor != null) {
                    mProcessor.notifySyncMessageComplete();
                }
                mOfflineFinishedCount.getAndSet(-1);
            }
            IMLog.i(TAG + "offlineProcessFinished: " + mOfflineFinishedCount + ", category:" + category);
        }
    }

    private class OfflineJsonCallback extends HttpJsonCallback {
        /**
         * Messages from every page so far for this category; it becomes mAllMessages on the last
         * page and feeds the loss check.
         */
        private List<IMMessage> mMessages;
        private long mStartTime;
        private ElephantAuthRequest mRequest;
        private int mCategory;
        private int mReason;

        public OfflineJsonCallback(ElephantAuthRequest request, int category, int reason) {
            mRequest = request;
            mCategory = category;
            mReason = reason;
            mMessages = new ArrayList<>();
        }

        /**
         * Runs before each page, including re-posts, so the start event logs the current "os"
         * offset and "lm" limit. Missing params fall back to 0 and PULL_MSG_NUM.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            int limit = mRequest.getParam("lm") == null ? PULL_MSG_NUM : (int) mRequest.getParam("lm");
            int offset = mRequest.getParam("os") != null ? (int) mRequest.getParam("os") : 0;
            offlineStartEvent(offset, limit, mReason, mCategory);
            mStartTime = SystemClock.uptimeMillis();
        }

        @Override
        public void onSuccess(JSONObject response) throws Exception {
            JSONObjectWrapper responseResultWrapper = new JSONObjectWrapper(response);
            JSONObjectWrapper responseDataWrapper = responseResultWrapper.getJsonObjectWrapper("data");
            JSONArray res = responseDataWrapper.getJsonArray("res");

            // An empty res ends the category at once with the pages gathered so far. No page is
            // dispatched, and the success event is logged with next = 0, which also records the
            // total and timing of this final pull.
            if (res == null || res.length() == 0) {
                IMLog.w(TAG + "OfflineJsonCallback, Res = 0");
                onPullOfflineMessageFinished(true, mCategory, mMessages);
                offlineSuccessEvent(0, 0, mStartTime, mCategory);
                return;
            }

            OfflineMessageResponse offlineMessageResponse = new OfflineMessageResponse(mCategory);
            List<IMMessage> messages = offlineMessageResponse.mMessages;
            List<IMMessage> cancelMessages = offlineMessageResponse.mCancelMessages;
            List<IMNotice> notices = offlineMessageResponse.mNotices;
            List<DataMessage> datas = offlineMessageResponse.mDataMessages;

            for (int i = 0; i < res.length(); ++i) {
                String temp = res.getString(i);
                byte[] buff = Base64.decode(temp, Base64.DEFAULT);

                // Strings that decode to nothing, and lists without packets, are skipped rather
                // than failing the whole page.
                if (buff == null || buff.length == 0) {
                    continue;
                }

                PMsgListRes msgList = new PMsgListRes();
                msgList.unmarshall(buff);
                byte[][] msgs = msgList.getMsgs();
                if (msgs == null) {
                    continue;
                }
                parseOfflineMessages(msgs, messages, cancelMessages, notices, datas);
            }

            int next = responseDataWrapper.getInt("next");
            offlineSuccessEvent(next, messages.size(), mStartTime, mCategory);
            // Pages are accumulated before the response is dispatched, so the list handed over on
            // the last page already holds that page's messages.
            mMessages.addAll(messages);

            if (next <= 0) {
                offlineMessageResponse.mAllMessages = mMessages;
            }
            onPullOfflineMessage(offlineMessageResponse);

            // The retry strategy is replaced before each re-post so the next page starts with a
            // fresh retry count instead of inheriting the previous page's count.
            if (next > 0) {
                IMLog.d(TAG + "PullOffLineMsgTask.run, next > 0, next=" + next);
                mRequest.updateParam("os", next);
                mRequest.setRetryStrategy(new DefaultRetryStrategy());
                HttpScheduler.getInstance().post(mRequest, 1000);
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            offlineFailedEvent(errorCode, mCategory);
            if (mRequest.getRetryStrategy().getCurrentRetryCount() >= mRequest.getRetryStrategy().getRetries()) {
                onPullOfflineMessageFinished(false, mCategory, mMessages);
            }
        }

        /**
         * Dispatches each packet on the uri in its header. The buffer read only peeks at the
         * header; unmarshall always gets the whole array, header included. Packets with an unknown
         * uri are dropped without a log.
         */
        private void parseOfflineMessages(byte[][] msgs, List<IMMessage> messages, List<IMMessage> cancelMessages,
                                          List<IMNotice> notices, List<DataMessage> dataMessages) {
            for (byte[] msgArray : msgs) {
                if (msgArray == null || msgArray.length == 0) {
                    IMLog.e(TAG + "parseOfflineMessages => some thing wrong in server");
                    continue;
                }

                // packet header: length, uri, version
                ByteBuffer buffer = ByteBuffer.wrap(msgArray);
                int len = buffer.getInt();
                int uri = buffer.getInt();
                short version = buffer.getShort();

                switch (uri) {
                    case 26279937:
                        PIMSendMsgReq p2pMsg = new PIMSendMsgReq();
                        p2pMsg.unmarshall(msgArray);
                        IMMessage p2pIMMessage = MessageUtils.protoToIMMessage(p2pMsg);
                        // Chat packets whose conversion gives null are left out, while notice,
                        // data and cancel results below are added without a null check.
                        if (p2pIMMessage != null) {
                            messages.add(p2pIMMessage);
                        }
                        break;
                    case 26279939:
                        PIMSendGroupMsgReq grpMsg = new PIMSendGroupMsgReq();
                        grpMsg.unmarshall(msgArray);
                        IMMessage grpIMMessage = MessageUtils.protoToIMMessage(grpMsg);
                        if (grpIMMessage != null) {
                            messages.add(grpIMMessage);
                        }
                        break;
                    case 26869761:
                        PPubSendMsgReq pubMsg = new PPubSendMsgReq();
                        pubMsg.unmarshall(msgArray);
                        IMMessage pubIMMessage = MessageUtils.protoToIMMessage(pubMsg);
                        if (pubIMMessage != null) {
                            messages.add(pubIMMessage);
                        }
                        break;
                    case 26869777:
                        PPubSendMsgKFReq pubKFMsg = new PPubSendMsgKFReq();
                        pubKFMsg.unmarshall(msgArray);
                        IMMessage pubMessage = MessageUtils.protoToIMMessage(pubKFMsg);
                        if (pubMessage != null) {
                            messages.add(pubMessage);
                        }
                        break;
                    case 27197441:
                        PKFSendMsgReq kfMsg = new PKFSendMsgReq();
                        kfMsg.unmarshall(msgArray);
                        IMMessage kfIMMessage = MessageUtils.protoToIMMessage(kfMsg);
                        if (kfIMMessage != null) {
                            messages.add(kfIMMessage);
                        }
                        break;
                    case 26279964:
                        PNotice multiNotice = new PNotice();
                        multiNotice.unmarshall(msgArray);
                        notices.add(MessageUtils.protoToNotice(multiNotice));
                        break;
                    case 26279966:
                        PNotice pubNotice = new PNotice();
                        pubNotice.unmarshall(msgArray);
                        notices.add(MessageUtils.protoToNotice(pubNotice));
                        break;
                    case 27197449:
                        PNotice kfNotice = new PNotice();
                        kfNotice.unmarshall(msgArray);
                        notices.add(MessageUtils.protoToNotice(kfNotice));
                        break;
                    case 72155137:
                        PDataSendReq pDataSendReq = new PDataSendReq();
                        pDataSendReq.unmarshall(msgArray);
                        dataMessages.add(MessageUtils.protoToDataMessage(pDataSendReq));
                        break;
                    case 26280237:
                        PIMCancelMsg p2pCancelMsg = new PIMCancelMsg();
                        p2pCancelMsg.unmarshall(msgArray);
                        cancelMessages.add(MessageUtils.protoToIMMessage(p2pCancelMsg));
                        break;
                    case 26280239:
                        PIMCancelGroupMsg grpCancelMsg = new PIMCancelGroupMsg();
                        grpCancelMsg.unmarshall(msgArray);
                        cancelMessages.add(MessageUtils.protoToIMMessage(grpCancelMsg));
                        break;
                    case 26869809:
                        PPubCancelMsg ppCancelMsg = new PPubCancelMsg();
                        ppCancelMsg.unmarshall(msgArray);
                        cancelMessages.add(MessageUtils.protoToIMMessage(ppCancelMsg));
                        break;
                }
            }
        }

        /**
         * Start, success and failure events each pick a name by category: 2 uses the gp prefix, 1
         * uses im, and every other category, including 3, 5 and -2, shares the pb prefix.
         */
        private void offlineStartEvent(int start, int limit, int reason, int category) {
            Map<String, Object> item = new HashMap<>();
            item.put("offset", start);
            item.put("limit", limit);
            item.put("reason", reason);
            if (category == 2) {
                MonitorSDKUtils.logEvent("gpofst", item);
            } else if (category == 1){
                MonitorSDKUtils.logEvent("imofst", item);
            } else {
                MonitorSDKUtils.logEvent("pbofst", item);
            }
        }

        /**
         * Logs per-page count, next, network type and elapsed uptime. On the last page (next ≤ 0)
         * it also adds the category total. It also adds backtime, the wall-clock gap since this
         * uid and category last completed, which is skipped on the first completion when nothing
         * is stored. It then stores the current time for the next comparison.
         */
        private void offlineSuccessEvent(int next, int count, long startTime, int category) {
            Map<String, Object> item = new HashMap<>();
            item.put("count", count);
            item.put("next", next);
            item.put("net", NetMonitor.detectNetwork(IMClient.getInstance().getContext()));
            // uptimeMillis keeps the elapsed time unaffected by wall-clock changes, while backtime
            // below uses currentTimeMillis because it must hold across restarts.
            item.put("time", SystemClock.uptimeMillis() - startTime);
            if (next <= 0) {
                item.put("total", CollectionUtils.getSize(mMessages));

                String key = String.format("last_offline_%s_%s", IMClient.getInstance().getUid(), category);
                long lastTime = ElephantSharedPreference.getInstance().getLong(key, 0);
                long now = System.currentTimeMillis();
                if (lastTime > 0) {
                    item.put("backtime", now - lastTime);
                }
                ElephantSharedPreference.getInstance().edit().putLong(key, now).apply();
            }

            if (category == 2) {
                MonitorSDKUtils.logEvent("gpofss", item);
            } else if (category == 1) {
                MonitorSDKUtils.logEvent("imofss", item);
            } else {
                MonitorSDKUtils.logEvent("pbofss", item);
            }
        }

        /**
         * The reason field carries the HTTP error code passed to onFailure.
         */
        private void offlineFailedEvent(int reason, int category) {
            Map<String, Object> item = new HashMap<>();
            item.put("reason", reason);
            item.put("net", NetMonitor.detectNetwork(IMClient.getInstance().getContext()));

            if (category == 2) {
                MonitorSDKUtils.logEvent("gpofer", item);
            } else if (category == 1) {
                MonitorSDKUtils.logEvent("imofer", item);
            } else {
                MonitorSDKUtils.logEvent("pbofer", item);
            }
        }
    }

}
