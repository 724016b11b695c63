/*
 * Holds the player's process-wide configuration as a lazily created singleton. Construction opens
 * the "mt_player_config" CIPStorageCenter storage. When an app context exists, it also subscribes
 * to EventDispatcher6 events, turning each one into a traffic record for Metrics, and to AppBus
 * foreground and background changes, which update the AppBackgroundState flag that those records
 * carry. init must then be called with a context: it loads the provider config and either enables
 * the new horn cache or sets up the default app context before EngineHornSelector is initialised.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PlayerConfig {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully constructed object.
     */
    public static volatile PlayerConfig instance;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that a flag set by init on one thread is visible to other threads.
     */
    public volatile boolean initialized;

    public CIPStorageCenter cipStorage;

    static {
        com.meituan.android.paladin.a.c(-5409258999653378090L);
    }

    public static PlayerConfig getInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PlayerConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 14443310)) {
            return (PlayerConfig) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 14443310);
        }
        // Checked once without the lock for speed and again under the class lock, so concurrent
        // first callers create only one instance.
        if (instance == null) {
            synchronized (PlayerConfig.class) {
                if (instance == null) {
                    instance = new PlayerConfig();
                }
            }
        }
        return instance;
    }

    public PlayerConfig() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PlayerConfig.changeQuickRedirect;
        // a Robust hotfix patch, when present, replaces the body
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12808076)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12808076);
            return;
        }
        initialized = false;
        // Storage is opened before the context check, so cipStorage is set even when there is no
        // app context and the listeners below are not registered.
        cipStorage = CIPStorageCenter.instance(AppContextHolder.getAppContext(), "mt_player_config");
        if (AppContextHolder.getAppContext() == null) {
            return;
        }
        EventDispatcher6.getInstance().addListener(new EventDispatcher6.EventListener2() {

            final ActivityTracker activityTracker = new ActivityTracker();

            @Override
            public void onEvent(EventDispatcher6.EventInfo2 eventInfo) {
                // Null events are ignored and nothing is recorded for them.
                if (eventInfo != null) {
                    new StringBuilder().append("onFlowRate ").append(eventInfo.timestamp);
                    Map<String, Object> tags = new HashMap<>();
                    // The background and isSuccess tags are stored as the integers 1 or 0, not as
                    // booleans; enableBgPlay is always true.
                    tags.put("MTVOD_IS_BACKGROUND", AppBackgroundState.getInstance().isBackground() ? 1 : 0);
                    tags.put("MTVOD_IS_PREFETCH", eventInfo.isSuccess ? 1 : 0);
                    tags.put("enableBgPlay", true);
                    Activity activity = activityTracker.getActivity();
                    // The literal string "null" is used when the tracker has no current activity.
                    tags.put("pageName", activity == null ? "null" : activity.getClass().getName());
                    // Arguments, in order: the event name, the "vod" label, the session id, a zero
                    // long, the event timestamp and the tag map.
                    TrafficRecord record = new TrafficRecord(eventInfo.eventName, "vod", eventInfo.sessionId, 0L, eventInfo.timestamp, tags);
                    Metrics.o().z(record);
                }
            }
        });
        // These callbacks keep AppBackgroundState current, and the MTVOD_IS_BACKGROUND tag above
        // reads it.
        AppBus.getInstance().register((AppBus.OnForegroundListener) () -> onAppForeground());
        AppBus.getInstance().register((AppBus.OnBackgroundListener) () -> onAppBackground());
    }

    /**
     * Runs only once; later calls return at once. The flag is set only after the provider config
     * (LiveProviderConfig.loadConfig) is loaded, so if that call throws, init can be retried.
     */
    public void init(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = PlayerConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7501944)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7501944);
            return;
        }
        if (initialized) {
            return;
        }
        LiveProviderConfig.loadConfig(context);
        // The flag is set before the horn setup below, so if a later step throws, another init
        // call will not run it again.
        initialized = true;
        // The new cache is used only when the stored flag (default false) and the provider's async
        // horn setting are both true; HornCacheManager is told the result either way.
        boolean enableNewHornCache = cipStorage.getBoolean("enableNewHornCache", false) && LiveProviderConfig.isVodHornAsync();
        HornCacheManager.getInstance().setNewCacheEnabled(enableNewHornCache);
        if (enableNewHornCache) {
            // The selector is initialised before the cache is loaded, and this branch skips
            // AppContextHolder.initDefault.
            EngineHornSelector.getInstance().init();
            HornCacheManager.getInstance().loadCache();
        } else {
            // On the default path, AppContextHolder is set up from the given context before the
            // selector is initialised.
            AppContextHolder.initDefault(context);
            EngineHornSelector.getInstance().init();
        }
    }

    private static void onAppForeground() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PlayerConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 16622633)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 16622633);
            return;
        }
        AppBackgroundState.getInstance().setBackground(false);
    }

    private static void onAppBackground() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PlayerConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 6497386)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 6497386);
            return;
        }
        AppBackgroundState.getInstance().setBackground(true);
    }
}
