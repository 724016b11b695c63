/*
 * Pulls new messages from the server over HTTP for the categories 1, 2, 3 and 5, pages through
 * each result, parses the binary message payloads and hands them to the MessageProcessor.
 * pull(boolean) arms a shared countdown, then each per-category pull builds a request whose start
 * time comes from values persisted in IMSharedPreference and from session max times computed by
 * loginSuccessHandle, which should therefore run before pulling. A NewMsgJsonCallback stays with
 * its request across pages, collecting messages and reposting with the next offset. Each page is
 * applied on a queue thread, and the last page records the success status and the newest sts. When
 * every category has finished, whether it succeeded, failed or was skipped, the processor is told
 * that sync is complete.
 */
package com.sankuai.xm.im.message.newmsg;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Base64;

import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.base.proto.PMsgListRes;
import com.sankuai.xm.base.proto.cancel.PIMCancelGroupMsg;
import com.sankuai.xm.base.proto.cancel.PIMCancelMsg;
import com.sankuai.xm.base.proto.cancel.PPubCancelMsg;
import com.sankuai.xm.base.proto.send.PIMSendGroupMsgReq;
import com.sankuai.xm.base.proto.send.PIMSendMsgReq;
import com.sankuai.xm.base.proto.send.PKFSendMsgReq;
import com.sankuai.xm.base.proto.send.PPubSendMsgKFReq;
import com.sankuai.xm.base.proto.send.PPubSendMsgReq;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.net.JSONObjectWrapper;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ModuleConfig;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.http.HttpConst;
import com.sankuai.xm.im.message.MessageProcessor;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.IMSharedPreference;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.login.ConnectionClient;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;
import com.sankuai.xm.network.httpurlconnection.retry.DefaultRetryStrategy;
import com.sankuai.xm.network.setting.HostManager;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * - 新消息拉取处理类；
 * - 单聊(1)、群聊(2)、公众号(3)、客服(5)消息，按会话类型分别请求最新消息；
 * - 服务端返回next大于0时，按next作为偏移继续分页拉取。
 */
public class NewMsgController {
    private static final String TAG = "NewMsgController::";

    // 每页拉取消息条数
    private static final int PULL_MSG_NUM = 200;

    /**
     * Equals the number of categories that pull(boolean) starts, so the countdown in
     * mNewMsgFinishedCount reaches zero after each of them reports once.
     */
    private static final int NEW_MSG_COUNT = 4;
    /**
     * Request states persisted per category; only SUCCESS changes how the next start time is
     * derived, and INIT is the default when nothing is stored yet.
     */
    private static final int REQUEST_STATUS_INIT = 0;
    private static final int REQUEST_STATUS_SUCCESS = 1;
    private static final int REQUEST_STATUS_FAIL = 2;
    private static final int REQUEST_STATUS_ING = 3;
    /**
     * Reported to statistics and used to choose between the session max time and the last success
     * time when building the start time.
     */
    private static final int REQUEST_TIME_SOURCE_RECENT_LIST = 1;
    private static final int REQUEST_TIME_SOURCE_LAST_REQUEST_TIME = 2;

    // 登录成功时计算的各会话类型最大时间
    private long mDBPersonalMaxTime;
    private long mDBGroupMaxTime;
    private long mDBPubMaxTime;
    private long mDBKFMaxTime;

    // 拉取最新消息完成计数
    private AtomicInteger mNewMsgFinishedCount = new AtomicInteger(-1);

    /**
     * Receives the parsed messages and cancellations, and gets notifySyncMessageComplete once the
     * countdown ends.
     */
    private MessageProcessor mProcessor;

    /**
     * 构造函数
     *
     * @param processor 消息处理器
     */
    public NewMsgController(MessageProcessor processor) {
        mProcessor = processor;
    }

    /**
     * 拉取所有会话类型的消息
     *
     * @param isRefresh 是否刷新
     */
    public void pull(boolean isRefresh) {
        // Arms the countdown before any category starts, because a skipped category decrements it
        // synchronously inside pull(int, boolean).
        mNewMsgFinishedCount.getAndSet(NEW_MSG_COUNT);

        pull(1, isRefresh);
        pull(2, isRefresh);
        pull(3, isRefresh);
        pull(5, isRefresh);
    }

    /**
     * 拉取指定会话类型的新消息
     *
     * @param category  拉取会话类型
     * @param isRefresh 是否刷新
     */
    public void pull(int category, boolean isRefresh) {
        // A category whose module is disabled still reports as finished, otherwise the countdown
        // armed in pull(boolean) would never reach zero.
        if (!checkCondition(category)) {
            newMsgProcessFinished(category);
            return;
        }

        // 请求时间计算
        long startTime = getRequestTimeParam(category);
        // 请求时间来源
        int requestTimeSource = getRequestTimeSourceParam(category);

        HashMap<String, Object> params = new HashMap<>();
        params.put("u", IMClient.getInstance().getUid());
        params.put("ai", IMClient.getInstance().getAppId());
        // Page offset; the first page starts at 0 and the callback later replaces it with the
        // server's next value.
        params.put("os", 0);
        params.put("lm", PULL_MSG_NUM);
        params.put("ts", startTime);
        // One random value per pull call; later pages repost the same request object, changing
        // only "os" here.
        params.put("snp", UUID.randomUUID().toString());
        // Sent as a short: 2 for a refresh pull, 1 otherwise.
        params.put("pl", isRefresh ? (short) 2 : (short) 1);

        String url = null;
        // Each supported category gets its own svid and URL index; the numbers are passed through
        // as they stand.
        if (category == 1) {
            params.put("svid", (short) 401);
            url = HttpConst.getUrl(11);
        } else if (category == 2) {
            params.put("svid", (short) 401);
            url = HttpConst.getUrl(14);
        } else if (category == 3) {
            params.put("svid", (short) 410);
            url = HttpConst.getUrl(51);
        } else if (category == 5) {
            params.put("svid", (short) 415);
            url = HttpConst.getUrl(64);
        }

        ElephantAuthRequest msgRequest = new ElephantAuthRequest(url, params, null);

        // The callback keeps the request so that it can repost the same object for the following
        // pages.
        NewMsgJsonCallback newMsgCallback = new NewMsgJsonCallback(msgRequest, category, startTime, requestTimeSource);

        msgRequest.setCallBack(newMsgCallback);
        msgRequest.setRetryStrategy(new DefaultRetryStrategy());
        msgRequest.setPriority(2);
        // Persisted before posting. If the request never completes, the stored state stays ING, so
        // the next pull does not see SUCCESS and derives its start time from the last success time
        // alone.
        setRequestStatus(category, REQUEST_STATUS_ING);
        HttpScheduler.getInstance().post(msgRequest, 0L);
    }

    /**
     * Handles every page of one category's pull; the same instance is reused across pages, so
     * mMessages and mCancelMessages accumulate the whole result, while each page's own lists
     * travel in a separate NewMsgResponse.
     */
    public class NewMsgJsonCallback extends HttpJsonCallback {
        private ElephantAuthRequest mRequest;
        private int mCategory;
        private List<IMMessage> mMessages;
        private List<IMMessage> mCancelMessages;
        private boolean mDealOverLimit;
        private long mStartTime;
        /**
         * The start time sent as "ts", kept only for statistics.
         */
        private long mRequestTime;
        private int mRequestTimeSource; // 1: 会话最大时间, 2: 上次请求成功时间
        /**
         * Server-adjusted wall time taken when the callback is built, before the first page is
         * sent; stored as the success time when the server returns no messages.
         */
        private long mStartRequestStamp;

        private NewMsgJsonCallback(ElephantAuthRequest request, int category, long requestTime, int requestTimeSource) {
            super();
            mRequest = request;
            mCategory = category;
            mMessages = new ArrayList<>();
            mCancelMessages = new ArrayList<>();
            mRequestTime = requestTime;
            mRequestTimeSource = requestTimeSource;
            mStartRequestStamp = ConnectionClient.getInstance().adjustByServerStamp(System.currentTimeMillis());
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Called for each posted page, so mStartTime is reset per page and the "os" param
            // reported is that page's offset.
            newMsgStartEvent();
        }

        @Override
        public void onSuccess(JSONObject result) throws Exception {
            JSONObjectWrapper dataWrapper = new JSONObjectWrapper(result).getJsonObjectWrapper("data");
            JSONArray msgList = dataWrapper.getJsonArray("res");
            boolean needLoadRefer = dataWrapper.getBoolean("repair");
            // Runs before the empty check, so a repair flag is honoured even on a page without
            // messages.
            msgSeqIDProcessor(needLoadRefer);

            // An empty page ends the pull. onNewMsgPullFinished first stores the newest sts of
            // anything collected on earlier pages, and then the stored success time is overwritten
            // with mStartRequestStamp. For example, after one full page and an empty second page,
            // the stored time is the request stamp rather than that page's max sts.
            if (msgList == null || msgList.length() == 0) {
                IMLog.w("NewMsgController::NewMsgJsonCallback, Res = 0");
                onNewMsgPullFinished(true, mCategory, mMessages, mCancelMessages);
                newMsgSuccessEvent(0, 0);
                setRequestSuccessTime(mCategory, mStartRequestStamp);
                return;
            }

            NewMsgResponse response = new NewMsgResponse(mCategory);
            List<IMMessage> messages = response.mMessages;
            List<IMMessage> cancelMessages = response.mCancelMessages;

            for (int i = 0; i < msgList.length(); i++) {
                // 解析出proto二进制数据
                byte[] resData = Base64.decode(msgList.getString(i), Base64.DEFAULT);
                // A string that decodes to no bytes is skipped rather than unmarshalled.
                if (resData == null || resData.length == 0) {
                    continue;
                }

                PMsgListRes res = new PMsgListRes();
                res.unmarshall(resData);

                // 解析出有效信息集合
                byte[][] content = res.getMsgs();
                if (content != null) {
                    // Messages from all strings in "res" go into this page's lists, in the order
                    // received.
                    parseMessages(content, messages, cancelMessages);
                }
            }

            // 获取下次请求起始位置
            int next = dataWrapper.getInt("next");
            if (!CollectionUtils.isEmpty(messages)) {
                // The page's messages are also added to the running totals used for the final
                // success time and for statistics.
                mMessages.addAll(messages);
            }
            if (!CollectionUtils.isEmpty(cancelMessages)) {
                mCancelMessages.addAll(cancelMessages);
            }

            // The totals are attached only to the last page's response; onPullNewMsg uses their
            // presence to decide when to finish the pull.
            if (next <= 0) {
                response.mAllMessages = mMessages;
                response.mAllCancelMessages = mCancelMessages;
            }

            // Reports this page's message count, while the total passed inside the event includes
            // all pages so far.
            newMsgSuccessEvent(next, messages.size());
            // Processing is queued before the next page is posted, so the last page's finish step
            // runs after the earlier pages' messages on that queue.
            onPullNewMsg(response);
            // For example, with next=200 the same request is reposted with os=200 after a 1000 ms
            // delay, and a fresh retry strategy instance is set for that page.
            if (next > 0) {
                IMLog.i("NewMsgController::PullNewMsgTask.run, next > 0, next=" + next);
                mRequest.updateParam("os", next);
                mRequest.setRetryStrategy(new DefaultRetryStrategy());
                HttpScheduler.getInstance().post(mRequest, 1000L);
            }
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            // Whatever was collected before the failure is passed along, but with success=false no
            // success time is written; only the FAIL state is stored.
            newMsgFailEvent();
            onNewMsgPullFinished(false, mCategory, mMessages, mCancelMessages);
        }

        /**
         * 拉取新消息开始上报统计
         */
        private void newMsgStartEvent() {
            mStartTime = SystemClock.uptimeMillis();
            // "os" is read back from the request, so later pages report their own offset; it falls
            // back to 0 when the param is absent.
            NewMsgStatisticsContext.newMsgStartEvent(mRequest.getParam("os") != null ? ((Integer) mRequest.getParam("os")).intValue() : 0, mCategory, mRequestTime, mRequestTimeSource);
        }

        /**
         * 拉取新消息成功上报统计
         *
         * @param offset 拉取下页开始位置
         * @param count  本页拉取消息条数
         */
        private void newMsgSuccessEvent(int offset, int count) {
            // The total is the sum of regular and cancelled messages collected across all pages so
            // far.
            NewMsgStatisticsContext.newMsgFinishEvent(true, offset, count, mMessages.size() + mCancelMessages.size(), mStartTime, mCategory, mRequestTime, mRequestTimeSource);
        }

        /**
         * 拉取新消息失败上报统计
         */
        private void newMsgFailEvent() {
            NewMsgStatisticsContext.newMsgFinishEvent(false, 0, 0, mMessages.size() + mCancelMessages.size(), mStartTime, mCategory, mRequestTime, mRequestTimeSource);
        }

        /**
         * 服务端返回repair标记时，交给会话处理器处理消息seqID，每个请求只处理一次
         *
         * @param needLoadRefer 服务端返回的repair标记
         */
        private void msgSeqIDProcessor(boolean needLoadRefer) {
            // Once a page has carried the repair flag, later pages of the same pull skip the
            // session processor call, so it runs at most once per callback.
            if (mDealOverLimit)
                return;
            mDealOverLimit = needLoadRefer;
            if (mDealOverLimit) {
                IMClient.getInstance().getSessionProcessor().msgSeqIDProcessor(false, mDealOverLimit);
            }
        }

        /**
         * 解析所有消息
         *
         * @param messages       消息byte数组
         * @param receiveList    收到消息列表
         * @param cancelMsgList  撤销消息列表
         */
        private void parseMessages(
                byte[][] messages,
                List<IMMessage> receiveList, List<IMMessage> cancelMsgList) {
            for (byte[] message : messages) {
                // Empty entries are logged and skipped; the rest of the batch is still parsed.
                if (message == null || message.length == 0) {
                    IMLog.e("NewMsgController::parseMessages => some thing wrong in server");
                    continue;
                }
                // 消息头：int，uri(int)，short
                ByteBuffer buffer = ByteBuffer.wrap(message);
                buffer.getInt();
                int uri = buffer.getInt();
                buffer.getShort();

                // Each known uri selects the proto class to unmarshall. Send requests go to
                // receiveList and cancel messages go to cancelMsgList; unknown uris are logged and
                // dropped.
                switch (uri) {
                    case 26279937: {
                        PIMSendMsgReq msgReq = new PIMSendMsgReq();
                        msgReq.unmarshall(message);
                        IMMessage imMessage = MessageUtils.protoToIMMessage(msgReq);
                        // Regular messages are added only when the conversion returns a non-null
                        // message.
                        if (null != imMessage) {
                            receiveList.add(imMessage);
                        }
                        break;
                    }
                    case 26280237: {
                        PIMCancelMsg cancelMsg = new PIMCancelMsg();
                        cancelMsg.unmarshall(message);
                        cancelMsgList.add(MessageUtils.protoToIMMessage(cancelMsg));
                        break;
                    }
                    case 26279939: {
                        PIMSendGroupMsgReq msgReq = new PIMSendGroupMsgReq();
                        msgReq.unmarshall(message);
                        IMMessage imMessage = MessageUtils.protoToIMMessage(msgReq);
                        if (null != imMessage) {
                            receiveList.add(imMessage);
                        }
                        break;
                    }
                    case 26280239: {
                        PIMCancelGroupMsg cancelMsg = new PIMCancelGroupMsg();
                        cancelMsg.unmarshall(message);
                        cancelMsgList.add(MessageUtils.protoToIMMessage(cancelMsg));
                        break;
                    }
                    case 26869761: {
                        PPubSendMsgReq msgReq = new PPubSendMsgReq();
                        msgReq.unmarshall(message);
                        IMMessage imMessage = MessageUtils.protoToIMMessage(msgReq);
                        if (null != imMessage) {
                            receiveList.add(imMessage);
                        }
                        break;
                    }
                    case 26869809: {
                        PPubCancelMsg cancelMsg = new PPubCancelMsg();
                        cancelMsg.unmarshall(message);
                        cancelMsgList.add(MessageUtils.protoToIMMessage(cancelMsg));
                        break;
                    }
                    case 26869777: {
                        PPubSendMsgKFReq msgReq = new PPubSendMsgKFReq();
                        msgReq.unmarshall(message);
                        IMMessage imMessage = MessageUtils.protoToIMMessage(msgReq);
                        if (null != imMessage) {
                            receiveList.add(imMessage);
                        }
                        break;
                    }
                    case 27197441: {
                        PKFSendMsgReq msgReq = new PKFSendMsgReq();
                        msgReq.unmarshall(message);
                        receiveList.add(MessageUtils.protoToIMMessage(msgReq));
                        break;
                    }
                    default:
                        IMLog.w("NewMsgController::parseMessages => unknown url:" + uri);
                        break;
                }
            }
        }
    }

    /**
     * 拉取最新消息成功后，处理消息回调流程
     *
     * @param response 服务器返回拉取请求结果
     */
    private void onPullNewMsg(final NewMsgResponse response) {
        ThreadPoolScheduler.getInstance().runOnQueueThread(11, new Runnable() {
            // Captured while the Runnable is built on the posting thread, so the queued work
            // continues that thread's trace.
            private TraceInfo mSharedTraceInfo__ = Tracing.peekTopTraceInfo();
            @Override
            public void run() {
                Tracing.traceRunnableBegin(mSharedTraceInfo__);
                // The statistics window is keyed by the response's mID and brackets the database
                // work for this page.
                NewMsgStatisticsContext.dbActionStart(response.mID);

                if (null != response.mMessages && !response.mMessages.isEmpty()) {
                    MessageUtils.checkAndSupplyChannel(response.mMessages, (short)-1);
                    // Only the subset returned by onReceiveMessages is passed on to listeners; a
                    // null or empty result notifies nobody.
                    List<IMMessage> notifyMessage = mProcessor.onReceiveMessages(response.mMessages, 1);
                    IMLog.i("NewMsgController::onPullNewMsg, " + response.mCategory + ",notifyMessage=" + (notifyMessage == null ? 0 : notifyMessage.size()));
                    if (null != notifyMessage && !notifyMessage.isEmpty()) {
                        mProcessor.notifyReceiveMessage(notifyMessage, true);
                    }
                }

                if (null != response.mCancelMessages && !response.mCancelMessages.isEmpty()) {
                    IMLog.i("NewMsgController::onPullNewMsg, " + response.mCategory + ",notifyCancelMessages=" + response.mCancelMessages.size());
                    // Cancellations are handled after the regular messages of the same page.
                    MessageUtils.checkAndSupplyChannel(response.mCancelMessages, (short)-1);
                    mProcessor.onReceiveCancelMessages(response.mCancelMessages, 2);
                }

                NewMsgStatisticsContext.dbActionEnd(response.mID);
                // Non-null only on the last page, so the pull finishes after every earlier page
                // has already been processed on this queue.
                if(response.mAllMessages != null) {
                    IMLog.i("NewMsgController::onPullNewMsg end" + " , " + response.mCategory + ",mAllMessages=" + response.mAllMessages.size());
                    onNewMsgPullFinished(true, response.mCategory, response.mAllMessages, response.mAllCancelMessages);
                }
                Tracing.traceRunnableEnd(mSharedTraceInfo__);
            }
        });
    }

    /**
     * 登陆成功后流程，获取计算拉取开始时间
     */
    public void loginSuccessHandle() {
        // 取db单聊最大时间与记录时间，取最大值
        long currentTime = DBProxy.getInstance().getSessionDBProxy().getSessionMaxTime(1);
        long lastTime = getLastDBOperateTime(1);
        // The larger of the session table's max time and the recorded DB operation time is used;
        // for example, a DB time of 1000 and a recorded time of 1200 give 1200.
        mDBPersonalMaxTime = currentTime >= lastTime ? currentTime : lastTime;

        // 取db群聊最大时间与记录时间，取最大值
        currentTime = DBProxy.getInstance().getSessionDBProxy().getSessionMaxTime(2);
        lastTime = getLastDBOperateTime(2);
        mDBGroupMaxTime = currentTime >= lastTime ? currentTime : lastTime;

        // 取db公众号最大时间与记录时间，取最大值
        currentTime = DBProxy.getInstance().getSessionDBProxy().getSessionMaxTime(3);
        lastTime = getLastDBOperateTime(3);
        mDBPubMaxTime = currentTime >= lastTime ? currentTime : lastTime;

        // 取db客服最大时间与记录时间，取最大值
        currentTime = DBProxy.getInstance().getSessionDBProxy().getSessionMaxTime(5);
        lastTime = getLastDBOperateTime(5);
        mDBKFMaxTime = currentTime >= lastTime ? currentTime : lastTime;
    }

    /**
     * 计算请求开始时间
     *
     * @param category 会话类型
     * @return 请求开始时间，无记录时为0
     */
    private long getRequestTimeParam(int category) {
        long maxTime;
        // After a stored SUCCESS, the later of the session max time and the last success time is
        // used; otherwise only the last success time is used. For example, DB 5000 and success
        // 4800 give 5001.
        if (getRequestTimeSourceParam(category) == REQUEST_TIME_SOURCE_RECENT_LIST) {
            long dbTime = getDBSessionMaxTime(category);
            long requestTime = getRequestSuccessTime(category);
            maxTime = dbTime >= requestTime ? dbTime : requestTime;
        } else {
            maxTime = getRequestSuccessTime(category);
        }

        // Starts one past the newest known time, while 0 stays 0 to mean that nothing is recorded
        // yet.
        return maxTime > 0 ? maxTime + 1 : 0;
    }

    /**
     * 获取db会话表最大时间，处理不同关系链
     *
     * @param category 会话类型
     * @return 会话最大时间，未知类型为0
     */
    private long getDBSessionMaxTime(int category) {
        // Returns the values computed by loginSuccessHandle; before that method runs, each of them
        // is still 0.
        if (category == 1) {
            return mDBPersonalMaxTime;
        } else if (category == 2) {
            return mDBGroupMaxTime;
        } else if (category == 3) {
            return mDBPubMaxTime;
        } else if (category == 5) {
            return mDBKFMaxTime;
        }
        return 0;
    }

    /**
     * 计算请求时间来源，上次请求成功时取会话最大时间，否则回退到上次请求成功时间
     *
     * @param category 会话类型
     * @return 请求时间来源
     */
    private int getRequestTimeSourceParam(int category) {
        if (getRequestStatus(category) == REQUEST_STATUS_SUCCESS) {
            return REQUEST_TIME_SOURCE_RECENT_LIST;
        } else {
            return REQUEST_TIME_SOURCE_LAST_REQUEST_TIME;
        }
    }

    /**
     * 获取请求状态的存储key，以环境名为前缀
     *
     * @param category 会话类型
     * @return 存储key
     */
    private String getRequestStatusKey(int category) {
        // The environment prefix keeps state apart per reported environment, while the suffix
        // keeps the categories apart.
        return HostManager.getInstance().getReportEnv() + "_new_msg_request_status_" + category;
    }

    /**
     * 获取请求状态
     *
     * @param category 会话类型
     * @return 请求状态
     */
    private int getRequestStatus(int category) {
        return IMSharedPreference.getInstance().getInt(getRequestStatusKey(category), REQUEST_STATUS_INIT);
    }

    /**
     * 设置请求状态
     *
     * @param category 会话类型
     * @param status   请求状态
     */
    private void setRequestStatus(int category, int status) {
        // Written with apply(), so the write to disk is asynchronous, while later reads through
        // the same preferences see the new value.
        IMSharedPreference.getInstance().edit().putInt(getRequestStatusKey(category), status).apply();
    }

    /**
     * 获取请求成功时间的存储key，以环境名为前缀
     *
     * @param category 会话类型
     * @return 存储key
     */
    private String getRequestSuccessTimeKey(int category) {
        return HostManager.getInstance().getReportEnv() + "_new_msg_request_success_time_" + category;
    }

    /**
     * 获取请求成功时间
     *
     * @param category 会话类型
     * @return 请求成功时间
     */
    private long getRequestSuccessTime(int category) {
        return IMSharedPreference.getInstance().getLong(getRequestSuccessTimeKey(category), 0);
    }

    /**
     * 设置请求成功时间
     *
     * @param category 会话类型
     * @param time     请求成功时间
     */
    private void setRequestSuccessTime(int category, long time) {
        IMSharedPreference.getInstance().edit().putLong(getRequestSuccessTimeKey(category), time).apply();
    }
    /**
     * 获取最后一次数据库操作时间的存储key，以环境名为前缀
     *
     * @param category 会话类型
     * @return 存储key
     */
    private String getLastDBOperateTimeKey(int category) {
        return HostManager.getInstance().getReportEnv() + "_new_msg_last_db_operate_time_" + category;
    }

    /**
     * 获取最后一次数据库操作时间
     *
     * @param category 会话类型
     * @return 最后一次数据库操作时间
     */
    private long getLastDBOperateTime(int category) {
        return IMSharedPreference.getInstance().getLong(getLastDBOperateTimeKey(category), 0);
    }

    /**
     * 更新最后一次操作db时间
     *
     * @param category 会话类型
     * @param time db时间
     */
    public void updateLastDBOperateTimeMax(int category, long time) {
        // The stored time only moves forward; an older or equal time is ignored.
        if (time > getLastDBOperateTime(category)) {
            IMSharedPreference.getInstance().edit().putLong(getLastDBOperateTimeKey(category), time).apply();
        }
    }

    /**
     * 清除缓存
     */
    public void cleanCache() {
        // Only the success-time keys of the four categories are removed; request states and DB
        // operation times stay.
        SharedPreferences.Editor preference = IMSharedPreference.getInstance().edit();
        if (preference == null) {
            IMLog.e(TAG + "cleanVersion, SharedPreferences.Editor == null");
            return;
        }
        preference.remove(getRequestSuccessTimeKey(1));
        preference.remove(getRequestSuccessTimeKey(2));
        preference.remove(getRequestSuccessTimeKey(3));
        preference.remove(getRequestSuccessTimeKey(5));
        IMSharedPreference.apply(preference);
    }

    /**
     * 获取消息集合中最大时间
     *
     * @param messages 消息集合
     * @return 最大sts，集合为空时为0
     */
    private long getMaxTime(List<IMMessage> messages) {
        if (CollectionUtils.isEmpty(messages)) {
            return 0;
        }

        // Starting at 0 means that a list whose sts values are all below zero yields 0.
        long maxTime = 0;
        // A list with a single element returns its only sts without a scan.
        // Otherwise every element is checked, because accumulated pages need not be sorted.
        if (messages.size() == 1) {
            maxTime = messages.get(0).getSts();
        } else {
            for (IMMessage message : messages) {
                if (message.getSts() > maxTime) {
                    maxTime = message.getSts();
                }
            }
        }
        return maxTime;
    }

    /**
     * 以消息和撤销消息中的最大sts作为请求成功时间
     *
     * @param category 会话类型
     * @param messages 最新消息列表
     * @param cancelMessages 撤销消息集合
     */
    private void setRequestSuccessTime(int category, List<IMMessage> messages, List<IMMessage> cancelMessages) {
        // When nothing was pulled, the previous success time is kept. Otherwise an empty list
        // contributes 0, so for example message max 300 and cancel max 500 give 500.
        if (CollectionUtils.isEmpty(messages) && CollectionUtils.isEmpty(cancelMessages)) {
            return;
        } else {
            setRequestSuccessTime(category, Math.max(getMaxTime(messages), getMaxTime(cancelMessages)));
        }
    }

    /**
     * 拉取最新消息时候前置条件，默认为true
     *
     * @param category 会话类型
     * @return 对应模块是否支持
     */
    private boolean checkCondition(int category) {
        // Categories without a case are allowed.
        switch (category) {
            case 1:
                return ModuleConfig.support(ModuleConfig.Module.PEER_CHAT);
            case 2:
                return ModuleConfig.support(ModuleConfig.Module.GROUP_CHAT);
            case 3:
                return ModuleConfig.support(ModuleConfig.Module.PUB_CHAT);
            case 5:
                return ModuleConfig.support(ModuleConfig.Module.KF_CUSTOM);
            default:
                return true;
        }
    }

    /**
     * 最新消息拉取完成处理
     *
     * @param success        是否拉取成功
     * @param category       会话类型
     * @param messages       本次拉取消息集合
     * @param cancelMessages 本次拉取撤销消息集合
     */
    private void onNewMsgPullFinished(boolean success, int category, List<IMMessage> messages, List<IMMessage> cancelMessages) {
        // 记录请求状态，成功时记录拉取到的最大时间
        setRequestStatus(category, success ? REQUEST_STATUS_SUCCESS : REQUEST_STATUS_FAIL);
        // The state is written before newMsgProcessFinished, so it is already stored when the
        // sync-complete notification goes out.
        if (success) {
            setRequestSuccessTime(category, messages, cancelMessages);
        }
        newMsgProcessFinished(category);
    }

    /**
     * 最新消息拉取流程结束处理
     *
     * @param category 会话类型
     */
    private void newMsgProcessFinished(int category) {
        // getAndAdd(0) only reads the counter; -1 means no full pull is armed, so a
        // single-category pull leaves it untouched.
        if (mNewMsgFinishedCount.getAndAdd(0) == -1) {
            return;
        }

        // The call that brings the counter to zero notifies the processor and disarms the counter,
        // so later calls are ignored until pull(boolean) arms it again.
        if (mNewMsgFinishedCount.decrementAndGet() == 0) {
            if (null != mProcessor) {
                mProcessor.notifySyncMessageComplete();
            }

            mNewMsgFinishedCount.getAndSet(-1);
        }
        IMLog.i(TAG + "newMsgProcessFinished: " + mNewMsgFinishedCount + ", category:" + category);
    }
}
