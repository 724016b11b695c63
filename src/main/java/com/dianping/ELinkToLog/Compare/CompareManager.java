/*
 * Matches network responses to configured rules by URL path, turns each match into a CompareModel
 * and compares it with recent models on a background thread. handleResponse extracts the path,
 * findRule picks the first rule whose apiPath matches, and enqueueCompareModel builds a model with
 * an expiry time and puts it on the bounded pendingQueue. One consumer thread, started in
 * getInstance, takes each model and prepares it. Under the shared lock it then compares the model
 * with every unexpired model in compareModelQueue, drops expired ones and appends the new model.
 * setRules clears the stored models under that same lock before it swaps the rule array under the
 * write lock.
 */
package com.dianping.ELinkToLog.Compare;

import android.text.TextUtils;

import com.dianping.ELinkToLog.Compare.HornConfig.ELinkCompareRule;
import com.dianping.ELinkToLog.Compare.HornConfig.HornCompareConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

import unnamed.CompareModel;
import unnamed.ELinkCompareLog;
import unnamed.StringUtil;

public class CompareManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in getInstance by double-checked locking; volatile so a thread that sees it
     * non-null also sees the queues set before it.
     */
    public static volatile CompareManager instance;
    /**
     * compareModel队列
     */
    public static volatile CompareModelQueue<CompareModel> compareModelQueue;
    /**
     * 接口配置
     */
    public static volatile ELinkCompareRule[] rules;
    /**
     * 等待队列
     */
    public static volatile LinkedBlockingQueue<CompareModel> pendingQueue;
    /**
     * 锁
     */
    public static final ReentrantLock lock = new ReentrantLock();
    public static final ScheduledExecutorService executor = Jarvis.newSingleThreadScheduledExecutor("CompareHandlerThread");
    /**
     * Guards the static rules array: setRules swaps it under writeLock and findRule reads it under
     * readLock, but only for callers going through this same instance.
     */
    public ReentrantReadWriteLock readWriteLock;
    public ReentrantReadWriteLock.ReadLock readLock;
    public ReentrantReadWriteLock.WriteLock writeLock;

    static {
        com.meituan.android.paladin.a.c(-6742534284814868272L);
    }

    /**
     * getInstance creates the instance only after both queues and the consumer thread are set up.
     */
    public CompareManager(){
        // When PatchProxy reports a replacement for this method, the call goes to accessDispatch
        // and the body is skipped; the other guarded methods follow the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 370305)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 370305);
            return;
        }
        readWriteLock = new ReentrantReadWriteLock();
        readLock = readWriteLock.readLock();
        writeLock = readWriteLock.writeLock();
    }

    public static LinkedBlockingQueue getPendingQueue(){
        return pendingQueue;
    }

    public static ReentrantLock getLock(){
        return lock;
    }

    public static CompareModelQueue getCompareQueue(){
        return compareModelQueue;
    }

    public void setRules(ELinkCompareRule[] rules) {
        if (PatchProxy.isSupport(new Object[]{rules}, this, changeQuickRedirect, 2245706)) {
            PatchProxy.accessDispatch(new Object[]{rules}, this, changeQuickRedirect, 2245706);
            return;
        }
        // Clearing under the lock the consumer holds while iterating and appending keeps the clear
        // from interleaving with a comparison pass.
        getLock().lock();
        try {
            // 清除之前存储的model
            if(getCompareQueue() != null){
                getCompareQueue().clear();
            }
        } finally {
            getLock().unlock();
        }
        // The swap comes after the clear, so a findRule holding the read lock sees either the
        // whole old array or the whole new one.
        writeLock.lock();
        try {
            CompareManager.rules = rules;
        }finally {
            writeLock.unlock();
        }
    }

    public void setQueueMaxSize(int maxSize){
        if (PatchProxy.isSupport(new Object[]{new Integer(maxSize)}, this, changeQuickRedirect, 10660982)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxSize)}, this, changeQuickRedirect, 10660982);
            return;
        }
        // The queue trims its oldest entries at once; this relies on getInstance having created
        // compareModelQueue.
        compareModelQueue.setMaxSize(maxSize);
    }

    /**
     * The first caller touches HornCompareConfig, creates both queues, starts the consumer thread
     * and only then publishes instance, so a non-null instance means the queues exist.
     */
    public static CompareManager getInstance(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3449269)) {
            return (CompareManager)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3449269);
        }

        if(instance == null){
            synchronized (CompareManager.class){
                if(instance == null){
                    HornCompareConfig.getInstance();
                    compareModelQueue = new CompareModelQueue<>();
                    // Capacity 20: enqueueCompareModel uses offer, so once 20 models are waiting,
                    // further models are discarded without blocking the caller.
                    pendingQueue = new LinkedBlockingQueue<>(20);
                    //todo 合理化管理Jarvis的线程池和异步线程
                    Jarvis.newThread("compare_thread", new Runnable() {
                        @Override
                        public void run() {
                            //noinspection InfiniteLoopStatement
                            while (true){
                                try {
                                    // Blocks until a model arrives; the loop has no exit, so this
                                    // thread keeps serving the queue.
                                    final CompareModel pendingElement = (CompareModel)getPendingQueue().take();
                                    // take方法阻塞当前线程直到队头取出元素
                                    pendingElement.prepare();
                                    // Models left with no compareItems after prepare are neither
                                    // compared nor stored.
                                    if (pendingElement.compareItems.size() > 0) {
                                            getLock().lock();
                                            try {
                                                Iterator<CompareModel> iterator = getCompareQueue().iterator();
                                                // One timestamp serves the whole pass; a model whose
                                                // expireTime is before it is logged and removed
                                                // through the iterator instead of being compared.
                                                long currentTimestamp = System.currentTimeMillis();
                                                while (iterator.hasNext()){
                                                    CompareModel comparedModel = iterator.next();
                                                    if(comparedModel.expireTime < currentTimestamp) {
                                                        ELinkCompareLog.logMessage("comparedModel is expired, comparedUrl"
                                                                + comparedModel.url + ", comparedModel: "+ comparedModel);
                                                        iterator.remove();
                                                        continue;
                                                    }
                                                    // Each live stored model is compared with the new
                                                    // one, head first, so the oldest comes first.
                                                    pendingElement.compareWith(comparedModel, pendingElement.url);
                                                }
                                                // The new model joins only after the pass, so it is
                                                // never compared with itself; offer may then evict
                                                // the oldest model if the size exceeds maxSize.
                                                getCompareQueue().offer(pendingElement);
                                            } finally {
                                                getLock().unlock();
                                            }
                                    }
                                } catch (Exception e) {
                                   // Any exception from take, prepare or a comparison is logged,
                                   // and the loop goes on to the next model.
                                   ELinkCompareLog.logThrowable(e);
                                }
                            }
                        }
                    }).start();
                    instance = new CompareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a CompareModel for an already matched rule and hands it to the consumer thread; no
     * comparing happens here.
     */
    public void enqueueCompareModel(JSONObject requestJson, JSONObject responseJson, String source, ELinkCompareRule ruleConfig, String path, String traceId, long requestTime){
        if (PatchProxy.isSupport(new Object[]{requestJson, responseJson, source, ruleConfig, path, traceId, new Long(requestTime)}, this, changeQuickRedirect, 11720697)) {
            PatchProxy.accessDispatch(new Object[]{requestJson, responseJson, source, ruleConfig, path, traceId, new Long(requestTime)}, this, changeQuickRedirect, 11720697);
            return;
        }
        ELinkCompareLog.logMessage("fetch rule success, url: "+ path + ", ruleConfig.apiPath: " + ruleConfig.apiPath);
        final CompareModel pendingElement = new CompareModel();
        pendingElement.apiPath = ruleConfig.apiPath;
        pendingElement.url = path;
        pendingElement.rule = ruleConfig;
        long timeNow = System.currentTimeMillis();
        // For example, an active time of 60000 with timeNow 1000 gives expireTime 61000, after
        // which the consumer drops the model.
        pendingElement.expireTime = HornCompareConfig.getInstance().getActiveTime() + timeNow;
        pendingElement.traceId = traceId;
        pendingElement.parseResponse(responseJson);
        pendingElement.parseRequest(requestJson, source, timeNow, requestTime);
        // Only logged when parsing produced compareItems, but the model is queued either way; the
        // consumer discards the empty ones.
        if (pendingElement.compareItems.size() > 0){
            ELinkCompareLog.logMessage("parseSuccess, request url:" + path + ", needCompareQue.size():" + compareModelQueue.size() + ", model: " + pendingElement);
        }
        // The result of offer is ignored, so a model is silently lost when 20 are already pending.
        pendingQueue.offer(pendingElement);
    }

    public String extractPath(JSONObject requestJson){
        if (PatchProxy.isSupport(new Object[]{requestJson}, this, changeQuickRedirect, 5677689)) {
            return (String)PatchProxy.accessDispatch(new Object[]{requestJson}, this, changeQuickRedirect, 5677689);
        }
        String url = requestJson.optString("baseURL") + requestJson.optString("url");
        String path = null;
        if (!StringUtil.isEmpty(url)) {
            try{
                path = new URL(url).getPath();
            } catch (MalformedURLException e){
                ELinkCompareLog.logThrowable(e);
            }
        }
        // Null when both parts are empty or the joined string is not a valid URL.
        return path;
    }

    /**
     * Returns the first rule, in array order, whose apiPath matches the whole path as a regex; a
     * null or empty path, or no rules, gives null.
     */
    public ELinkCompareRule findRule(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, 7208446)) {
            return (ELinkCompareRule)PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, 7208446);
        }
        ELinkCompareRule matchRule = null;
        if (!TextUtils.isEmpty(path)) {
            ELinkCompareRule[] selectRules;
            // 读取rules前先加锁防止读写之间互斥
            boolean locked = readLock.tryLock();
            try {
                selectRules = rules;
            }finally {
                if (locked) {
                    readLock.unlock();
                }
            }
            if (selectRules!=null) {
                for (ELinkCompareRule rule : selectRules) {
                    try{
                        //noinspection ConstantConditions
                        if (!path.matches(rule.apiPath)) {
                            continue;
                        }
                    }catch (PatternSyntaxException e){
                        // 正则规则有误时，判断是否完全相等
                        if(!path.equals(rule.apiPath)) {
                            continue;
                        }
                    }
                    matchRule = rule;
                    break;
                }
            }
        }
        return matchRule;
    }
    /**
     * Per-response entry point. For source "request" it reads M-TraceId from data.headers and
     * unwraps the inner data.data, then renames the source to mrn-request; any other source
     * becomes mrn-mapi.
     */
    public void handleResponse(final JSONObject requestJson, final JSONObject mrnResponseJson, String source, final long requestTime){
        if (PatchProxy.isSupport(new Object[]{requestJson, mrnResponseJson, source, new Long(requestTime)}, this, changeQuickRedirect, 9211631)) {
            PatchProxy.accessDispatch(new Object[]{requestJson, mrnResponseJson, source, new Long(requestTime)}, this, changeQuickRedirect, 9211631);
            return;
        }
        String path = extractPath(requestJson);
        CompareManager manager = getInstance();
        ELinkCompareRule rule = manager.findRule(path);

        try {
            if (rule != null) {
                String traceId = null;
                // getJSONObject throws if "data" is absent or not an object; the catch below logs
                // it, and no model is queued.
                JSONObject mrnResponseData = mrnResponseJson.getJSONObject("data");
                if ("request".equals(source)) {
                    // get throws rather than returning null when the inner "data" key is absent,
                    // as getString does when headers lack M-TraceId; both cases end in the catch.
                    if (mrnResponseData != null && mrnResponseData.get("data")!=null){
                        JSONObject headers = mrnResponseData.optJSONObject("headers");
                        if(headers != null){
                            traceId = headers.getString("M-TraceId");
                        }
                        // Reparsing through toString accepts inner data given either as a JSON
                        // object or as a JSON string.
                        mrnResponseData = new JSONObject(mrnResponseData.get("data").toString());
                    }
                    source = "mrn-request";
                } else {
                    source = "mrn-mapi";
                }
                enqueueCompareModel(requestJson, mrnResponseData, source, rule, path, traceId, requestTime);
            }
        } catch (Exception e) {
            ELinkCompareLog.logThrowable(e);
        }

    }
}
