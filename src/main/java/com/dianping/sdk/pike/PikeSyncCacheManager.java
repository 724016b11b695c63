/*
 * Keeps per-business, per-topic sync state for the Pike client in memory and mirrors parts of it
 * to CIPStorageCenter stores whose keys have the form env/bizId/topic. Four maps, each keyed by
 * bizId and then by topic name, hold the state. Consume acks from upstream sends are merged into
 * offset sets and loaded from disk once, on first use. Pending consume acks wait until
 * flushPendingConsumeAcks merges them in. Resubscribe offsets come from saveAckInfo, and ack
 * report offsets, kept only in memory, come from down replies and sync replies. handleDownReply
 * persists a topic's ack offset only when it grows, then updates the ack report and, for offline
 * messages, stores the message bodies; public methods return early or give empty results until
 * init has stored a Context.
 */
package com.dianping.sdk.pike;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Pair;

import com.dianping.sdk.pike.packet.PikeMessageDownReplyTopicMessage;
import com.dianping.sdk.pike.packet.RrpcConsumeNewBean;
import com.dianping.sdk.pike.packet.RrpcMessageDownReplyNewBean;
import com.dianping.sdk.pike.packet.RrpcMessageUpSendNewBean;
import com.dianping.sdk.pike.packet.SyncCacheTopicMessage;
import com.dianping.sdk.pike.packet.SyncReplyNewBean;
import com.dianping.sdk.pike.packet.TopicNetworkStatusBean;
import com.dianping.sdk.pike.util.GsonUtils;
import com.meituan.android.cipstorage.CIPStorageCenter;

import dianping.com.nvlinker.NVLinker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.MessageSender;
import unnamed.PikeLogger;
import unnamed.PikeStatReporter;
import unnamed.StringUtils6;

/**
 * Shared mutable state is guarded by the instance lock for consume-ack merging and by locks on
 * ackReportCache, resubTopicCache and consumeAckCache for map creation and ack report access, so
 * new code touching these maps should take the same locks.
 */
public class PikeSyncCacheManager {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built object;
     * the held Context is the application context taken in init.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile PikeSyncCacheManager instance = null;
    /**
     * Set once by init; every disk helper returns early while it is null.
     */
    public Context appContext;
    /**
     * Gate checked at the top of almost every public method; it only turns true in init and is
     * never reset.
     */
    public boolean initialized;

    //用户回传的消费信息
    public Map<String, Map<String, RrpcConsumeNewBean>> consumeAckCache = new ConcurrentHashMap<>();
    // 待合并到消费信息中的 topic offset
    public Map<String, Map<String, RrpcConsumeNewBean>> pendingConsumeAcks = new ConcurrentHashMap<>();
    // cache数据 外层key bizId 内层key topicName
    public Map<String, Map<String, TopicNetworkStatusBean>> resubTopicCache = new ConcurrentHashMap<>();

    // ack上报信息 外层key bizId 内层key topicName
    public Map<String, Map<String, TopicNetworkStatusBean>> ackReportCache = new ConcurrentHashMap<>();
    /**
     * Set by ensureConsumeAckLoaded before it reads the disk, so the disk load happens at most
     * once per process.
     */
    public volatile boolean consumeAckLoaded;

    static {
        com.meituan.android.paladin.a.c(5502270878604249946L);
    }

    public PikeSyncCacheManager() {
    }

    // 本地ack存储信息
    private synchronized void saveConsumeAck(String bizId, RrpcConsumeNewBean consumeAckInfo) {
        // Loading must happen before getConsumeAckMap, because the later putAll of disk data would
        // replace this bizId's map and drop the ack stored here.
        ensureConsumeAckLoaded();
        Map<String, RrpcConsumeNewBean> map = getConsumeAckMap(bizId);
        RrpcConsumeNewBean oldConsumeAckInfo = map.get(consumeAckInfo.topicName);
        if (oldConsumeAckInfo != null && oldConsumeAckInfo.offsetList != null) {
            // The new bean absorbs the old offsets and then replaces the old bean, e.g. old {3,4}
            // plus new {5} stores a bean holding {3,4,5}; the new bean's offsetList must be
            // non-null.
            consumeAckInfo.offsetList.addAll(oldConsumeAckInfo.offsetList);
        }
        map.put(consumeAckInfo.topicName, consumeAckInfo);
        // The whole merged bean is written as JSON under env/bizId/topic, overwriting the earlier
        // value for that topic.
        saveConsumeAckToDisk(bizId, consumeAckInfo);
    }

    /**
     * Pending acks live only in memory; they reach the consume cache and disk only when
     * flushPendingConsumeAcks runs, and are lost if the process ends first.
     */
    private synchronized void savePendingConsumeAck(String bizId, @NonNull RrpcConsumeNewBean consumeAckInfo) {
        Map<String, RrpcConsumeNewBean> pendingMap = pendingConsumeAcks.get(bizId);
        if (pendingMap == null) {
            pendingMap = new ConcurrentHashMap<>();
            pendingConsumeAcks.put(bizId, pendingMap);
        }
        RrpcConsumeNewBean oldPendingAck = pendingMap.get(consumeAckInfo.topicName);
        if (oldPendingAck != null && oldPendingAck.offsetList != null) {
            consumeAckInfo.offsetList.addAll(oldPendingAck.offsetList);
        }
        pendingMap.put(consumeAckInfo.topicName, consumeAckInfo);
    }

    @WorkerThread
    private Map<String, List<RrpcConsumeNewBean>> convertToUserAckMap(Map<String, Map<String, RrpcConsumeNewBean>> bizIdCache) {
        // Flattens each bizId's topic map into a list of its beans, skipping empty bizIds and
        // empty maps; an exception returns whatever was collected so far.
        Map<String, List<RrpcConsumeNewBean>> bizIdMap = new HashMap<>();
        try {
            if (bizIdCache == null || bizIdCache.isEmpty()) {
                return bizIdMap;
            }
            for (Map.Entry<String, Map<String, RrpcConsumeNewBean>> entry : bizIdCache.entrySet()) {
                String bizId = entry.getKey();
                if (TextUtils.isEmpty(bizId)) {
                    continue;
                }
                Map<String, RrpcConsumeNewBean> bizIdAckMap = entry.getValue();
                if (bizIdAckMap != null && !bizIdAckMap.isEmpty()) {
                    List<RrpcConsumeNewBean> list = bizIdMap.get(bizId);
                    if (list == null) {
                        list = new ArrayList<>();
                        bizIdMap.put(bizId, list);
                    }
                    // The list holds the same bean objects as the cache, so changing them changes
                    // cached state.
                    list.addAll(bizIdAckMap.values());
                }
            }
            PikeLogger.log("PikeSyncCacheManager", "convertToUserAckMap bizIdMap:" + bizIdMap);
        } catch (Exception e) {
        }
        return bizIdMap;
    }

    /**
     * Reads every entry of the store written by saveAckToDisk and groups the parsed beans by
     * bizId; keys that are not three segments, non-string values and JSON that parses to null are
     * skipped.
     */
    private Map<String, List<TopicNetworkStatusBean>> loadLoginAckFromDisk() {
        Map<String, List<TopicNetworkStatusBean>> bizIdMap = new HashMap<>();
        try {
            if (appContext == null) return bizIdMap;

            CIPStorageCenter storageCenter = CIPStorageCenter.instance(appContext, "pike_ack_report_new", 2);
            Map<String, ?> allAcks = storageCenter.getAll();

            if (allAcks == null || allAcks.isEmpty()) {
                return bizIdMap;
            }
            // 遍历所有键值对
            for (Map.Entry<String, ?> entry : allAcks.entrySet()) {
                String fullKey = entry.getKey();
                // Only the middle segment is used, so entries written under any env prefix are
                // loaded together.
                String bizId = extractBizId(fullKey);
                if (StringUtils6.isEmpty(bizId)) {
                    continue;
                }
                Object value = entry.getValue();

                if (value instanceof String) {
                    String jsonValue = (String) value;
                    TopicNetworkStatusBean ackInfo = GsonUtils.fromJsonWithArraySupport(jsonValue, TopicNetworkStatusBean.class);
                    if (ackInfo == null) {
                        continue;
                    }

                    List<TopicNetworkStatusBean> list = bizIdMap.get(bizId);
                    if (list == null) {
                        list = new ArrayList<>();
                        bizIdMap.put(bizId, list);
                    }
                    list.add(ackInfo);
                }
            }
        } catch (Exception e) {
        }

        PikeLogger.log("PikeSyncCacheManager", "getInnerLoginAckInfo getAllAckFromLocal from disk " + bizIdMap);
        return bizIdMap;
    }

    /**
     * Falls back to "prod/" for any environment type other than Beta and Stage.
     */
    private static String getEnvPrefix() {
        String envPrefix = "prod/";
        if (PikeCoreConfig.envType == PikeCoreConfig.EnvType.Beta) {
            envPrefix = "beta/";
        } else if (PikeCoreConfig.envType == PikeCoreConfig.EnvType.Stage) {
            envPrefix = "stage/";
        }
        return envPrefix;
    }

    @WorkerThread
    private Map<String, Map<String, RrpcConsumeNewBean>> loadConsumeAckFromDisk() {
        Map<String, Map<String, RrpcConsumeNewBean>> bizIdMap = new HashMap<>();
        try {
            if (appContext == null) return bizIdMap;

            CIPStorageCenter storageCenter = CIPStorageCenter.instance(appContext, "pike_consume_ack_report_new", 2);
            Map<String, ?> allAcks = storageCenter.getAll();

            if (allAcks == null || allAcks.isEmpty()) {
                return bizIdMap;
            }
            // 遍历所有键值对
            for (Map.Entry<String, ?> entry : allAcks.entrySet()) {
                String fullKey = entry.getKey();
                String bizId = extractBizId(fullKey);
                if (StringUtils6.isEmpty(bizId)) {
                    continue;
                }
                Object value = entry.getValue();

                if (value instanceof String) {
                    String jsonValue = (String) value;
                    RrpcConsumeNewBean consumeAckInfo = GsonUtils.fromJsonWithArraySupport(jsonValue, RrpcConsumeNewBean.class);

                    // 验证JSON解析结果
                    if (consumeAckInfo == null) {
                        continue;
                    }

                    Map<String, RrpcConsumeNewBean> map = bizIdMap.get(bizId);
                    if (map == null) {
                        map = new ConcurrentHashMap<>();
                        bizIdMap.put(bizId, map);
                    }
                    // The inner key is the topicName inside the JSON, not the topic segment of the
                    // storage key.
                    map.put(consumeAckInfo.topicName, consumeAckInfo);
                } else {
                    // Non-string values are only logged and skipped, so they never stop the rest
                    // of the load.
                    PikeLogger.warn("PikeSyncCacheManager", "Value for key is not a String, key:" + bizId);
                }
            }
        } catch (Exception e) {
        }

        PikeLogger.log("PikeSyncCacheManager", "getInnerConsumeAckInfo from disk result:" + bizIdMap);
        return bizIdMap;
    }

    /**
     * Double-checked locking: the unsynchronized read is a fast path, and the second check under
     * the class lock stops two threads each creating an instance.
     */
    public static PikeSyncCacheManager getInstance() {
        if (instance == null) {
            synchronized (PikeSyncCacheManager.class) {
                if (instance == null) {
                    instance = new PikeSyncCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * key: env/bizId/topic
     */
    private String extractBizId(String key) {
        try {
            String[] parts = key.split("/");
            if (parts.length != 3) {
                return "";
            }
            return parts[1];
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Builds the bean that saveAckInfo stores in memory and writes to disk.
     */
    private TopicNetworkStatusBean createTopicStatus(String topicName, int offset) {
        TopicNetworkStatusBean statusBean = new TopicNetworkStatusBean();
        statusBean.topicName = topicName;
        statusBean.offset = offset;
        return statusBean;
    }

    /**
     * Returns null for an empty bizId, which callers check; the get-then-put is not atomic by
     * itself, so callers hold the ackReportCache lock.
     */
    private Map<String, TopicNetworkStatusBean> getAckReportMap(@NonNull String bizId) {
        if (TextUtils.isEmpty(bizId)) {
            return null;
        }
        Map<String, TopicNetworkStatusBean> map = ackReportCache.get(bizId);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            ackReportCache.put(bizId, map);
        }
        return map;
    }

    /**
     * Double-checked creation under the resubTopicCache lock, so two threads cannot each install a
     * map for one bizId and lose the other's puts.
     */
    private Map<String, TopicNetworkStatusBean> getResubTopicMap(@NonNull String bizId) {
        Map<String, TopicNetworkStatusBean> map = resubTopicCache.get(bizId);
        if (map == null) {
            synchronized (resubTopicCache) {
                map = resubTopicCache.get(bizId);
                if (map == null) {
                    map = new ConcurrentHashMap<>();
                    resubTopicCache.put(bizId, map);
                }
            }
        }
        return map;
    }

    /**
     * Same double-checked creation as getResubTopicMap, locked on consumeAckCache.
     */
    private Map<String, RrpcConsumeNewBean> getConsumeAckMap(@NonNull String bizId) {
        Map<String, RrpcConsumeNewBean> map = consumeAckCache.get(bizId);
        if (map == null) {
            synchronized (consumeAckCache) {
                map = consumeAckCache.get(bizId);
                if (map == null) {
                    map = new ConcurrentHashMap<>();
                    consumeAckCache.put(bizId, map);
                }
            }
        }
        return map;
    }

    /**
     * Synchronized on the instance, the same lock as saveConsumeAck and flushPendingConsumeAcks,
     * so no merge can interleave with the first load.
     */
    private synchronized void ensureConsumeAckLoaded() {
        if (consumeAckLoaded) {
            return;
        }
        // The flag is raised before loading, so an empty or failed load is not retried.
        consumeAckLoaded = true;
        final Map<String, Map<String, RrpcConsumeNewBean>> consumeAckInfoMap = loadConsumeAckFromDisk();
        if (consumeAckInfoMap != null && !consumeAckInfoMap.isEmpty()) {
            // putAll replaces whole per-bizId maps already in memory, which is why callers load
            // before creating any.
            consumeAckCache.putAll(consumeAckInfoMap);
        }
    }

    /**
     * Writes a resubscribe entry under env/bizId/topic; unlike saveConsumeAckToDisk it does not
     * reject an empty bizId.
     */
    private void saveAckToDisk(String bizId, TopicNetworkStatusBean statusBean) {
        String envPrefix = getEnvPrefix();
        String key = envPrefix + bizId + "/" + statusBean.topicName;
        if (appContext == null) return;
        CIPStorageCenter.instance(appContext, "pike_ack_report_new", 2)
                .setString(key, GsonUtils.toJsonWithArraySupport(statusBean));
    }

    private void saveConsumeAckToDisk(String bizId, RrpcConsumeNewBean consumeAckInfo) {
        if (TextUtils.isEmpty(bizId) || consumeAckInfo == null) {
            return;
        }
        if (appContext == null) {
            return;
        }
        String envPrefix = getEnvPrefix();
        String key = envPrefix + bizId + "/" + consumeAckInfo.topicName;
        PikeLogger.log("PikeSyncCacheManager", "saveConsumeAckToDisk key:" + key + ",topicName:"
                + consumeAckInfo.topicName + ", offset:" + consumeAckInfo.offsetList);

        CIPStorageCenter.instance(appContext, "pike_consume_ack_report_new", 2)
                .setString(key, GsonUtils.toJsonWithArraySupport(consumeAckInfo));
    }

    /**
     * Copies only keyName, content and offset of each message into a SyncCacheTopicMessage and
     * saves it; null messages and ones without a keyName are skipped.
     */
    private void cacheMessages(String bizId, List<PikeMessageDownReplyTopicMessage> messageList) {
        if (messageList == null || messageList.isEmpty()) {
            return;
        }
        for (PikeMessageDownReplyTopicMessage message : messageList) {
            if (message == null || TextUtils.isEmpty(message.keyName)) {
                continue;
            }
            final SyncCacheTopicMessage topicMessage = new SyncCacheTopicMessage();
            topicMessage.keyName = message.keyName;
            topicMessage.content = message.content;
            topicMessage.offset = message.offset;

            saveMessageToDisk(bizId, topicMessage);
        }
    }

    private void saveMessageToDisk(String bizId, SyncCacheTopicMessage message) {
        try {
            if (appContext == null || message == null || TextUtils.isEmpty(message.keyName) || TextUtils.isEmpty(bizId)) {
                return;
            }
            // 前缀/keyName
            String nameSpace = bizId + "/" + message.keyName;
            // Stored as a Parcelable, so a second message with the same keyName under the same
            // prefix overwrites the first.
            CIPStorageCenter.instance(appContext, "pike_data_message", 2)
                    .setParcelable(nameSpace, message);
        } catch (Exception e) {
        }
    }

    /*
     * @param key env/bizId/topic
     * @param offset  topic的offset
     * @return Pair<Boolean, Integer>
     * first参数表示成功或者失败，true表示保存成功，false表示保存失败
     * second参数表示详细的失败类型，包括：
     * -102: 当前落盘的offset比传入的offset要大
     * -103: 当前落盘的offset与传入的offset相等
     * -104: 写入失败
     **/
    public Pair<Boolean, Integer> saveTopicDataOffset(@NonNull String key, int offset) {
        // Code 0 here means the call was rejected before any storage access, distinct from the
        // documented failure codes.
        if (!initialized || appContext == null || TextUtils.isEmpty(key)) {
            return new Pair<>(false, 0);
        }
        CIPStorageCenter offsetStorage = CIPStorageCenter.instance(appContext, "pike_data_offset", 2);

        // A missing key reads as 0, so an offset of 0 or less is never saved on a fresh store;
        // e.g. offset 0 gives -103.
        long diskTopicDataOffset = offsetStorage.getInteger(key, 0);
        PikeLogger.log("PikeSyncCacheManager", "saveTopicDataOffsetToDisk key:" + key + ", offset:" + offset + ", diskTopicDataOffset:" + diskTopicDataOffset);
        // Only strictly increasing offsets are written: disk 10 and offset 10 gives -103, disk 12
        // and offset 10 gives -102, disk 5 and offset 10 goes on to write.
        if (diskTopicDataOffset >= offset) {
            int failedCode;
            if (diskTopicDataOffset == offset) {
                failedCode = -103;
            } else {
                failedCode = -102;
            }
            return new Pair<>(false, failedCode);
        }
        // A false result from the store becomes -104; on success the code is 0.
        boolean success = offsetStorage.setInteger(key, offset);
        int failedCode = 0;
        if (!success) {
            failedCode = -104;
        }
        return new Pair<>(success, failedCode);
    }

    // 使用时加锁
    public synchronized void flushPendingConsumeAcks() {
        // Returns without touching disk when nothing is pending; otherwise the stored acks are
        // loaded first so the merge below sees them.
        if (!initialized || pendingConsumeAcks.isEmpty()) {
            return;
        }
        ensureConsumeAckLoaded();
        for (Iterator<Map.Entry<String, Map<String, RrpcConsumeNewBean>>> iterator = pendingConsumeAcks.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Map<String, RrpcConsumeNewBean>> bizEntry = iterator.next();
            Map<String, RrpcConsumeNewBean> pendingMap = bizEntry.getValue();
            String bizId = bizEntry.getKey();
            if (pendingMap == null || pendingMap.isEmpty()) {
                // Empty pending maps are simply dropped.
                iterator.remove();
                continue;
            }
            try {
                Map<String, RrpcConsumeNewBean> targetMap = getConsumeAckMap(bizId);
                for (Map.Entry<String, RrpcConsumeNewBean> topicEntry : pendingMap.entrySet()) {
                    String topicName = topicEntry.getKey();
                    RrpcConsumeNewBean pendingAck = topicEntry.getValue();
                    RrpcConsumeNewBean existingAck = targetMap.get(topicName);
                    // Here the existing bean absorbs the pending offsets and stays in the map; if
                    // either offset set is null the pending bean replaces the existing one.
                    if (existingAck != null && existingAck.offsetList != null && pendingAck.offsetList != null) {
                        existingAck.offsetList.addAll(pendingAck.offsetList);
                    } else {
                        targetMap.put(topicName, pendingAck);
                    }
                    // Each topic is persisted right after its merge, so disk tracks memory topic
                    // by topic.
                    saveConsumeAckToDisk(bizId, targetMap.get(topicName));
                }
                // The bizId entry is removed only after all its topics are merged; if anything
                // throws, the entry stays for the next flush, and topics already merged are merged
                // again then.
                iterator.remove();
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Memory-only update of the ack report; it overwrites the offset in either direction, with no
     * check that it grows.
     */
    public void updateTopicOffset(String bizId, String topicName, int offset) {
        if (!initialized) return;
        if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(topicName)) return;

        try {
            // 加锁 - 只保护内存操作
            synchronized (ackReportCache) {
                // 获取或创建业务级Map
                Map<String, TopicNetworkStatusBean> cacheDataInfo = getAckReportMap(bizId);
                if (cacheDataInfo != null) {
                    // 更新偏移量
                    TopicNetworkStatusBean statusBean = cacheDataInfo.get(topicName);
                    if (statusBean == null) {
                        statusBean = new TopicNetworkStatusBean();
                        cacheDataInfo.put(topicName, statusBean);
                    }
                    statusBean.offset = offset;
                    statusBean.topicName = topicName;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies a server sync reply to the in-memory ack report only; nothing is written to disk.
     */
    public void handleSyncReply(SyncReplyNewBean bean) {
        if (!initialized) return;
        if (bean == null || TextUtils.isEmpty(bean.bizId) || TextUtils.isEmpty(bean.topicName)) {
            return;
        }

        try {
            // opType 0 sets the offset, 1 removes the topic, and any other value does nothing.
            switch (bean.opType) {
                case 0: // 更新
                    updateTopicOffset(bean.bizId, bean.topicName, bean.offset);
                    break;
                case 1: // 删除
                    // 加锁 - 只保护内存操作
                    synchronized (ackReportCache) {
                        Map<String, TopicNetworkStatusBean> cacheDataInfo = getAckReportMap(bean.bizId);
                        if (cacheDataInfo != null) {
                            cacheDataInfo.remove(bean.topicName);
                        }
                    }
                    break;
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Empties both memory and the consume-ack store; consumeAckLoaded stays true, and pending acks
     * are kept, so a later flush writes them back.
     */
    public void clearConsumeAcks() {
        try {
            if (!initialized) return;

            if (consumeAckCache != null) {
                consumeAckCache.clear();
            }

            if (appContext != null) {
                CIPStorageCenter.instance(appContext, "pike_consume_ack_report_new", 2).clearByDefaultConfig();
            }
        } catch (Exception ignored) {}
    }

    /**
     * 获取本地报存的消费信息 总结到一个list集合里面返回
     */
    @WorkerThread
    public List<RrpcConsumeNewBean> getConsumeAcks() {
        if (!initialized) {
            return new ArrayList<>();
        }
        // Loads from disk once before flattening, so the first call after start sees acks saved in
        // earlier runs.
        ensureConsumeAckLoaded();
        Map<String, List<RrpcConsumeNewBean>> ackMap = convertToUserAckMap(consumeAckCache);
        List<RrpcConsumeNewBean> dataList = new ArrayList<>();
        if (ackMap != null && !ackMap.isEmpty()) {
            // Merges all bizIds into one list; the bizId of each ack is only on the bean itself.
            for (List<RrpcConsumeNewBean> value : ackMap.values()) {
                dataList.addAll(value);
            }
        }
        return dataList;
    }

    /**
     * Reads from memory when any resubscribe topic is cached, otherwise from disk; once
     * saveAckInfo has run, disk entries for other bizIds are not returned.
     */
    public Map<String, List<TopicNetworkStatusBean>> getLoginAckInfo() {
        Map<String, List<TopicNetworkStatusBean>> bizIdMap = new HashMap<>();
        if (!initialized) return bizIdMap;
        if (resubTopicCache.isEmpty()) {
            bizIdMap = loadLoginAckFromDisk();
        } else {
            try {
                // Iterates a copy of the outer map so concurrent additions of bizIds cannot
                // disturb the loop.
                for (Map.Entry<String, Map<String, TopicNetworkStatusBean>> entry : new HashMap<>(resubTopicCache).entrySet()) {
                    String bizId = entry.getKey();
                    Map<String, TopicNetworkStatusBean> bizIdAckMap = entry.getValue();
                    if (bizIdAckMap == null || bizIdAckMap.isEmpty()) {
                        continue;
                    }
                    List<TopicNetworkStatusBean> list = new ArrayList<>(bizIdAckMap.values());
                    bizIdMap.put(bizId, list);
                }
            } catch (Exception e) {
            }
            PikeLogger.log("PikeSyncCacheManager", "getInnerLoginAckInfo resubTopics from cache " + bizIdMap);
        }
        return bizIdMap;
    }

    /**
     * Snapshot of the ack report grouped by bizId; the lists are new but hold the same beans that
     * updateTopicOffset keeps changing.
     */
    public Map<String, List<TopicNetworkStatusBean>> getAckReportInfo() {
        Map<String, List<TopicNetworkStatusBean>> bizIdMap = new HashMap<>();

        if (!initialized) return bizIdMap;

        // Holds the lock updateTopicOffset and handleSyncReply use, so no topic is added or
        // removed while the lists are built.
        synchronized (ackReportCache) {
            if (ackReportCache.isEmpty()) {
                return bizIdMap;
            }

            for (Map.Entry<String, Map<String, TopicNetworkStatusBean>> entry : ackReportCache.entrySet()) {
                String bizId = entry.getKey();
                Map<String, TopicNetworkStatusBean> bizIdAckMap = entry.getValue();
                if (TextUtils.isEmpty(bizId) || bizIdAckMap == null || bizIdAckMap.isEmpty()) {
                    continue;
                }

                List<TopicNetworkStatusBean> list = new ArrayList<>(bizIdAckMap.values());
                bizIdMap.put(bizId, list);
            }
        }
        return bizIdMap;
    }

    /**
     * Same data as getConsumeAcks but grouped by bizId.
     */
    public Map<String, List<RrpcConsumeNewBean>> getConsumeAckInfo() {
        if (!initialized) {
            return new HashMap<>();
        }
        ensureConsumeAckLoaded();
        return convertToUserAckMap(consumeAckCache);
    }

    /*
     * 获取本地落盘的topic offset
     **/
    public int getTopicDataOffset(String bizId, String topic) {
        if (!initialized || appContext == null || TextUtils.isEmpty(bizId) || TextUtils.isEmpty(topic)) {
            return 0;
        }

        try {
            String key = getEnvPrefix() + bizId + "/" + topic;
            long maxOffsetDisk = CIPStorageCenter.instance(appContext, "pike_data_offset", 2).getInteger(key, 0);
            // The stored value is read as long and narrowed back to int.
            return (int) maxOffsetDisk;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only the first call with a non-null context takes effect; if getApplicationContext returns
     * null the manager stays uninitialized and a later call can retry.
     */
    public void init(Context context) {
        if (context == null || initialized) return;
        appContext = context.getApplicationContext();
        if (appContext == null) return;
        initialized = true;
    }

    /**
     * Only senders whose callback is a RrpcMessageUpSendNewBean with a topic and bizId are
     * recorded; the callback's offsets are copied into a fresh bean.
     */
    public void handleUpSend(MessageSender sender, boolean requireResubTopicAck) {
        if (!initialized || sender == null) return;
        if (sender.callback == null) return;
        try {
            if (sender.callback instanceof RrpcMessageUpSendNewBean) {
                final RrpcConsumeNewBean upSendAck = new RrpcConsumeNewBean();
                RrpcMessageUpSendNewBean callback = (RrpcMessageUpSendNewBean) sender.callback;
                String bizId = callback.bizId;
                if (TextUtils.isEmpty(callback.topicName) || TextUtils.isEmpty(bizId)) return;
                if (upSendAck.offsetList == null) {
                    upSendAck.offsetList = new HashSet<>();
                }
                if (callback.offset != null) {
                    upSendAck.offsetList.addAll(callback.offset);
                }
                upSendAck.topicName = callback.topicName;
                upSendAck.bizId = bizId;
                // With true the ack is held back until flushPendingConsumeAcks; with false it is
                // merged into the consume cache and written to disk at once.
                if (requireResubTopicAck) {
                    savePendingConsumeAck(bizId, upSendAck);
                } else {
                    saveConsumeAck(bizId, upSendAck);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the in-memory resubscribe map and its store; afterwards getLoginAckInfo falls back to
     * disk, which is now empty too.
     */
    public void clearResubTopics() {
        try {
            if (!initialized) return;

            if (resubTopicCache != null) {
                resubTopicCache.clear();
            }

            if (appContext != null) {
                CIPStorageCenter.instance(appContext, "pike_ack_report_new", 2).clearByDefaultConfig();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes one resubscribe offset to memory and disk; a null bizId or topicName makes a
     * ConcurrentHashMap call throw, the catch swallows it, and nothing is saved.
     */
    public void saveAckInfo(String bizId, String topicName, int topicOffset) {
        if (!initialized) return;
        try {
            PikeLogger.log("PikeSyncCacheManager", "saveAckInfo bizId:" + bizId + ",topicName:" + topicName + ",ackOffset:" + topicOffset);
            TopicNetworkStatusBean statusBean = createTopicStatus(topicName, topicOffset);
            Map<String, TopicNetworkStatusBean> map = getResubTopicMap(bizId);
            map.put(topicName, statusBean);
            saveAckToDisk(bizId, statusBean);
        } catch (Exception e) {
        }
    }

    /**
     * 处理下行消息
     * @param dbOffset 仅用于日志与上报
     */
    @WorkerThread
    public boolean handleDownReply(@NonNull RrpcMessageDownReplyNewBean bean, boolean isOfflineMsg, int dbOffset) {
        try {
            if (!initialized || appContext == null || bean == null || (TextUtils.isEmpty(bean.topicName)) || TextUtils.isEmpty(bean.bizId)) {
                return false;
            }
            //主线程校验
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // Rejects main-thread calls because the steps below read and write disk storage.
                return false;
            }
            String key = getEnvPrefix() + bean.bizId + "/" + bean.topicName;
            //落盘
            Pair<Boolean, Integer> pair = saveTopicDataOffset(key, bean.ackOffset);
            if (!pair.first) {
                PikeLogger.log("PikeSyncCacheManager", "saveTopicDataOffsetToDisk failed:" + key + ", failedCode:" + pair.second + "ackOffset:" + bean.ackOffset + ",topicMaxOffsetDisk:" + dbOffset);
                // The failure code from saveTopicDataOffset is reported along with the topic,
                // offsets and offline flag.
                PikeStatReporter.report(
                        pair.second,
                        104,
                        bean.bizId,
                        bean.topicName,
                        bean.ackOffset + "",
                        isOfflineMsg ? 1 : 0,
                        "ackOffset:" + bean.ackOffset + ",topicMaxOffsetDisk:" + dbOffset + ",failedType:" + pair.second,
                        true,
                        true,
                        NVLinker.isAppBackground(),
                        true,
                        PikeCoreConfig.receiveOfflineMsgUploadLimit,
                        0,
                        0);
                // On failure the ack report and message cache are left unchanged.
                return false;
            }
            //更新ack信息
            updateTopicOffset(bean.bizId, bean.topicName, bean.ackOffset);
            if (isOfflineMsg) {
                // The full env/bizId/topic key is passed as the bizId argument, so each message is
                // stored under env/bizId/topic/keyName.
                cacheMessages(key, bean.messageList);
            }
            return true;
        } catch (Exception e) {
            // Any exception, including one from storage, ends the call with false.
            e.printStackTrace();
            return false;
        }
    }
}
