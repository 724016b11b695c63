/*
 * Caches long-lived live tunnels keyed by business id and room id. Rooms with their own domain
 * config get a dedicated tunnel; other rooms get a shared default or normal one. Tunnels are built
 * on first request, stored with a one-shot handler flag, and activated each time they are
 * returned. Bound rooms keep dedicated tunnels alive; unbinding the last one schedules a delayed
 * destroy of every dedicated tunnel, while default and normal tunnels stay. Each public method
 * does nothing when the global enable switch is off, and state changes push a status summary to an
 * optional listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.sdk.pike.service.live.PikeLiveException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TunnelServiceManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile TunnelServiceManager instance = null;
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public String bizId = "dzu_live_pike";
    public String defaultKey = "default";
    public String normalKey = "normal";
    public String keySeparator = "_";
    public String host = "pike-room-app.example";

    //单独重保直播间ID数组
    public Set<String> boundRoomIds = new HashSet<>();
    // 所有通道域名
    public Set<String> domains = new HashSet<>();

    public Subscription timerSubscription;

    /**
     * Keys are bizId + "_" + roomId, or the bare normalKey; the map is a plain HashMap, so access
     * relies on going through the synchronized public methods.
     */
    public Map<String, LiveTunnel> tunnelServices = new HashMap<>();
    /**
     * One flag per built tunnel, created false; acquireTunnelHandler flips it once, so only the
     * first caller for a key gets true.
     */
    public ConcurrentHashMap<String, AtomicBoolean> initHandlers = new ConcurrentHashMap<>();
    public TunnelServiceManager.InfoListener listener;
    /**
     * Only ever added to here, so each entry keeps its last written value until overwritten.
     */
    public Map<String, String> infoMap = new HashMap<>();


    public TunnelServiceManager() {
    }

    /**
     * Refreshes the tunnel-count and bound-room entries, merges any extra info over them, and
     * hands the listener the shared map itself rather than a copy.
     */
    private void notifyInfo(Map<String, String> info) {
        Map<String, String> data = new HashMap<>();
        // The destroy marker shows only while no dedicated tunnel exists.
        String canDestroy = hasCustomTunnel() ? "" : "(销毁)";
        data.put("all", "所有通道数：" + domains.size());
        data.put("bindImp", "绑定重保通道数" + canDestroy + ":" + boundRoomIds.size() + "-" + boundRoomIds);
        infoMap.putAll(data);
        if (null != info) {
            infoMap.putAll(info);
        }
        if (listener != null) {
            listener.onInfoChanged(infoMap);
        }
    }

    /**
     * Returns the cached tunnel for bizId_roomId or builds one on the room's configured domain,
     * activating it either way; null when the domain is empty or the build fails.
     */
    private LiveTunnel buildImpTunnelService(Context context, String bizId, String roomId) {
        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                "buildImpTunnelService-bizId:" + bizId + " roomId:" + roomId
        );
        String key = buildKey(bizId, roomId);
        LiveTunnel liveTunnel = tunnelServices.get(key);
        if (liveTunnel == null) {
            String domain = ConfigHolder.getInstance().getDomainConfig(bizId, roomId);
            PikeLiveLog.logMessages("PikeLiveTunnelServiceManager", "domain-config:", domain);
            liveTunnel = buildTunnelService(context, domain, key);
        }

        if (liveTunnel != null) {
            PikeLiveLog.logMessages("PikeLiveTunnelServiceManager",
                    "buildImpTunnelService-name:", liveTunnel.getEndpoint().getName(),
                    "Host:", liveTunnel.getEndpoint().getDomain()
            );
            liveTunnel.activate();
        }

        return liveTunnel;
    }

    private LiveTunnel buildTunnelService(Context context, String domain, String key) {
        boolean success = false;
        String error = "";
        String errorMsg = "";
        LiveTunnel liveTunnel = null;
        // An empty domain or key skips creation, but the attempt is still reported below as a
        // failure with empty error fields.
        if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(key)) {
            ServerEndpoint serverEndpoint = new ServerEndpoint(domain, key);
            // A build exception is caught and kept as code and message for the report, so this
            // method returns null instead of throwing.
            try {
                liveTunnel = com.dianping.sdk.pike.b.h(context, serverEndpoint);
            } catch (PikeLiveException e) {
                error = String.valueOf(e.getCode());
                errorMsg = e.getMessage();
                PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                        "buildTunnelService-key:" + key + " domain:" + domain
                                + " error:" + error + " message:" + e.getMessage()
                );
            }

            if (liveTunnel != null) {
                tunnelServices.put(key, liveTunnel);
                domains.add(domain);

                success = true;
                // Only a successful build registers the tunnel, its domain and a fresh false
                // handler flag, replacing any older flag under that key.
                initHandlers.put(key, new AtomicBoolean(false));
                notifyInfo(null);
            }
        }

        // Classified by substring, so any key containing default or normal is reported as normal
        // and every other key as important.
        String priority = isDefaultKey(key) || isNormalKey(key) ? "normal" : "important";
        PikeMonitor.getInstance().reportBuildTunnel(success, priority, key, domain, error, errorMsg);

        return liveTunnel;
    }

    public static TunnelServiceManager getInstance() {
        if (null == instance) {
            // The second null test inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (TunnelServiceManager.class) {
                if (null == instance) {
                    instance = new TunnelServiceManager();
                }
            }
        }
        return instance;
    }


    /**
     * With null, as when the switch is off, the labels name the original tunnel and host;
     * otherwise the endpoint name picks the label, checking default before normal.
     */
    private void reportDevTunnelInfo(LiveTunnel liveTunnel) {
        String name = "";
        String result = "原通道";
        String host = "原域名";

        if (liveTunnel != null) {
            name = liveTunnel.getEndpoint().getName();

            if (isDefaultKey(name)) {
                result = "配置普通通道:";
            } else if (isNormalKey(name)) {
                result = "本地普通通道:";
            } else {
                result = "重保通道:";
            }

            host = liveTunnel.getEndpoint().getDomain();
        }

        Map<String, String> info = new HashMap<>();
        info.put("name", result + name);
        info.put("host", host);
        notifyInfo(info);

        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                "handleDevPikeTunnelInfo targetTunnel-name:" + name
                        + " Host:" + host
                        + " isAggLiveChannelEnable:" + ConfigHolder.getInstance().isAggLiveChannelEnable()
        );
    }

    /**
     * True only for the first caller on a cached key since its tunnel was last built; later
     * callers, unknown keys or a disabled switch get false.
     */
    public synchronized Boolean acquireTunnelHandler(String currentTunnelKey) {
        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                "getCurrentTunnelHandler isAggLiveChannelEnable:" + ConfigHolder.getInstance().isAggLiveChannelEnable()
        );
        if (!ConfigHolder.getInstance().isAggLiveChannelEnable()) {
            return false;
        }
        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                "getCurrentTunnelHandler currentTunnelKey:" + currentTunnelKey + " liveTunnelInitHandlers:" + initHandlers.toString()
        );
        if (tunnelServices.containsKey(currentTunnelKey) && initHandlers.containsKey(currentTunnelKey)) {
            return initHandlers.get(currentTunnelKey).compareAndSet(false, true);
        }
        return false;
    }

    /**
     * True when any cached key contains neither default nor normal, which is how dedicated room
     * tunnels are told apart.
     */
    private boolean hasCustomTunnel() {
        for (String key : tunnelServices.keySet()) {
            if (!key.contains(defaultKey) && !key.contains(normalKey)) {
                return true;
            }
        }
        return false;
    }

    private void cancelTimer() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
    }

    private void startTimer() {
        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                "startTimer"
        );
        // Cancelling first keeps at most one delayed destroy pending; the callback runs on a new
        // thread and waits for this object's lock, since destroyAllImpTunnelServices is
        // synchronized.
        cancelTimer();
        timerSubscription = Observable
                .timer(ConfigHolder.getInstance().getDestroyDelay(), TimeUnit.MILLISECONDS, Schedulers.newThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        destroyAllImpTunnelServices();
                    }
                });
    }

    /**
     * Used after a dedicated room tunnel could not be built; config mode 1 reuses a default or
     * normal tunnel, mode 2 another tunnel of the same business, any other mode returns null.
     */
    private LiveTunnel fallbackTunnelService(String bizId, String roomId) {
        LiveTunnel liveTunnel = null;
        if (ConfigHolder.getInstance().getFallbackMode() == 1) {
            // Tries the caller's bizId first, then the manager's own, e.g. dzu_live_pike_default,
            // then the bare normal key.
            String key = buildKey(bizId, defaultKey);
            liveTunnel = tunnelServices.get(key);
            if (liveTunnel == null) {
                key = buildKey(this.bizId, defaultKey);
                liveTunnel = tunnelServices.get(key);
            }
            if (liveTunnel == null) {
                liveTunnel = tunnelServices.get(normalKey);
            }
        } else if (ConfigHolder.getInstance().getFallbackMode() == 2) {
            // Takes the first tunnel, in HashMap iteration order, whose endpoint name contains
            // bizId but not default, and also caches it under bizId_roomId so the room's next
            // lookup hits it directly.
            for (LiveTunnel liveTunnelService: tunnelServices.values()) {
                if (liveTunnelService != null && liveTunnelService.getEndpoint() != null && !TextUtils.isEmpty(liveTunnelService.getEndpoint().getName())) {
                    String clientName = liveTunnelService.getEndpoint().getName();
                    if (clientName.contains(bizId) && !clientName.contains(defaultKey)) {
                        tunnelServices.put(buildKey(bizId, roomId), liveTunnelService);
                        liveTunnel = liveTunnelService;
                        break;
                    }
                }
            }
        }

        if (liveTunnel != null) {
            liveTunnel.activate();
        }

        return liveTunnel;
    }

    /**
     * A room with a domain config gets its cached or newly built dedicated tunnel, else a
     * fallback; a room without one tries bizId_default, a tunnel built on the default domain
     * config, the shared normal tunnel, then a new normal tunnel on host.
     */
    public synchronized LiveTunnel getCurrentTunnelService(Context context, String bizId, String roomId) {
        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                "getCurrentLiveTunnelService isAggLiveChannelEnable:" + ConfigHolder.getInstance().isAggLiveChannelEnable()
        );
        if (!ConfigHolder.getInstance().isAggLiveChannelEnable()) {
            reportDevTunnelInfo(null);
            return null;
        }
        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager", "getCurrentLiveTunnelService-bizId:" + bizId + " roomId:" + roomId);

        // 判断当前房间是否重保直播间
        LiveTunnel result = null;
        String key = "";
        // Placeholders that reach the failure report only when no tunnel was found.
        String domain = "pike";
        String clientName = "pike";

        boolean error = false;
        String priority;

        String domainConfig = ConfigHolder.getInstance().getDomainConfig(bizId, roomId);
        if (!TextUtils.isEmpty(domainConfig)) {
            // 判断是否走重保通道
            if (!ConfigHolder.getInstance().hasDomainMapping(bizId, roomId)) {
                // A missing mapping is only reported; the dedicated path continues because the
                // domain config itself exists.
                PikeMonitor.getInstance().reportDomainMapping(false, bizId, roomId, "no configure mapping", "");
            }
            priority = "important";

            key = buildKey(bizId, roomId);
            result = tunnelServices.get(key);
            if (result == null) {
                result = buildImpTunnelService(context, bizId, roomId);
            }

            // The failure is flagged even if the fallback below succeeds, so the report then
            // carries the fallback's domain and name.
            if (result == null) {
                // LiveTunnelService构建失败，降级使用default或者normal
                error = true;
            }

            result = result == null ? (result = fallbackTunnelService(bizId, roomId)) : result;

        } else {
            priority = "normal";

            key = buildKey(bizId, defaultKey);
            result = tunnelServices.get(key);
            if (result == null) {
                String defaultDomain = ConfigHolder.getInstance().getDomainConfig(bizId, defaultKey);
                if (!TextUtils.isEmpty(defaultDomain)) {
                    result = buildTunnelService(context, defaultDomain, key);
                }
            }

            if (result == null) {
                // normalKey is stored without a bizId prefix, so this single tunnel is shared by
                // every business.
                result = tunnelServices.get(normalKey);
            }

            if (result == null) {
                result = buildTunnelService(context, host, normalKey);
            }

            if (result == null) {
                error = true;
            }
        }

        if (result != null) {
            // Activates every returned tunnel here, including cached ones that no earlier step
            // touched.
            result.activate();
            domain = result.getEndpoint().getDomain();
            clientName = result.getEndpoint().getName();
        }

        if (error) {
            PikeMonitor.getInstance().reportCreateFail(bizId, roomId, priority, domain, clientName, "create fail");
        }

        reportDevTunnelInfo(result);

        return result;
    }

    public synchronized void bindTunnelService(String bizId, String roomId) {
        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                "bindTunnelService isAggLiveChannelEnable:" + ConfigHolder.getInstance().isAggLiveChannelEnable()
        );
        if (!ConfigHolder.getInstance().isAggLiveChannelEnable()) {
            return;
        }
        String domainConfig = ConfigHolder.getInstance().getDomainConfig(bizId, roomId);
        // A room counts as bound only when it has a domain config and its dedicated tunnel is
        // already cached, so the tunnel must be fetched before binding.
        if (!TextUtils.isEmpty(domainConfig)) {
            String key = buildKey(bizId, roomId);
            if (tunnelServices.containsKey(key)) {
                boundRoomIds.add(roomId);
                PikeMonitor.getInstance().reportBindTunnel(bizId, roomId);
            }
        }

        if (!boundRoomIds.isEmpty()) {
            // Any bound room cancels a pending destroy scheduled by an earlier unbind.
            cancelTimer();
        }
        notifyInfo(null);

        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                "bindTunnelService-ImpTunnelServiceSet:" + boundRoomIds + " count:" + boundRoomIds.size() + " " + bizId + roomId
        );
    }

    //解除绑定重保直播间
    public synchronized void unbindTunnelService(String bizId, String roomId) {
        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                "unbindTunnelService isAggLiveChannelEnable:" + ConfigHolder.getInstance().isAggLiveChannelEnable()
        );
        if (!ConfigHolder.getInstance().isAggLiveChannelEnable()) {
            return;
        }
        String domainConfig = ConfigHolder.getInstance().getDomainConfig(bizId, roomId);
        if (!TextUtils.isEmpty(domainConfig)) {
            String key = buildKey(bizId, roomId);
            // Once the room's tunnel is cached and no bound rooms remain after removal, the
            // delayed destroy is scheduled; binding a room before it fires cancels it.
            if (tunnelServices.containsKey(key)) {
                boundRoomIds.remove(roomId);
                if (boundRoomIds.isEmpty()) {
                    startTimer();
                }
            }
        }
        notifyInfo(null);

        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                "unbindTunnelService-ImpTunnelServiceSet:" + boundRoomIds + " count:" + boundRoomIds.size() + " " + bizId + roomId
        );
    }

    //销毁所有重保直播间的通道
    public synchronized void destroyAllImpTunnelServices() {
        // Runs both on direct calls and from the timer thread; it clears bound rooms and the timer
        // at the end so a later unbind starts fresh.
        PikeLiveLog.logWarnIfDebug("PikeLiveTunnelServiceManager",
                "destroyAllImpLiveTunnelService isAggLiveChannelEnable:" + ConfigHolder.getInstance().isAggLiveChannelEnable()
        );
        //判断聚合直播间长连开关处于开启状态
        if (!ConfigHolder.getInstance().isAggLiveChannelEnable()) {
            return;
        }

        StringBuilder names = new StringBuilder();
        // This local shadows the domains field, which is why the set is reached through
        // this.domains below.
        StringBuilder domains = new StringBuilder();

        Iterator<Map.Entry<String, LiveTunnel>> it = tunnelServices.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, LiveTunnel> entry = it.next();
            LiveTunnel liveTunnel = entry.getValue();
            if (liveTunnel != null) {
                ServerEndpoint serverEndpoint = liveTunnel.getEndpoint();
                String name = serverEndpoint.getName();
                if (!name.contains(defaultKey) && !name.contains(normalKey)) {
                    liveTunnel.destroy();
                    // Removal goes through the iterator so the map is not modified behind the
                    // loop.
                    it.remove();
                    this.domains.remove(serverEndpoint.getDomain());
                    initHandlers.remove(name);

                    names.append(name).append(",");
                    domains.append(serverEndpoint.getDomain()).append(",");
                }
            }
        }

        // Names and domains are comma-terminated lists, both empty when nothing was destroyed.
        PikeMonitor.getInstance().reportDestroyTunnels(names.toString(), domains.toString());

        boundRoomIds.clear();
        cancelTimer();
        notifyInfo(null);
    }

    /**
     * Substring test, so any key or name that merely contains normal counts.
     */
    private boolean isNormalKey(String key) {
        return key.contains(normalKey);
    }

    private boolean isDefaultKey(String key) {
        return key.contains(defaultKey);
    }

    /**
     * With bizId dzu_live_pike and room 42 this gives dzu_live_pike_42.
     */
    private String buildKey(String bizId, String roomId) {
        return bizId + keySeparator + roomId;
    }


    /**
     * Called with the shared infoMap on whichever thread changed state, including the destroy
     * timer's thread.
     */
    public interface InfoListener {
        void onInfoChanged(Map<String, String> info);
    }
}
