/*
 * Keeps web bundle versions pushed over a Pike sync channel. syncTopic starts a new PikeClient on
 * the topic for one app name, and its listener sends every batch to onMessageReceived, which hands
 * each request payload to saveMessage and then answers the request through replyRrpc. saveMessage
 * parses the JSON into a PikeMessage, keeps it only for web bundles aimed at Android and the same
 * app name, stores name to version in CIP storage and then clears that bundle's DOM cache
 * snapshot. getData and clearData read and remove those stored versions, and one shared instance
 * comes from getInstance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.sdk.pike.PikeConfig;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.pike.PikeMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PikeSyncManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile PikeSyncManager instance;
    /**
     * Null when the constructor failed to open storage; every method that uses it checks for that
     * first.
     */
    public CIPStorageCenter storage;
    /**
     * Single-thread executor handed to each PikeConfig built by syncTopic.
     */
    public ExecutorService executor;
    public Context context;

    static {
        com.meituan.android.paladin.a.c(-767399938011028420L);
    }

    public PikeSyncManager(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15160645)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15160645);
            return;
        }
        // A failure to open storage is only logged, so construction still finishes with storage
        // null and the executor and context set.
        try {
            this.storage = CIPStorageCenter.instance(context, "knb.offline.version.remote", 2);
        } catch (Exception e) {
            KnbLog.f("knb_common", "KnbPikeManager", "[KnbPike] error:init CIPStorageCenter failed", e);
        }
        this.executor = Jarvis.newSingleThreadExecutor("knb.pike.storage.queue");
        this.context = context;
    }

    /**
     * 清除对应 Web 应用的 DOM 缓存快照
     * @param str 应用名称
     */
    private void clearSnapshot(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect2, 11814582)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect2, 11814582);
            return;
        }
        KnbCommonConfig knbCommonConfig = KnbRemoteConfigManager.f().d(KnbCommonConfig.class, new KnbCommonConfig());
        // Snapshot clearing runs only while the remote config's pikePushDeleteDomcacheSwitch is
        // on; a new KnbCommonConfig is passed to the lookup as its default.
        if (knbCommonConfig.pikePushDeleteDomcacheSwitch) {
            try {
                String extractWebAppName = extractWebAppName(str);
                // Only names with the web_ prefix yield a key: "web_home" becomes "home" and then
                // "knb_domcache_home"; other names, and "web_" alone, give null or empty and skip
                // clearing.
                if (!TextUtils.isEmpty(extractWebAppName)) {
                    String cacheKey = "knb_domcache_" + extractWebAppName;
                    KnbLog.n("knb_common", "KnbPikeManager", "[KnbPike] \u63a8\u9001\u6e05\u9664\u7f13\u5b58\u5feb\u7167: " + cacheKey);
                    DelegateUtils.startsWithPrefix(cacheKey, cacheKey);
                }
            } catch (Exception e) {
                // Any failure is logged and swallowed here, so it never reaches saveMessage, which
                // has already stored the version.
                KnbLog.f("knb_common", "KnbPikeManager", "[KnbPike] \u6e05\u9664\u7f13\u5b58\u5feb\u7167\u5931\u8d25\uff0c\u4e0d\u5f71\u54cdPike\u63a8\u9001\u4e3b\u6d41\u7a0b", e);
            }
        }
    }

    /**
     * 从应用名称中提取 Web 应用名称
     * @param str 应用名称，以 "web_" 开头
     * @return 去掉 "web_" 前缀后的名称，不符合时返回 null
     */
    private String extractWebAppName(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect2, 2138364)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect2, 2138364);
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (str.startsWith("web_")) {
            // 4 is the length of "web_", so exactly the prefix is cut.
            return str.substring(4);
        }
        return null;
    }

    public static PikeSyncManager getInstance(Context context) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect2, 11961494)) {
            return (PikeSyncManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect2, 11961494);
        }
        // The unsynchronized check avoids the lock once built, and the second check inside stops
        // two threads from both constructing; only the first caller's context is kept and later
        // arguments are ignored.
        if (instance == null) {
            synchronized (PikeSyncManager.class) {
                if (instance == null) {
                    instance = new PikeSyncManager(context);
                }
            }
        }
        return instance;
    }

    private void saveMessage(byte[] bArr, String str) {
        Object[] objArr = {bArr, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16313187)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16313187);
            return;
        }
        // Null or empty payloads stop here before any parsing.
        if (bArr == null || bArr.length == 0) {
            KnbLog.e("knb_common", "KnbPikeManager", "[KnbPike] error:data is null");
            return;
        }
        try {
            // The bytes are decoded with the platform default charset before Gson maps them onto a
            // PikeMessage.
            PikeMessage pikeMessage = JsonUtils9.getGson().fromJson(new String(bArr), PikeMessage.class);
            if (pikeMessage == null) {
                KnbLog.e("knb_common", "KnbPikeManager", "[KnbPike] error:parse json failed");
                return;
            }
            String str2 = pikeMessage.name;
            String str3 = pikeMessage.version;
            String str4 = pikeMessage.dynamicAppType;
            boolean z = !CollectionUtils4.isEmptyList(pikeMessage.platformList) && pikeMessage.platformList.contains("Android");
            boolean z2 = !CollectionUtils4.isEmptyList(pikeMessage.appList) && pikeMessage.appList.contains(str);
            // Accepted only if name and version are non-empty, dynamicAppType is exactly "web",
            // platformList contains "Android" and appList contains the app name given to
            // syncTopic; for example syncTopic("home") keeps a message whose appList is ["home"]
            // and drops one listing only ["other"].
            if (TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3) || !"web".equals(str4) || !z || !z2) {
                KnbLog.e("knb_common", "KnbPikeManager", "[KnbPike] error:data is invalid");
                return;
            }
            KnbLog.j("knb_common", "KnbPikeManager", "[KnbPike] save data: " + str2 + " " + str3);
            CIPStorageCenter cIPStorageCenter = this.storage;
            if (cIPStorageCenter != null) {
                // With no storage the version is not saved, yet clearSnapshot below still runs.
                cIPStorageCenter.setString(str2, str3);
            }
            // 添加清除DOM快照的操作
            clearSnapshot(str2);
        } catch (Exception e) {
            // Parse or storage errors are logged and not rethrown, so one bad payload does not
            // stop the loop in onMessageReceived.
            KnbLog.f("knb_common", "KnbPikeManager", "[KnbPike] save data error", e);
        }
    }

    private void onMessageReceived(String str, PikeClient pikeClient, List list) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str, pikeClient, list}, this, changeQuickRedirect2, 4997042)) {
            PatchProxy.accessDispatch(new Object[]{str, pikeClient, list}, this, changeQuickRedirect2, 4997042);
            return;
        }
        // A null or empty batch is only logged.
        if (!CollectionUtils4.isEmptyList(list)) {
            KnbLog.j("knb_common", "KnbPikeManager", "[KnbPike] onMessageReceived: " + list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                TunnelRequest tunnelRequest = (TunnelRequest) it.next();
                if (tunnelRequest != null) {
                    saveMessage(tunnelRequest.getPayload(), str);
                    // Each non-null request is answered after saveMessage whether or not its
                    // payload was accepted, since saveMessage reports no result.
                    replyRrpc(tunnelRequest, pikeClient);
                }
            }
            return;
        }
        KnbLog.e("knb_common", "KnbPikeManager", "[KnbPike] error:message received is null");
    }

    private void replyRrpc(TunnelRequest tunnelRequest, PikeClient pikeClient) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{tunnelRequest, pikeClient}, this, changeQuickRedirect2, 969194)) {
            PatchProxy.accessDispatch(new Object[]{tunnelRequest, pikeClient}, this, changeQuickRedirect2, 969194);
            return;
        }
        if (tunnelRequest != null && pikeClient != null) {
            String token = tunnelRequest.getToken();
            // The request's token becomes the id of the reply request, which carries a fixed text
            // payload.
            PikeRrpcRequest pikeRrpcRequest = new PikeRrpcRequest(token);
            pikeRrpcRequest.setPayload("reply rrpc message!".getBytes());
            KnbLog.j("knb_common", "KnbPikeManager", "[KnbPike] sendMessage, rrpcId is: " + token);
            pikeClient.sendMessage(pikeRrpcRequest);
        }
    }

    public void clearData(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect2, 10077458)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect2, 10077458);
        } else if (this.storage != null) {
            KnbLog.j("knb_common", "KnbPikeManager", "[KnbPike] clear data: " + str);
            this.storage.remove(str);
        }
    }

    public String getData(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect2, 6889075)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect2, 6889075);
        }
        // An empty key, missing storage or an absent entry all give null, the last through the
        // null default of getString.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (this.storage != null) {
            KnbLog.j("knb_common", "KnbPikeManager", "[KnbPike] get data: " + str);
            return this.storage.getString(str, null);
        }
        return null;
    }

    public void syncTopic(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect2, 5308456)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect2, 5308456);
            return;
        }
        // The context comes from the first caller of getInstance.
        if (this.context == null) {
            KnbLog.e("knb_common", "KnbPikeManager", "[KnbPike] error:context is null");
            return;
        }
        if (TextUtils.isEmpty(str)) {
            KnbLog.e("knb_common", "KnbPikeManager", "[KnbPike] error:appName is null");
            return;
        }
        String formatString = StringFormatUtil.getFormatString("publishInfo__web__%s", str);
        // The app name fills the %s of the topic pattern; an empty formatted result stops the
        // sync.
        if (TextUtils.isEmpty(formatString)) {
            KnbLog.e("knb_common", "KnbPikeManager", "[KnbPike] error:topic is null");
            return;
        }
        PikeConfig config = new PikeConfig.Builder().bzId("dd_bundle_publish_web").executorService(this.executor).build();
        // Each call builds a new config and a new client on the same shared executor and business
        // id, so calling twice starts two clients.
        PikeClient pikeClient = PikeClient.newInstance(this.context, config);
        // The listener captures the app name, which saveMessage later checks against each
        // message's appList.
        pikeClient.setMessageListener(list -> onMessageReceived(str, pikeClient, list));
        pikeClient.start();
        // The sync callback only logs success or failure; nothing is retried.
        pikeClient.startSync(formatString, new ResultCallback53() {
            @Override
            public void onFailed(int i, String str2) {
                KnbLog.j("knb_common", "KnbPikeManager", "[KnbPike] begin sync onFailed: " + str2);
            }

            @Override
            public void onSuccess(String str2) {
                KnbLog.j("knb_common", "KnbPikeManager", "[KnbPike] begin sync onSuccess: " + str2);
            }
        });
    }
}
