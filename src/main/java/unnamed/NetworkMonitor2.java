/*
 * Gates monitoring events before they reach one shared static listener: onEventStart and
 * onEventEnd forward an event only when a listener is set, monitoring is enabled and the parsed
 * MonitorConfig does not blacklist its type or page. updateConfig parses a JSON config with
 * GsonProvider5 and maps its strategy letter onto the monitorEnabled and sampleEnabled flags.
 * Until a config turns monitoring on, nothing is forwarded. register stores the listener and turns
 * each activity lifecycle callback into a page event sent through the singleton from getInstance,
 * while isNetBlacklisted tests a string against the config's net blacklist or a default list.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorConfig;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.PageMonitorEvent;

import java.util.List;

public class NetworkMonitor2 implements MonitorEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so the singleton and any other instance share it; register sets it, and while it is
     * null onEventStart and onEventEnd drop every event.
     */
    public static MonitorEventListener listener;
    /**
     * Last config parsed by updateConfig; while null, isFiltered filters nothing and
     * isNetBlacklisted uses MonitorConfig.DEFAULT_NET_BLACKLIST.
     */
    public MonitorConfig config;
    /**
     * Volatile so flag writes from updateConfig are seen by whatever thread delivers events;
     * monitorEnabled starts false, so nothing is forwarded until a config turns it on.
     */
    public volatile boolean monitorEnabled;
    public volatile boolean sampleEnabled;

    static {
        Paladin.register(5972641639428825879L);
    }

    public NetworkMonitor2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch runs
        // instead and the body is skipped; the same check opens most methods in this class.
        if (PatchProxy.isSupport(args, this, redirect, 1890063)) {
            PatchProxy.accessDispatch(args, this, redirect, 1890063);
            return;
        }
        // The same pair updateConfig sets for a missing or unrecognised strategy.
        this.monitorEnabled = false;
        this.sampleEnabled = true;
    }

    public static NetworkMonitor2 getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5879960)) {
            return (NetworkMonitor2) PatchProxy.accessDispatch(args, null, redirect, 5879960);
        }
        // The holder class is initialised on first use, so the instance is created lazily and once
        // under the JVM's class-initialisation locking; the public constructor can still make
        // separate instances, which keep their own config and flags but share the static listener.
        return InstanceHolder.getInstance();
    }

    public boolean isMonitorEnabled() {
        return this.monitorEnabled;
    }

    public boolean isSampleEnabled() {
        return this.sampleEnabled;
    }

    /**
     * Substring match that returns true as soon as any keyword occurs anywhere in str, e.g.
     * keyword "report" matches "/api/report/batch"; an empty keyword matches every string, an
     * empty list gives false, and str must be non-null once the list has entries.
     */
    private boolean containsAny(List<String> list, String str) {
        Object[] args = {list, str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8647291)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 8647291)).booleanValue();
        }
        for (String keyword : list) {
            if (str.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onEventStart(BaseMonitorEvent baseMonitorEvent) {
        Object[] args = {baseMonitorEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14090605)) {
            PatchProxy.accessDispatch(args, this, redirect, 14090605);
        } else if (listener != null && baseMonitorEvent != null && isMonitorEnabled() && !isFiltered(baseMonitorEvent)) {
            listener.onEventStart(baseMonitorEvent);
        }
    }

    @Override
    public void onEventEnd(BaseMonitorEvent baseMonitorEvent) {
        Object[] args = {baseMonitorEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1730548)) {
            PatchProxy.accessDispatch(args, this, redirect, 1730548);
        } else if (listener != null && baseMonitorEvent != null && isMonitorEnabled() && !isFiltered(baseMonitorEvent)) {
            // Same gate as onEventStart, so end events and report calls are dropped under the same
            // conditions.
            listener.onEventEnd(baseMonitorEvent);
        }
    }

    /**
     * A hand-made event reported once, already filled in: it goes to the listener as a finished
     * event, under the same config filters as the others.
     */
    public void report(BaseMonitorEvent baseMonitorEvent) {
        onEventEnd(baseMonitorEvent);
    }

    /**
     * The type blacklist is checked against getPi_type first, then the page blacklist against
     * getPi_page; a list that ListUtils3.isEmpty reports empty is skipped, and with no config
     * nothing is filtered.
     */
    public boolean isFiltered(@NonNull BaseMonitorEvent baseMonitorEvent) {
        Object[] args = {baseMonitorEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6326155)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 6326155)).booleanValue();
        }
        MonitorConfig monitorConfig = this.config;
        if (monitorConfig == null) {
            return false;
        }
        if (!ListUtils3.isEmpty(monitorConfig.getType_blacklist()) && monitorConfig.getType_blacklist().contains(baseMonitorEvent.getPi_type())) {
            return true;
        }
        return !ListUtils3.isEmpty(monitorConfig.getPage_blacklist()) && monitorConfig.getPage_blacklist().contains(baseMonitorEvent.getPi_page());
    }

    public boolean isNetBlacklisted(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3157922)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 3157922)).booleanValue();
        }
        MonitorConfig monitorConfig = this.config;
        if (monitorConfig == null) {
            return containsAny(MonitorConfig.DEFAULT_NET_BLACKLIST, str);
        }
        // A loaded config without a net blacklist blacklists nothing; the default list is used
        // only when no config exists at all.
        if (monitorConfig.getNet_blacklist() == null) {
            return false;
        }
        return containsAny(monitorConfig.getNet_blacklist(), str);
    }

    public void updateConfig(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15759204)) {
            PatchProxy.accessDispatch(args, this, redirect, 15759204);
            return;
        }
        // Logs the raw config string at debug level before parsing.
        LogUtils8.debug("业务监控系统配置:" + str);
        try {
            // If fromJson throws, the exception is swallowed and the previous config stays in
            // place, so the strategy read below is the old one.
            this.config = GsonProvider5.getGson().fromJson(str, MonitorConfig.class);
        } catch (Exception unused) {
        }
        MonitorConfig monitorConfig = this.config;
        if (monitorConfig != null && !TextUtils.isEmpty(monitorConfig.getStrategy())) {
            String strategy = this.config.getStrategy();
            // "a" turns both off, "b" turns both on, "c" enables monitoring only; anything else keeps the defaults.
            char c = 65535;
            switch (strategy.hashCode()) {
                case 97:
                    if (strategy.equals("a")) {
                        c = 0;
                        break;
                    }
                    break;
                case 98:
                    if (strategy.equals("b")) {
                        c = 1;
                        break;
                    }
                    break;
                case 99:
                    if (strategy.equals("c")) {
                        c = 2;
                        break;
                    }
                    break;
            }
            if (c == 0) {
                this.monitorEnabled = false;
                this.sampleEnabled = false;
                return;
            } else if (c == 1) {
                this.monitorEnabled = true;
                this.sampleEnabled = true;
                return;
            } else if (c == 2) {
                this.monitorEnabled = true;
                this.sampleEnabled = false;
                return;
            } else {
                // Any other strategy, such as "d", falls back to the constructor defaults.
                this.monitorEnabled = false;
                this.sampleEnabled = true;
                return;
            }
        }
        // Reached when no config is loaded or its strategy is empty.
        this.monitorEnabled = false;
        this.sampleEnabled = true;
    }

    public void register(Application application, MonitorEventListener monitorEventListener) {
        Object[] args = {application, monitorEventListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7583999)) {
            PatchProxy.accessDispatch(args, this, redirect, 7583999);
            return;
        }
        // Replaces any earlier listener; each call also adds another set of lifecycle callbacks,
        // so calling register twice makes each lifecycle change produce two events.
        listener = monitorEventListener;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Goes through getInstance rather than the instance register was called on, and sends
            // only start events labelled with the callback name, which then pass the same
            // listener, enabled and blacklist gate in onEventStart.
            public void dispatchLifecycle(Activity activity, String str) {
                if (NetworkMonitor2.getInstance().isMonitorEnabled() && activity != null) {
                    PageMonitorEvent pageMonitorEvent = new PageMonitorEvent();
                    pageMonitorEvent.setLifecycle(str);
                    MonitorEventUtil.fillMonitorEvent(activity, pageMonitorEvent);
                    NetworkMonitor2.getInstance().onEventStart(pageMonitorEvent);
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
                dispatchLifecycle(activity, "onActivityCreated");
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
                dispatchLifecycle(activity, "onActivityStarted");
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
                dispatchLifecycle(activity, "onActivityResumed");
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
                dispatchLifecycle(activity, "onActivityPaused");
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
                dispatchLifecycle(activity, "onActivityStopped");
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                dispatchLifecycle(activity, "onActivitySaveInstanceState");
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
                dispatchLifecycle(activity, "onActivityDestroyed");
            }
        });
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static NetworkMonitor2 INSTANCE = new NetworkMonitor2();

        public InstanceHolder() {
        }

        public static NetworkMonitor2 getInstance() {
            return INSTANCE;
        }
    }
}
