/*
 * Runs HTTP requests through one of two network clients, a plain client built in init and a second
 * client configured by configShark, with a shared wait list that supports delays, priorities,
 * merging, cancelling, retries and a per-second start limit. Public entry points such as
 * executeRequest, postRequest and get call execute, which validates the URL, records the request
 * in the static wait list and then either runs it on the caller's thread or schedules an
 * AsyncExecuteRunnable. The AsyncExecuteRunnable picks one waiting request by delay and priority
 * and hands it to HttpRunnable, which performs the call, parses the result and schedules retries.
 * init must be called before requests, since it creates the plain client that every request falls
 * back to.
 */
package com.sankuai.xm.network.httpurlconnection;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.NVGlobal;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.net.HttpTimeSelector;
import com.sankuai.xm.base.util.net.NetMonitor;
import com.sankuai.xm.base.cat.CATConst;
import com.sankuai.xm.monitor.TrafficStatisticsContext;
import com.sankuai.xm.network.AbstractScheduler;
import com.sankuai.xm.network.NetLogUtil;
import com.sankuai.xm.network.Request;
import com.sankuai.xm.network.Response;
import com.sankuai.xm.network.SDKNetClientFactory;
import com.sankuai.xm.network.analyse.HttpErrorAnalyse;
import com.sankuai.xm.network.analyse.HttpInfo;
import com.sankuai.xm.network.net.NetCall;
import com.sankuai.xm.network.net.NetClient;
import com.sankuai.xm.network.net.NetClientFactory;
import com.sankuai.xm.network.net.NetRequest;
import com.sankuai.xm.network.net.NetResponse;
import com.sankuai.xm.network.net.config.Config;
import com.sankuai.xm.network.net.config.ConfigChooseManager;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractHttpScheduler extends AbstractScheduler {

    //key:request item, value:cancel and merge flags
    private static ConcurrentHashMap<Request, RequestItemInfo> mRequestsWaitList = new ConcurrentHashMap<>();
    private static final Object mRequestListLock = new Object();

    /**
     * Created lazily by whichever of initHttpClient or initSharkClient runs first, and then reused
     * for both clients.
     */
    private NetClientFactory mFactory;
    /**
     * Plain client created by init with factory type 1; netCall falls back to it whenever the
     * second client is absent, disabled for the request or returns no call.
     */
    private NetClient mHttpClient;
    /**
     * Client created with factory type 2 on a background queue; it is null until checkAndInitShark
     * succeeds and is reset to null whenever that check fails.
     */
    private NetClient mNetClient;

    private Context mContext = null;
    private boolean mIsMock;
    private int mSharkAppId;
    private boolean mUseShark;
    private RequestSpeedLimit mRequestSpeedLimit = new RequestSpeedLimit();

    /**
     * Guarded by its own monitor so that a registration racing with initSharkClient either reaches
     * the new client directly or is copied into it from this set.
     */
    private Set<BizInterceptor> mBizInterceptors = new HashSet<>();

    public void init(Context context) {
        NetLogUtil.i("AbstractHttpScheduler::init");

        mContext = context;
        initHttpClient(context);
    }

    //先初始化httpClient
    private void initHttpClient(Context context) {
        if (mFactory == null) {
            mFactory = new SDKNetClientFactory();
        }

        // The client is rebuilt on every init call with a default Config, and the
        // TrafficInterceptor is attached so traffic is measured for plain requests too.
        mHttpClient = mFactory.createNetClient(1);
        Config.Builder builder = new Config.Builder();
        mHttpClient.init(context, builder.builder());

        mHttpClient.addNetInterceptor(new TrafficInterceptor());
    }

    /**
     * Adds the interceptor to whichever clients already exist and stores it, so initSharkClient
     * can attach it to a client created later; a null interceptor is ignored.
     */
    public void registerBizInterceptor(BizInterceptor interceptor) {
        NetLogUtil.i("AbstractHttpScheduler::registerBizInterceptor,"+interceptor);
        if (interceptor == null) {
            return;
        }

        synchronized (mBizInterceptors) {
            if (mHttpClient != null) {
                mHttpClient.addNetInterceptor(interceptor);
            }

            if (mNetClient != null) {
                mNetClient.addNetInterceptor(interceptor);
            }

            mBizInterceptors.add(interceptor);
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while other threads register
     * interceptors.
     */
    public Set<BizInterceptor> getBizInterceptors() {
        Set<BizInterceptor> interceptors = new HashSet<>();
        synchronized (mBizInterceptors) {
            interceptors.addAll(mBizInterceptors);
        }

        return interceptors;
    }

    /**
     * Stores the settings first and then calls checkAndInitShark, because the background check
     * reads mUseShark, mSharkAppId and mIsMock when it runs.
     */
    public void configShark(boolean useShark, int appId, boolean isMock) {
        NetLogUtil.i("AbstractHttpScheduler::configShark useShark=" + useShark + " " + appId + " NVGlobal is init " + NVGlobal.isInit() + " isMock " + isMock);
        ConfigChooseManager.getInstance().setUseShark(useShark);
        mSharkAppId = appId;
        mUseShark = useShark;
        mIsMock = isMock;
        checkAndInitShark();
    }

    /**
     * True only after configShark has been given a positive app id; a zero or negative id leaves
     * it false.
     */
    public boolean isConfigInvoked() {
        return mSharkAppId > 0;
    }

    public void checkAndInitShark() {
        // Runs on queue 32; if the context, the useShark flag, NVGlobal initialisation or the
        // loaded local config is missing or false, the second client is dropped, otherwise it is
        // created once and kept.
        ThreadPoolScheduler.getInstance().runOnQueueThread(32, new Runnable() {
            @Override
            public void run() {
                NetLogUtil.i("AbstractHttpScheduler::checkAndInitShark");
                ConfigChooseManager.getInstance().loadFromLocal();
                if (mContext == null || !mUseShark || !NVGlobal.isInit() || !ConfigChooseManager.getInstance().isShark()) {
                    mNetClient = null;
                    return;
                }

                //还未初始化，初始化shark
                if (mNetClient == null) {
                    initSharkClient();
                }
            }
        });
    }

    private void initSharkClient() {
        if (mFactory == null) {
            mFactory = new SDKNetClientFactory();
        }

        // Creating the client and copying the stored interceptors under the same lock as
        // registerBizInterceptor means no interceptor registered during creation is lost.
        synchronized (mBizInterceptors) {
            mNetClient = mFactory.createNetClient(2);
            Config.Builder builder = new Config.Builder();
            mNetClient.init(mContext, builder.sharkAppId(mSharkAppId).isMock(mIsMock).builder());

            mNetClient.addNetInterceptor(new TrafficInterceptor());

            if (!mBizInterceptors.isEmpty()) {
                for (BizInterceptor interceptor : mBizInterceptors) {
                    mNetClient.addNetInterceptor(interceptor);
                }
            }
        }

    }

    /**
     * Posted to the same queue as checkAndInitShark; if the second client does not exist when the
     * task runs, the mode is not stored anywhere and is not applied later.
     */
    public void setBackgroundMode(final boolean isBackground) {
        ThreadPoolScheduler.getInstance().runOnQueueThread(32, new Runnable() {
            @Override
            public void run() {
                NetLogUtil.i("AbstractHttpScheduler::setBackgroundMode " + isBackground);
                if (mNetClient != null) {
                    mNetClient.setBackgroundMode(isBackground);
                }
            }
        });
    }

    /**
     * Uses the same three conditions as getDefaultTunnel, so the tunnel reported for an error
     * matches the client actually chosen; returns null only when neither client exists.
     */
    private NetCall netCall(com.sankuai.xm.network.net.NetRequest request) {
        //shark没初始化完的时候使用mHttpClient
        if (mNetClient != null && !request.isSharkDisable() && ConfigChooseManager.getInstance().isUseSharkClient(request.getUrl())) {
            NetCall call = mNetClient.netCall(request);
            if (call != null) {
                return call;
            }
        }

        if (mHttpClient != null) {
            return mHttpClient.netCall(request);
        }

        return null;
    }

    /**
     * Returns 3 or 2 for the second client depending on its background mode, 8 for an https URL on
     * the plain client, 0 for other plain URLs and -1 when no client exists; HttpRunnable uses it
     * as the default error type.
     */
    private int getDefaultTunnel(com.sankuai.xm.network.net.NetRequest request) {
        if (mNetClient != null && !request.isSharkDisable() && ConfigChooseManager.getInstance().isUseSharkClient(request.getUrl())) {
            //shark tunnel
            return mNetClient.isBackgroundMode() ? 3 : 2;
        } else if (mHttpClient != null) {
            if (!TextUtils.isEmpty(request.getUrl()) && request.getUrl().startsWith("https://")) {
                return 8;
            }
            return 0;
        }

        return -1;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void executeRequest(Request request) {
        // A direct execution ignores any delay set earlier and runs synchronously on the caller's
        // thread.
        request.setDelay(0);
        execute(request, false);
    }

    @Override
    public void postRequest(Request request) {
        postRequest(request, request.getPriority());
    }

    @Override
    public void postRequest(Request request, int priority) {
        request.setPriority(priority);
        // Method 1 marks a POST, matching get, which sets method 0; the priority is stored before
        // execute so AsyncExecuteRunnable can sort by it.
        request.setMethod(1);
        execute(request, true);
    }

    public void post(HttpJsonRequest request, long timeInterval) {
        request.setDelay(timeInterval);
        postRequest(request);
    }

    public void get(Request request, long timeInterval) {
        request.setMethod(0);
        request.setDelay(timeInterval);
        execute(request, true);
    }

    /**
     * Only flags the request; the flag takes effect when HttpRunnable checks it before sending,
     * and a request no longer in the wait list is not affected.
     */
    public void cancel(final Request request) {
        if (request == null) {
            return;
        }

        synchronized (mRequestListLock) {
            if (mRequestsWaitList.containsKey(request)) {
                RequestItemInfo requestItemInfo = mRequestsWaitList.get(request);
                requestItemInfo.setCancel(true);
            }
        }
    }

    /**
     * A request absent from the wait list counts as not cancelled, while a null request counts as
     * cancelled.
     */
    private boolean isRequestCancel(Request request) {
        if (request == null) {
            return true;
        }

        synchronized (mRequestListLock) {
            if (mRequestsWaitList.containsKey(request)) {
                return mRequestsWaitList.get(request).getCancel();
            }
            return false;
        }
    }

    /**
     * Returns the first waiting request with the same merge key whose merge flag is still set; an
     * empty key never matches.
     */
    private Request getListMergeRequest(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        synchronized (mRequestListLock) {
            for (Request request : mRequestsWaitList.keySet()) {
                RequestItemInfo value = mRequestsWaitList.get(request);
                if (TextUtils.equals(request.mergeKey(), key) && value.getMerge()) {
                    return request;
                }
            }
            return null;
        }
    }

    /**
     * Cleared when a merged request starts running, so later requests with the same key start a
     * new wait entry instead of joining one already being sent.
     */
    private void cancelListRequestMerge(Request request) {
        if (request == null) {
            return;
        }

        synchronized (mRequestListLock) {
            if (mRequestsWaitList.containsKey(request)) {
                RequestItemInfo requestItemInfo = mRequestsWaitList.get(request);
                requestItemInfo.setMerge(false);
            }
        }
    }

    private boolean checkHttpValid(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            return true;
        }

        return false;
    }

    /**
     * 1. 加入等待队列，执行请求
     *
     * @param request，请求
     * @param async，是否为异步请求
     */
    private void execute(final Request request, final boolean async) {
        if (!checkHttpValid(request.getUrl())) {
            request.parseError(new Request.Error(-1001, "request url is invalid, url = " + request.getUrl()));
            return;
        }

        boolean runRequest = true;
        long delayTime = 0;
        // Called while holding the lock, and the helper methods take the same lock again, which
        // works because Java monitors are reentrant.
        synchronized (mRequestListLock) {
            if (request.isMergeRequest()) {
                // 1. 获取仍在等待队列中的请求
                Request exitRequest = getListMergeRequest(request.mergeKey());
                // A request that is already being sent cannot absorb new ones, so a second request
                // with the same key waits on its own.
                if (exitRequest != null && !exitRequest.isRequesting()) {
                    NetLogUtil.d("AbstractHttpScheduler::execute isMergeRequest exist url: %s", request.getUrl());
                    exitRequest.merge(request);
                    runRequest = false;
                } else {
                    NetLogUtil.d("AbstractHttpScheduler::execute:1 isMergeRequest not exist url: %s", request.getID() + "," + request.getUrl());
                    // 4. 等待队列中没有，将请求加入等待队列
                    RequestItemInfo requestItemInfo = new RequestItemInfo();
                    requestItemInfo.setMerge(true);
                    mRequestsWaitList.put(request, requestItemInfo);
                    // The merge interval replaces the request's own delay, giving other requests
                    // with the same key that long to join before it runs.
                    delayTime = request.mergeInterval();
                }
            } else {
                // Non-merge requests are marked as not requesting so a reused request object can
                // be picked again by AsyncExecuteRunnable.
                request.setRequesting(false);

                if (!mRequestsWaitList.containsKey(request)) {
                    NetLogUtil.d("AbstractHttpScheduler::execute:2 check not exist url: %s", request.getID() + "," + request.getUrl());
                    RequestItemInfo requestItemInfo = new RequestItemInfo();
                    mRequestsWaitList.put(request, requestItemInfo);
                }

                delayTime = request.getDelay();
            }
        }

        // 5. 执行请求。
        if (runRequest) {
            runRequest(request, async, delayTime);
        }
    }

    private void runRequest(final Request request, final boolean async, final long delay) {
        HttpCallback callback = request.getCallback();
        if (callback != null) {
            callback.setUrl(request.getUrl());
        }

        // The chosen delay is written back to the request because AsyncExecuteRunnable compares it
        // with the queue add time to decide readiness.
        request.setDelay(delay);
        request.setAsynchronous(async);
        if (request.isAsynchronous()) {
            request.setQueueAddTime(System.currentTimeMillis());
            // The scheduled runnable is not tied to this request; it picks whichever waiting
            // request is ready with the highest priority, so requests may run in a different order
            // from their submission.
            ThreadPoolScheduler.getInstance().runOnIOThread(new AsyncExecuteRunnable(), request.getDelay());
        } else {
            // Synchronous requests skip the queue selection but must be marked as requesting, or
            // removeRequestFromWaitList would leave them in the wait list.
            request.setRequesting(true);
            new HttpRunnable(request).run();
        }
    }

    /**
     * Counts how many requests started since the window began; the count is never decremented and
     * is reset only when HttpRunnable finds the window older than LIMIT_TIME.
     */
    public class RequestSpeedLimit {

        private AtomicInteger mRequestingCount;
        private AtomicLong mLastRequestTime;
        private static final int MAX_REQUEST_COUNT = 20;
        private static final long LIMIT_TIME = 1000;

        public RequestSpeedLimit() {
            mRequestingCount = new AtomicInteger(0);
            mLastRequestTime = new AtomicLong(0);
            reset();
        }

        public long getLastRequestTime() {
            // getAndSet with the current value leaves the value unchanged and returns it.
            return mLastRequestTime.getAndSet(mLastRequestTime.get());
        }

        public int getRequestingCount() {
            return mRequestingCount.getAndSet(mRequestingCount.get());
        }

        public int addRequestingCount() {
            return mRequestingCount.incrementAndGet();
        }

        /**
         * Starts a new window at the current time with zero started requests.
         */
        public void reset() {
            mRequestingCount.getAndSet(0);
            mLastRequestTime.getAndSet(System.currentTimeMillis());
        }
    }


    /**
     * Sends one request and handles its outcome; on a retryable failure or when the start limit is
     * exceeded, the same instance is scheduled again, so its HttpInfo and time selector persist
     * across attempts.
     */
    public class HttpRunnable implements Runnable {
        private Request mRequest;
        private HttpTimeSelector mHttpTimeSelector;
        private HttpInfo mHttpInfo;

        public HttpRunnable(Request request) {
            this.mRequest = request;
            mHttpTimeSelector = new HttpTimeSelector();
            mHttpInfo = new HttpInfo();
        }

        @Override
        public void run() {
            // Without a network the request is dropped from the wait list and fails with -1002,
            // and no retry is attempted.
            if (getContext() != null && !NetMonitor.hasNetwork(getContext())) {
                removeRequestFromWaitList();
                NetLogUtil.i("AbstractHttpScheduler::executeRequest not network url=%s", mRequest.getUrl());
                Request.Error error = new Request.Error(-1002, "request not network, url = " + mRequest.getUrl());
                mRequest.parseError(error);
                return;
            }

            boolean analysisError = false;
            int errorCode = 0;
            int errorType = -1;
            String errorMsg = "";

            try {
                if (mRequest.isMergeRequest()) {
                    // Clearing the merge flag before sending stops new requests with the same key
                    // from merging into this one.
                    cancelListRequestMerge(mRequest);
                }

                // 预处理
                mRequest.onPreExecute();

                boolean isCancel;
                // The cancel check and the removal happen under one lock, so a cancel call cannot
                // land between them.
                synchronized (mRequestListLock) {
                    isCancel = isRequestCancel(mRequest);
                    if (isCancel) {
                        removeRequestFromWaitList();
                        NetLogUtil.i("AbstractHttpScheduler::executeRequest request cancel url=%s", mRequest.getUrl());
                        return;
                    }
                }

                long currentTime = System.currentTimeMillis();
                long lastTime = mRequestSpeedLimit.getLastRequestTime();
                long betweenTime = currentTime - lastTime;
                // A negative gap means the clock moved backwards; both that case and a gap over
                // one second start a new window.
                if (betweenTime > RequestSpeedLimit.LIMIT_TIME || betweenTime < 0) {
                    mRequestSpeedLimit.reset();
                }

                int requestingCount = mRequestSpeedLimit.addRequestingCount();
                // Example: if 20 requests have started within the current second, the 21st gets a
                // count of 21 and is deferred by 1000 ms; a synchronous caller sleeps and calls
                // run again on its own thread.
                if (requestingCount > RequestSpeedLimit.MAX_REQUEST_COUNT) {
                    NetLogUtil.i("AbstractHttpScheduler::execute:3 Request request over speed request info: %s requestingCount:%d curTime:%d lastTime:%d",
                            mRequest.toString(), mRequestSpeedLimit.getRequestingCount(), System.currentTimeMillis(), mRequestSpeedLimit.getLastRequestTime());

                    if (mRequest.isAsynchronous()) {
                        NetLogUtil.i("AbstractHttpScheduler::executeRequest isAsynchronous true");
                        ThreadPoolScheduler.getInstance().runOnIOThread(this, RequestSpeedLimit.LIMIT_TIME);
                    } else {
                        Thread.sleep(RequestSpeedLimit.LIMIT_TIME);
                        run();
                    }

                    return;
                }

                // The request leaves the wait list before sending, so cancel has no effect while
                // the call is in flight.
                removeRequestFromWaitList();

                NetLogUtil.i("AbstractHttpScheduler::executeRequest request info: %s", mRequest.toString());

                com.sankuai.xm.network.net.NetRequest netRequest = new com.sankuai.xm.network.net.NetRequest();
                // A timeout of 0 on the request means use the value from HttpTimeSelector.
                netRequest.setConnectTime(mRequest.getConnectTimeOut() == 0 ? mHttpTimeSelector.getConnectTime() : mRequest.getConnectTimeOut());
                netRequest.setReadTime(mRequest.getReadTimeOut() == 0 ? mHttpTimeSelector.getReadTime() : mRequest.getReadTimeOut());
                netRequest.setUrl(mRequest.getUrl());
                netRequest.setHeaders(mRequest.getHeaders());
                netRequest.setMethod(mRequest.getMethod());
                netRequest.setIsSharkDisable(mRequest.isSharkDisable());

                if (mRequest.getBody() != null) {
                    netRequest.setBody(mRequest.getBody());
                }

                errorType = getDefaultTunnel(netRequest);
                NetCall netCall = netCall(netRequest);
                NetResponse response = netCall.executeSync();

                // When the client has already retried internally, the retry count is set to the
                // maximum so this class does not retry again.
                if (netCall.isRetryInternal()) {
                    mRequest.getRequestRetryStrategy()
                            .setCurrentRetryCount(mRequest.getRequestRetryStrategy().getRetries());
                }

                if (response == null) {
                    // A null response is reported with the code -598.
                    errorCode = -598;
                    errorMsg = "http code " + -598;
                } else if (response.getStatusCode() == HttpURLConnection.HTTP_OK || response.getStatusCode() == HttpURLConnection.HTTP_CREATED || response.getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                    Response httpResponse = new Response(response.getStatusCode(), response.getData(),
                            response.getHeaders(), response.getTunnel());
                    mRequest.parseResponse(httpResponse);
                } else {
                    errorCode = response.getStatusCode();
                    errorMsg = response.getErrorMsg();
                    errorType = response.getTunnel();

                    // HTTP status codes are positive, so executeRetry never retries them here, and
                    // the strategy is then marked as exhausted.
                    analysisError = executeRetry(errorCode, errorMsg);
                    if (!analysisError) {
                        mRequest.getRequestRetryStrategy()
                                .setCurrentRetryCount(mRequest.getRequestRetryStrategy().getRetries());
                    }
                }
            } catch (Exception e) {
                String error = "HttpRequestException, e = " + e.toString();

                // The exception is mapped to a numeric code; only negative codes can lead to a
                // retry, and exception details are recorded only when no retry is scheduled.
                errorCode = CATConst.dealException(e);
                errorMsg = error;

                analysisError = executeRetry(errorCode, errorMsg);
                if (!analysisError) {
                    mHttpInfo.setExceptionName(e.getClass().getName());
                    mHttpInfo.setExceptionMessage(e.getMessage());
                }
            } finally {
                // The finally block also runs for the early returns on cancel and on the start
                // limit, so each attempt, including retries, records one HttpInfo entry.
                mHttpInfo.setLocalIp(NetMonitor.getLocalIP());
                mHttpInfo.setNetType(NetMonitor.getNetType());
                HttpErrorAnalyse.getInstance().record(mHttpInfo);
            }

            if (errorCode != 0) {
                NetLogUtil.e("AbstractHttpScheduler::executeRequest => url = " + mRequest.getUrl()
                        + ", M-TraceId = " + mRequest.getMTraceId() + ", errorCode=" + errorCode + ", error =  " + errorMsg);
                // The error is reported with the numeric code in both code positions and the
                // tunnel chosen above, or the tunnel from the response, as its type.
                mRequest.parseError(errorCode, errorMsg, errorCode, errorType);
            }
        }

        /**
         * Retries only when the code is negative and the retry strategy still allows it; the
         * request is put back into the wait list so cancel can stop it during the wait, and the
         * same runnable is rescheduled directly rather than through AsyncExecuteRunnable.
         */
        private boolean executeRetry(int errorCode, String errorMsg) {
            //失败重试
            if (errorCode < 0 && mRequest.getRequestRetryStrategy().retry()) {
                NetLogUtil.i("AbstractHttpScheduler::execute:4 Request => url = " + mRequest.getID() + "," + mRequest.getUrl() + ", error =  " + errorMsg);
                synchronized (mRequestListLock) {
                    if (!mRequestsWaitList.containsKey(mRequest)) {
                        RequestItemInfo requestItemInfo = new RequestItemInfo();
                        requestItemInfo.setMerge(mRequest.isMergeRequest());
                        mRequestsWaitList.put(mRequest, requestItemInfo);
                    }
                }

                long delayTime = mRequest.getRequestRetryStrategy().getCurrentRetryIntervalTime();
                ThreadPoolScheduler.getInstance().runOnIOThread(this, delayTime);
                return true;
            }

            return false;
        }


        /**
         * Removal is skipped while the request is not marked as requesting, so an entry for a
         * request that has not yet been picked stays in place.
         */
        private void removeRequestFromWaitList() {
            synchronized (mRequestListLock) {
                if (mRequest.isRequesting()) {
                    mRequestsWaitList.remove(mRequest);
                }
            }
        }

    }

    /**
     * Each run starts at most one request, chosen among the waiting ones, and runs it on the
     * current IO thread.
     */
    public class AsyncExecuteRunnable implements Runnable {
        private AsyncExecuteRunnable() {
        }

        @Override
        public void run() {
            List<Request> readyList = new ArrayList<>();

            synchronized (mRequestListLock) {
                NetLogUtil.i("AbstractHttpScheduler::AsyncExecuteRunnable mRequestsWaitList size:%d", mRequestsWaitList.size());
                if (mRequestsWaitList.size() <= 0) {
                    return;
                }

                // 一. 可以执行的请求放在 canRequestList 列表
                long currentTime = System.currentTimeMillis();
                Map<Request, RequestItemInfo> canRequestList = new HashMap<>();
                for (Request tmp : mRequestsWaitList.keySet()) {
                    RequestItemInfo requestItemInfo = mRequestsWaitList.get(tmp);
                    // Example: a request added at time 1000 with a delay of 500 becomes ready once
                    // the current time reaches 1500; a delay of 0 or less is always ready.
                    if (tmp.getDelay() <= 0 || currentTime - tmp.getQueueAddTime() >= tmp.getDelay()) {
                        canRequestList.put(tmp, requestItemInfo);
                    }
                }

                // 二. 不存在 可执行的请求  ->  执行所有请求
                if (canRequestList.size() <= 0) {
                    NetLogUtil.i("AbstractHttpScheduler::AsyncExecuteRunnable canRequestList size 0");
                    // When nothing is ready, every waiting request is considered, so a request can
                    // start before its delay has passed.
                    canRequestList = new HashMap(mRequestsWaitList);
                }

                // 三. 可执行的请求中，选择优先级最高的请求
                List<Request> sortTmpKeyList = new ArrayList<>(canRequestList.keySet());
                // The comparator returns the second priority minus the first, so higher priorities
                // come first; for priorities 1 and 5, the request with 5 is chosen.
                Collections.sort(sortTmpKeyList, new Comparator<Request>() {
                    @Override
                    public int compare(Request request, Request tmp) {
                        if (tmp.getPriority() == request.getPriority()) {
                            return 0;
                        }

                        return tmp.getPriority() - request.getPriority();
                    }
                });

                boolean isExist = false;
                for (Request tmp : sortTmpKeyList) {
                    if (!tmp.isRequesting()) {
                        tmp.setRequesting(true);
                        tmp.setQueueWaitTime(System.currentTimeMillis() - tmp.getQueueAddTime());
                        readyList.add(tmp);
                        isExist = true;
                        break;
                    }
                }

                // 四. 请求正在执行，下次队列执行
                if (!isExist) {
                    return;
                }
            }

            if (!CollectionUtils.isEmpty(readyList)) {
                for (Request tmp : readyList) {
                    // The request is sent outside the lock so other threads can queue or cancel
                    // requests while the network call runs.
                    new HttpRunnable(tmp).run();
                }
            }
        }
    } // end AsyncExecuteRunnable


    /**
     * Flags are volatile because they are written by cancel and merge handling on callers' threads
     * and read on IO threads.
     */
    public class RequestItemInfo {
        private volatile boolean mCancel = false;
        private volatile boolean mMerge = false;

        public void setCancel(boolean cancel) {
            mCancel = cancel;
        }

        public boolean getCancel() {
            return mCancel;
        }

        public void setMerge(boolean merge) {
            mMerge = merge;
        }

        public boolean getMerge() {
            return mMerge;
        }
    }

    /**
     * Records request and response sizes for each response passing through a client; a null
     * request or response, or an unparsable URL, skips the statistics and returns the response
     * unchanged.
     */
    public class TrafficInterceptor implements NetClient.NetInterceptor {
        @Override
        public NetResponse processResponse(NetRequest request, NetResponse response) {
            if (request == null || response == null) {
                NetLogUtil.i("TrafficInterceptor::processResponse request == null || response == null");
                return response;
            }

            TrafficStatisticsContext.TrafficStatistics statistics = TrafficStatisticsContext.TrafficStatistics.create();
            try {
                statistics.setURL(new URL(request.getUrl()))
                        .setConnectType(request.isSharkDisable() ? 102 : 103)
                        .setReqHeadSize(calculateSize(request.getHeaders()))
                        .setReqBodySize(request.getBody() != null ? request.getBody().getBytes().length : 0)
                        .setResHeadSize(calculateSize(response.getHeaders()))
                        .setResponseBodyLength(response.getReadCount() > 0 ? response.getReadCount() : response.getData().getBytes().length)
                        .endTraffic();
            } catch (MalformedURLException e) {
                NetLogUtil.e("AbstractHttpScheduler TrafficInterceptor::processResponse, e = " + e.getMessage());
            }
            return response;
        }

        /**
         * Sums the byte lengths of each header key and value, skipping empty ones; a null map
         * counts as 0.
         */
        private long calculateSize(Map<String, String> headers) {
            if (headers == null) {
                return 0;
            }

            int size = 0;
            for (Map.Entry<String, String> header : headers.entrySet()) {
                size = size + (!TextUtils.isEmpty(header.getKey()) ? header.getKey().getBytes().length : 0);
                size = size + (!TextUtils.isEmpty(header.getValue()) ? header.getValue().getBytes().length : 0);
            }

            return size;
        }

        @Override
        public NetRequest processRequest(NetRequest request) {
            return request;
        }
    }
}
