/*
 * Wraps the cache object returned by PikeSyncCacheManager.getInstance() behind instance methods.
 * The constructor initializes that cache with the context. Each public method then calls
 * ensureInitialized and passes its arguments straight to one cache method. Offsets and ack lists
 * live in that shared cache object rather than in this class, so instances read and write the same
 * data.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.sdk.pike.PikeSyncCacheManager;
import com.dianping.sdk.pike.packet.RrpcConsumeNewBean;
import com.dianping.sdk.pike.packet.RrpcMessageDownReplyNewBean;
import com.dianping.sdk.pike.packet.SyncReplyNewBean;
import com.dianping.sdk.pike.packet.SyncSendNewBean;
import com.dianping.sdk.pike.packet.TopicNetworkStatusBean;
import com.dianping.sdk.pike.service.RawClient;

import java.util.List;
import java.util.Map;

public class PikeSyncManager2 {

    public Context context;

    public RawClient rawClient;

    static {
        com.meituan.android.paladin.a.c(1074398234305015079L);
    }

    /**
     * Runs the cache's init with the given context. A null rawClient is accepted here but makes
     * every later public call fail in ensureInitialized.
     */
    public PikeSyncManager2(Context context, RawClient rawClient) {
        this.context = context;
        this.rawClient = rawClient;
        PikeSyncCacheManager.getInstance().init(context);
    }

    /**
     * Mutates the caller's bean in place: any offset it already carried is replaced by the cached
     * offset for its bizId and topicName, then all three values are logged.
     */
    public void beginSync(SyncSendNewBean currentSync) {
        ensureInitialized();
        currentSync.offset = PikeSyncCacheManager.getInstance().getTopicDataOffset(currentSync.bizId, currentSync.topicName);
        PikeLogger.log("PikeSyncNewManager", "beginOrEndSync bizId:" + currentSync.bizId + ",topicName:" + currentSync.topicName
                + ",offset:" + currentSync.offset);
    }

    public void reset() {
        ensureInitialized();
        PikeSyncCacheManager.getInstance().clearConsumeAcks();
    }

    /**
     * 获取所有ACK
     */
    public List<RrpcConsumeNewBean> getConsumeBeans() {
        ensureInitialized();
        return PikeSyncCacheManager.getInstance().getConsumeAcks();
    }

    /**
     * Reads the cache's login ack info; getNetworkStatus below returns the same map type but reads
     * the ack report info.
     */
    public Map<String, List<TopicNetworkStatusBean>> getTopicNetworkStatus() {
        ensureInitialized();
        return PikeSyncCacheManager.getInstance().getLoginAckInfo();
    }

    /**
     * 获取所有ACK，按照topic区分
     */
    public Map<String, List<RrpcConsumeNewBean>> getConsumeBeansByTopic() {
        ensureInitialized();
        return PikeSyncCacheManager.getInstance().getConsumeAckInfo();
    }

    public Map<String, List<TopicNetworkStatusBean>> getNetworkStatus() {
        ensureInitialized();
        return PikeSyncCacheManager.getInstance().getAckReportInfo();
    }

    /**
     * 获取某一类Topic的偏移量
     */
    public int getOffset(String bizId, String topicName) {
        ensureInitialized();
        return PikeSyncCacheManager.getInstance().getTopicDataOffset(bizId, topicName);
    }

    /**
     * Sender must be non-null; the subscribe flag is forwarded unchanged.
     */
    public void register(@NonNull MessageSender sender, boolean isStartSubscribe) {
        ensureInitialized();
        PikeSyncCacheManager.getInstance().handleUpSend(sender, isStartSubscribe);
    }

    public void release() {
        ensureInitialized();
        PikeSyncCacheManager.getInstance().clearResubTopics();
    }

    /**
     * An empty bizId returns without saving, but only after ensureInitialized has run; topicName
     * is not checked.
     */
    public void publish(String bizId, String topicName, int ackStatus) {
        ensureInitialized();
        if (StringUtils6.isEmpty(bizId)) {
            return;
        }
        PikeSyncCacheManager.getInstance().saveAckInfo(bizId, topicName, ackStatus);
    }

    /**
     * The ack flag and tries count pass through unchanged.
     */
    public void replyRrpc(RrpcMessageDownReplyNewBean rrpcMessageDownReplyBean, boolean messageAck, int tries) {
        ensureInitialized();
        PikeSyncCacheManager.getInstance().handleDownReply(rrpcMessageDownReplyBean, messageAck, tries);
    }

    public void destroy() {
        ensureInitialized();
        PikeSyncCacheManager.getInstance().flushPendingConsumeAcks();
    }

    public void replySync(SyncReplyNewBean syncReplyBean) {
        ensureInitialized();
        PikeSyncCacheManager.getInstance().handleSyncReply(syncReplyBean);
    }

    /**
     * Every public method calls this first, so a null rawClient throws NullPointerException before
     * the cache is touched.
     */
    private void ensureInitialized() {
        rawClient.l0();
    }
}
