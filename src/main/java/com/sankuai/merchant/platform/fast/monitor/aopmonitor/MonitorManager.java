/*
 * Gates monitor events and forwards them to the EventReporter that init stores in a shared static
 * field; init also turns every Activity lifecycle callback into a PageMonitorEvent. Both report
 * paths drop an event when no delegate is set, the event is null, monitoring is off, or its type
 * or page is blacklisted. Monitoring starts off and is turned on only by the strategy in a config
 * given to parseConfig. That config also supplies the type, page and network blacklists; before
 * any config is parsed, only the default network blacklist applies.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.PageMonitorEvent;
import com.sankuai.merchant.platform.net.JsonConverter;
import com.sankuai.merchant.platform.utils.CollectionUtils;
import com.sankuai.merchant.platform.utils.LogUtils;

import java.util.List;

public class MonitorManager implements EventReporter {
    /**
     * enabled gates every event here; reportEnabled is only stored and exposed through
     * isReportEnabled and does not affect forwarding in this class.
     */
    public volatile boolean enabled;
    public volatile boolean reportEnabled;

    static {
        com.meituan.android.paladin.b.a("5efe99bdb8ff4faf0c1d8c508023ecb8");
    }

    /**
     * Stays null until a parse succeeds; a parse that throws keeps the previous config.
     */
    public MonitorConfig config;

    private MonitorManager() {
        enabled = false;
        reportEnabled = true;
    }

    /**
     * The instance is created once, when getInstance first loads this holder class, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        public static MonitorManager instance = new MonitorManager();

        public SingletonHolder() {
        }

        public static MonitorManager getInstance() {
            return instance;
        }
    }

    public static MonitorManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static EventReporter delegate;

    public void init(Application application, EventReporter eventReporter) {
        MonitorManager.delegate = eventReporter;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onLifecycleEvent(activity, "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onLifecycleEvent(activity, "onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onLifecycleEvent(activity, "onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onLifecycleEvent(activity, "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onLifecycleEvent(activity, "onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                onLifecycleEvent(activity, "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                onLifecycleEvent(activity, "onActivityDestroyed");
            }

            public void onLifecycleEvent(Activity activity, String lifecycle) {
                // enabled is checked when each callback fires, so lifecycle events that happen
                // before parseConfig turns monitoring on are dropped.
                if (!MonitorManager.getInstance().isEnabled() || activity == null) {
                    return;
                }
                PageMonitorEvent event = new PageMonitorEvent();
                event.setLifecycle(lifecycle);
                // Passing the activity makes pi_page its class name unless the handler already set
                // a page.
                MonitorHelper.fillEventInfo(activity, event);
                MonitorManager.getInstance().report(event);
            }
        });
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    /** A hand-made event that starts now: it is reported as it stands. */
    public void onEventStart(BaseMonitorEvent event) {
        report(event);
    }

    /** A hand-made event that is complete: it is sent without waiting for the next batch. */
    public void onEventEnd(BaseMonitorEvent event) {
        reportImmediately(event);
    }

    @Override
    public void report(BaseMonitorEvent event) {
        if (delegate == null || event == null) {
            return;
        }
        // The null check above guarantees the non-null event that isBlacklisted requires.
        if (!isEnabled() || isBlacklisted(event)) {
            return;
        }
        delegate.report(event);
    }

    @Override
    public void reportImmediately(BaseMonitorEvent event) {
        if (delegate == null || event == null) {
            return;
        }
        if (!isEnabled() || isBlacklisted(event)) {
            return;
        }
        delegate.reportImmediately(event);
    }

    /**
     * A type in type_blacklist blocks the event whatever its page; otherwise it is blocked only
     * when its page equals a page_blacklist entry exactly.
     */
    public boolean isBlacklisted(@NonNull BaseMonitorEvent event) {
        if (config == null) {
            return false;
        }
        if (!CollectionUtils.isEmpty(config.getType_blacklist())) {
            if (config.getType_blacklist().contains(event.getPi_type())) {
                return true;
            }
        }

        if (!CollectionUtils.isEmpty(config.getPage_blacklist())) {
            return config.getPage_blacklist().contains(event.getPi_page());
        }
        return false;
    }

    /**
     * Matching is by substring: an entry "/report" blocks any url containing it, such as one
     * ending in "/report/v2". Once a config is parsed, a missing net_blacklist blocks nothing and
     * the default list is no longer used.
     */
    public boolean isNetBlacklisted(String url) {
        if (config == null) {
            return containsAny(MonitorConfig.DEFAULT_NET_BLACKLIST, url);
        }
        if (config.getNet_blacklist() == null) {
            return false;
        }
        return containsAny(config.getNet_blacklist(), url);
    }

    /**
     * Returns at the first entry found inside value; the list and value must be non-null.
     */
    private boolean containsAny(List<String> list, String value) {
        for (String str : list) {
            if (value.contains(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析开关配置信息
     */
    public void parseConfig(String jsonStrng) {

        LogUtils.info("业务监控系统配置:" + jsonStrng);

        // A parse error is swallowed, so a bad string leaves config as it was.
        try {
            config = JsonConverter.getInstance().fromJson(jsonStrng, MonitorConfig.class);
        } catch (Exception e) {
        }
        if (config != null && !TextUtils.isEmpty(config.getStrategy())) {
            String strategy = config.getStrategy();
            // "a" turns both flags off, "b" turns both on, and "c" turns monitoring on with
            // reportEnabled false. Any other strategy, or a missing config or strategy, restores
            // the constructor defaults: monitoring off and reportEnabled true.
            switch (strategy) {
                case "a":
                    enabled = false;
                    reportEnabled = false;
                    break;
                case "b":
                    enabled = true;
                    reportEnabled = true;
                    break;
                case "c":
                    enabled = true;
                    reportEnabled = false;
                    break;
                default:
                    enabled = false;
                    reportEnabled = true;
            }
        } else {
            enabled = false;
            reportEnabled = true;
        }
    }

}
