/*
 * Tracks which page is in front and sends monitoring events to that page's monitors. onPageAppear
 * makes a page current, tells the previous page it went forward, and creates a NoResponse,
 * FalseTouch and ViewDump monitor for the page on its first appearance. dispatchEvent forwards
 * events only to the current page's existing monitors. onPageDisappear notifies a page's monitors
 * and forgets them on GO_BACK. All three first check the shared ShielderConfig; onPageAppear also
 * reloads it, so it must run before the others see an enabled config. No synchronization guards
 * pageName, monitorsByPage or depth, so calls are expected on one thread.
 */
package com.dianping.shield.component.shielder;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.shield.component.shielder.base.ShielderConfig;
import com.dianping.shield.component.shielder.monitor.FalseTouchMonitor;
import com.dianping.shield.component.shielder.monitor.MonitorCallback;
import com.dianping.shield.component.shielder.monitor.NoResponseMonitor;
import com.dianping.shield.component.shielder.monitor.ShieldMonitorEvent;
import com.dianping.shield.component.shielder.monitor.ViewDumpMonitor;
import com.dianping.shield.lifecycle.PageAppearType;
import com.dianping.shield.lifecycle.PageDisappearType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShielderMonitorManager {

    public static volatile ShielderMonitorManager instance;
    public String pageName;
    public Map<String, List<MonitorCallback>> monitorsByPage;
    public ShielderConfig config;
    /**
     * Nesting counter: each appear raises it to at least 1 and each disappear of a tracked page
     * lowers it, floored at 0. For example, two appears with no disappear between them give 2, and
     * dispatchEvent then drops every event until a disappear brings it back to 1.
     */
    public int depth;

    public ShielderMonitorManager() {
        pageName = "";
        monitorsByPage = new HashMap<>();
        config = ShielderConfig.getInstance();
    }

    public static ShielderMonitorManager getInstance() {
        if (instance == null) {
            synchronized (ShielderMonitorManager.class) {
                if (instance == null) {
                    instance = new ShielderMonitorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only onPageAppear reaches this path, so dispatchEvent never creates monitors on its own. A
     * page name keeps one list until a GO_BACK disappear removes it.
     */
    @NonNull
    private List<MonitorCallback> getOrCreateMonitors(String pageName) {
        List<MonitorCallback> monitors = monitorsByPage.get(pageName);
        if (monitors == null) {
            monitors = new ArrayList<>();
            monitors.add(new NoResponseMonitor(pageName));
            monitors.add(new FalseTouchMonitor(pageName));
            monitors.add(new ViewDumpMonitor(pageName));
            monitorsByPage.put(pageName, monitors);
        }
        return monitors;
    }

    @Nullable
    private List<MonitorCallback> getMonitors(String pageName) {
        return monitorsByPage.get(pageName);
    }

    public void dispatchEvent(ShieldMonitorEvent event, Object eventData) {
        if (!config.isEnabled() || depth >= 2) {
            return;
        }
        final String pageName = this.pageName;
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // Uses the lookup without creation, so events for a page whose monitors were removed are
        // dropped.
        List<MonitorCallback> currentPageMonitors = getMonitors(pageName);
        if (currentPageMonitors == null) {
            return;
        }
        for (MonitorCallback monitor : currentPageMonitors) {
            monitor.onEvent(event, eventData);
        }
    }

    public void onPageDisappear(String pageName, PageDisappearType pageDisappearType) {
        if (!config.isEnabled() || TextUtils.isEmpty(pageName) || pageDisappearType == null) {
            return;
        }
        List<MonitorCallback> monitors = getMonitors(pageName);
        if (monitors == null) {
            return;
        }
        // The counter drops only when monitors exist for the page, so disappears of untracked
        // pages leave it unchanged.
        depth = Math.max(0, depth - 1);
        for (MonitorCallback monitor : monitors) {
            monitor.onPageDisappear(pageDisappearType);
        }
        // 当前页面被返回，则不再追踪该页面
        if (pageDisappearType == PageDisappearType.GO_BACK) {
            monitorsByPage.remove(pageName);
        }
        // Clearing the current name makes dispatchEvent return early until the next page appears.
        if (TextUtils.equals(this.pageName, pageName)) {
            this.pageName = "";
        }
    }

    public void onPageAppear(String pageName, PageAppearType pageAppearType) {
        config.loadConfig();
        if (!config.isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(pageName) || pageAppearType == null) {
            return;
        }
        // A repeated appear of the current page is ignored entirely, so depth is not raised twice
        // and the monitors are not notified twice.
        if (!TextUtils.isEmpty(this.pageName) && TextUtils.equals(this.pageName, pageName)) {
            return;
        }
        depth = Math.max(1, depth + 1);
        String oldPageName = this.pageName;
        // The old page gets a GO_AHEAD disappear, but its monitors stay in the map and depth is
        // not lowered here.
        if (!TextUtils.isEmpty(oldPageName) && !TextUtils.equals(oldPageName, pageName)) {
            List<MonitorCallback> monitors = getMonitors(oldPageName);
            if (monitors != null && !monitors.isEmpty()) {
                for (MonitorCallback monitor : monitors) {
                    monitor.onPageDisappear(PageDisappearType.GO_AHEAD);
                }
            }
        }
        this.pageName = pageName;
        List<MonitorCallback> monitors = getOrCreateMonitors(pageName);
        for (MonitorCallback monitor : monitors) {
            monitor.onPageAppear(pageAppearType);
        }
    }
}
