/*
 * Keeps one aggregation client per bizId in clientHolders and a set of event listeners per bizId
 * in aliasesByBizId, and routes each request through these two maps. initClient must run first for
 * a bizId: it builds the client from the init params, stores it with its alias, and installs a
 * result listener that turns each received package list into a PikeMessageResponse and dispatches
 * it to the listeners that registerListener stored for that bizId. joinAgg, queryStatus and
 * sendMessage look up the holder and fail with code 500 when there is none. releaseClient removes
 * the holder, dispatches a release event and drops that bizId's listeners. Every outcome goes back
 * through the CallbackWrapper's onSuccess or fail.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.sdk.pike.agg.PikeAggClient;
import com.dianping.sdk.pike.agg.PikeAggConfig;
import com.dianping.sdk.pike.agg.PikeAggSendMessage;
import com.meituan.msi.pike.AggPikeUploadMessage;
import com.meituan.msi.pike.PikeAggJoinParams;
import com.meituan.msi.pike.PikeBaseParams;
import com.meituan.msi.pike.PikeInitParams;
import com.meituan.msi.pike.PikeMessageResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manager class for PikeAggClient
 */
public class AggPikeManager {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * manager to other threads.
     */
    public static volatile AggPikeManager instance;
    /**
     * Keyed by bizId, so a bizId holds at most one client; initClient replaces an entry only when
     * it has no client or no aliases.
     */
    public Map<String, ClientHolder> clientHolders;
    /**
     * Maps bizId to the listeners that receive dispatched events. registerListener fills it, and
     * releaseClient clears one bizId at a time.
     */
    private Map<String, Set<ClientUtils.EventListener2>> aliasesByBizId;

    /**
     * Pairs a client with the aliases it was initialised for; the constructor records the first
     * alias.
     */
    public static class ClientHolder {
        public PikeAggClient client;
        public Set<String> aliases = new HashSet<>();

        public ClientHolder(@NonNull PikeAggClient client, @NonNull String alias) {
            this.client = client;
            aliases.add(alias);
        }

        public boolean hasAlias(String alias) {
            return aliases.contains(alias);
        }
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating a manager.
     */
    public static AggPikeManager getInstance() {
        if (instance == null) {
            synchronized (AggPikeManager.class) {
                if (instance == null) {
                    instance = new AggPikeManager();
                }
            }
        }
        return instance;
    }

    public AggPikeManager() {
        clientHolders = new HashMap<>();
        aliasesByBizId = new HashMap<>();
    }

    /**
     * 注册聚合消息监听
     *
     * @param bizId
     * @param listener
     * @param callback
     */
    public void registerListener(@NonNull String bizId, @NonNull final ClientUtils.EventListener2 listener, final CallbackWrapper<Object> callback) {
        // The set is created on the first registration for a bizId. A listener already in the
        // HashSet is not added again, and success is reported either way.
        Set<ClientUtils.EventListener2> aliases = aliasesByBizId.get(bizId);
        if (aliases == null) {
            aliases = new HashSet<>();
            aliasesByBizId.put(bizId, aliases);
        }
        aliases.add(listener);

        callback.onSuccess("");
    }

    /**
     * 创建并初始化一个 PikeAggClient 。
     *
     * @param initParams
     * @param context
     * @param callback
     */
    public void initClient(PikeInitParams initParams, Context context, CallbackWrapper<Object> callback) {
        // A null context fails at once, before any client lookup or creation.
        if (context == null) {
            callback.fail(500, "context is null", new com.meituan.msi.api.e(1, 19998));
            return;
        }

        ClientHolder clientHolder = clientHolders.get(initParams.bizId);
        // Builds a new client when there is no holder, or when the holder has no client or an
        // empty alias set. Otherwise the existing holder is reused.
        if (clientHolder == null  // client 为空
                || clientHolder.client == null
                || clientHolder.aliases.isEmpty()) {
            PikeAggConfig config = new PikeAggConfig.PikeAggConfigBuilder()
                    .bzId(initParams.bizId)
                    .alias(initParams.alias)
                    .extraInfo(ClientUtils.toStringMap(initParams.extra))
                    .build();
            PikeAggClient client = PikeAggClient.V(context, config);
            // put overwrites any earlier holder for this bizId, for example one whose alias set
            // was empty.
            clientHolders.put(initParams.bizId, new ClientHolder(client, initParams.alias));
            ClientUtils.logError("AggPike", initParams.display());
            // The anonymous listener captures initParams, so every dispatch from this client uses
            // the bizId it was created with.
            client.e0(new ResultListener7() {
                @Override
                public void onResult(List<PackageInfo2> packageInfo) {
                    try {
                        // A null or empty list is logged and dropped, and nothing is dispatched.
                        if (packageInfo == null || packageInfo.isEmpty()) {
                            ClientUtils.logError("AggPike", "receive agg message list is empty");
                            return;
                        }
                        PikeMessageResponse resp = new PikeMessageResponse();
                        for (PackageInfo2 pkg : packageInfo) {
                            PikeMessageResponse.Message message = new PikeMessageResponse.Message();
                            // Field mapping per package: path becomes bizId, value becomes
                            // messageId, and name becomes content.
                            message.bizId = pkg.getPath();
                            message.messageId = pkg.getValue();
                            message.content = pkg.getName();
                            resp.messageList.add(message);
                        }
                        // The event name is "agg_pike_client_" plus the bizId, e.g.
                        // "agg_pike_client_shop" for bizId "shop". The whole listener map is
                        // passed along, with the final flag set to true.
                        ClientUtils.dispatchEvent("agg_pike_client_" + initParams.bizId,
                                initParams.bizId, AggPikeManager.this.aliasesByBizId, resp, true);
                    } catch (Exception e) {
                        // Exceptions from conversion or dispatch are logged here rather than
                        // thrown back into the client's callback.
                        ClientUtils.logError("AggPike", "agg message receive error!" + e.getMessage());
                    }
                }
            });
            // Success is reported as soon as setup is done, not when a message arrives.
            callback.onSuccess("");
        }
        else {
            // A repeated init with the same bizId and alias succeeds without building a client.
            // The same bizId with a different alias fails with code 500.
            if (clientHolder.hasAlias(initParams.alias)) {
                callback.onSuccess("");
            } else {
                String errMsg = "已存在bizId为" + initParams.bizId + "，alias为" + initParams.alias + "的client，无需重复初始化";
                callback.fail(500, errMsg,
                        new com.meituan.msi.api.e(1, 10001));
            }
        }
    }

    /**
     * 创建并加入一个聚合实例
     *
     * @param aggJoinParams
     * @param callback
     */
    public void joinAgg(PikeAggJoinParams aggJoinParams, CallbackWrapper<Object> callback) {
        // Fails with code 500 unless initClient already created a client for this bizId.
        ClientHolder clientHolder = clientHolders.get(aggJoinParams.bizId);
        if (clientHolder == null || clientHolder.client == null) {
            ClientUtils.logError("AggPike", "init agg client first" + aggJoinParams.bizId);
            callback.fail(500, "init agg client first",
                    new com.meituan.msi.api.e(2, 20003));
            return;
        }

        // f0 is called on the client before P receives the aggId; wrapCallback adapts the caller's
        // callback for P.
        clientHolder.client.f0();
        clientHolder.client.P(aggJoinParams.aggId, ClientUtils.wrapCallback(callback));
    }

    /**
     * 用来查询当前 PikeAggClient 的长链消息服务节点连接状态。
     *
     * @param statusParams
     * @param callback
     */
    public void queryStatus(PikeBaseParams statusParams, CallbackWrapper<Object> callback) {
        ClientHolder clientHolder = clientHolders.get(statusParams.bizId);
        // Same guard as joinAgg, but it passes a different error object to fail.
        if (clientHolder == null || clientHolder.client == null) {
            ClientUtils.logError("AggPike", "init agg client first" + statusParams.bizId);
            callback.fail(500, "init agg client first",
                    new com.meituan.msi.api.e(1, 10001));
            return;
        }
        clientHolder.client.S(ClientUtils.wrapCallback(callback));
    }

    /**
     * 停止并释放当前 PikeAggClient 实例。
     *
     * @param baseParams
     * @param callback
     */
    public void releaseClient(PikeBaseParams baseParams, CallbackWrapper<Object> callback, ClientUtils.EventListener2 listener) {
        // remove both looks up and deletes the holder, so a second release for the same bizId
        // finds null and only logs.
        ClientHolder clientHolder = clientHolders.remove(baseParams.bizId);
        if (clientHolder != null && clientHolder.client != null) {
            clientHolder.client.i0();
            ClientUtils.logError("AggPike", "release client bizId:" + baseParams.bizId);
        } else {
            ClientUtils.logError("AggPike", "client is null bizId:" + baseParams.bizId);
        }

        // Dispatches before the listener set is removed, so that bizId's listeners still receive
        // the release event. This happens, and success is reported, even when no client existed.
        ClientUtils.dispatchEvent("agg_pike_client_release",
                baseParams.bizId, aliasesByBizId, baseParams, false);

        aliasesByBizId.remove(baseParams.bizId);

        callback.onSuccess("");

        ClientUtils.logError("AggPike", "release agg pike");

    }

    /**
     * 向服务端发送消息
     *
     * @param message
     * @param callback
     */
    public void sendMessage(AggPikeUploadMessage message, CallbackWrapper<Object> callback) {
        ClientHolder clientHolder = clientHolders.get(message.bizId);
        if (clientHolder == null
                || clientHolder.client == null) {
            callback.fail(500, "init agg client first",
                    new com.meituan.msi.api.e(2, 20004));
            return;
        }
        PikeAggSendMessage aggSendMessage = new PikeAggSendMessage();
        aggSendMessage.f(message.alias);
        aggSendMessage.g(message.content);
        // A priority above 1 maps to IMPORTENT, and 1, 0 or negative values map to ORDINARY; for
        // example, 2 gives IMPORTENT and 1 gives ORDINARY.
        aggSendMessage.h(message.priority > 1 ?
                PikeAggSendMessage.Priority.IMPORTENT : PikeAggSendMessage.Priority.ORDINARY);

        clientHolder.client.c0(aggSendMessage, ClientUtils.wrapCallback(callback));
    }

    /**
     * 取消注册各类监听,释放回调
     *
     * @param listener
     */
    public void onDestroy(final ClientUtils.EventListener2 listener) {
        ClientUtils.logError("AggPike", "onDestroy");

        // Removal runs on ExecutorHolder2.executor, so it may finish after onDestroy has returned.
        ExecutorHolder2.executor.execute(new Runnable() {
            @Override
            public void run() {
                ClientUtils.removeListener(listener, aliasesByBizId);
            }
        });
    }
}
