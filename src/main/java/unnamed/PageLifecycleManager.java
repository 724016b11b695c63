/*
 * Tracks which page is in front and fans page lifecycle and monitor events out to per-page
 * listener lists. onPageAppear and onPageDisappear update the shared currentPage, pageDepth and
 * listenersByPage state, which dispatchMonitorEvent then reads to pick the listeners for the
 * current page. Listeners for a page are created on its first appearance and are dropped only when
 * it disappears with GO_BACK. Every entry point does nothing while ShielderConfig reports
 * monitoring disabled.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.shield.component.shielder.monitor.ShieldMonitorEvent;
import com.dianping.shield.lifecycle.PageAppearType;
import com.dianping.shield.lifecycle.PageDisappearType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面生命周期管理器，管理页面生命周期事件
 */
public class PageLifecycleManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile PageLifecycleManager instance;
    /**
     * Count of pages stacked in front; appear raises it to at least 1, and disappear lowers it but
     * never below 0.
     */
    public int pageDepth;
    /**
     * Name of the page in front, or empty when there is none; it is never null after construction.
     */
    public String currentPage;
    // pageName -> listeners 映射，支持页面级别的生命周期监听
    public Map<String, List<ShieldPageListener>> listenersByPage;
    public ShielderConfig pageConfig;

    static {
        com.meituan.android.paladin.a.c(8351798117579568081L);
    }

    public PageLifecycleManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8335856)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8335856);
            return;
        }
        currentPage = "";
        listenersByPage = new HashMap<>();
        pageConfig = ShielderConfig.getInstance();
    }

    /**
     * 获取单例实例
     */
    public static PageLifecycleManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8995468)) {
            return (PageLifecycleManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8995468);
        }
        if (instance == null) {
            synchronized (PageLifecycleManager.class) {
                if (instance == null) {
                    instance = new PageLifecycleManager();
                }
            }
        }
        return instance;
    }

    @NonNull
    private List<ShieldPageListener> getOrCreateListeners(String pageName) {
        Object[] args = {pageName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5826398)) {
            return (List<ShieldPageListener>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5826398);
        }
        List<ShieldPageListener> listeners = listenersByPage.get(pageName);
        // The first access for a page builds its four monitors, all bound to pageName, and caches
        // the list so later appearances reuse the same instances.
        if (listeners == null) {
            listeners = new ArrayList<>();
            listeners.add(new ClickNotResponseMonitor(pageName));
            listeners.add(new FalseTouchMonitor(pageName));
            listeners.add(new PageEventMonitor(pageName));
            listeners.add(new PageTextEllipsizeMonitor(pageName));
            listenersByPage.put(pageName, listeners);
        }
        return listeners;
    }

    /**
     * 页面出现
     *
     * @param pageName 页面名
     * @param type 出现类型
     */
    public void onPageAppear(String pageName, PageAppearType type) {
        Object[] args = {pageName, type};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7777562)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7777562);
            return;
        }
        // The config is re-parsed on each appearance before the enabled check, so a changed config
        // takes effect here; onPageDisappear and dispatchMonitorEvent only read it.
        pageConfig.parseConfig();
        if (!pageConfig.isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(pageName) || type == null) {
            return;
        }

        // A repeated appear for the page already in front is ignored, so its listeners are not
        // told twice.
        if (!TextUtils.isEmpty(currentPage) && TextUtils.equals(currentPage, pageName)) {
            return;
        }
        // A page whose listeners are still registered is already counted in the depth.
        if (getListeners(pageName) == null) {
            pageDepth++;
        }
        // Example: A appears (depth 1), B appears (depth 2), B leaves with GO_BACK (depth 1, B's
        // list removed), then A appears again and depth stays 1 because A's list still exists.
        pageDepth = Math.max(1, pageDepth);

        String lastPage = currentPage;
        // The page being replaced hears GO_AHEAD before currentPage moves to the new page.
        if (!TextUtils.isEmpty(lastPage) && !TextUtils.equals(lastPage, pageName)) {
            List<ShieldPageListener> lastPageListener = getListeners(lastPage);
            if (lastPageListener != null && !lastPageListener.isEmpty()) {
                for (ShieldPageListener listener : lastPageListener) {
                    listener.onPageDisappear(PageDisappearType.GO_AHEAD);
                }
            }
        }
        currentPage = pageName;

        // 首次访问时创建监听器
        List<ShieldPageListener> listeners = getOrCreateListeners(pageName);
        for (ShieldPageListener shieldMonitorEventListener : listeners) {
            shieldMonitorEventListener.onPageAppear(type);
        }
    }

    /**
     * 页面消失
     *
     * @param pageName 页面名
     * @param type 消失类型
     */
    public void onPageDisappear(String pageName, PageDisappearType type) {
        Object[] args = {pageName, type};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2374259)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2374259);
            return;
        }
        if (!pageConfig.isEnabled() || TextUtils.isEmpty(pageName) || type == null) {
            return;
        }

        List<ShieldPageListener> listeners = getListeners(pageName);
        // Pages never seen by onPageAppear, or already dropped by GO_BACK, leave depth and
        // currentPage untouched.
        if (listeners == null) {
            return;
        }
        pageDepth--;
        pageDepth = Math.max(0, pageDepth);
        for (ShieldPageListener listener : listeners) {
            listener.onPageDisappear(type);
        }

        // 清理监听器
        if (type == PageDisappearType.GO_BACK) {
            listenersByPage.remove(pageName);
        }

        // 如果是当前页面，清空 currentPage
        if (TextUtils.equals(currentPage, pageName)) {
            currentPage = "";
        }
    }

    /**
     * 分发监控事件到当前页面的所有监听器
     *
     * @param event 监控事件
     * @param data 事件数据
     */
    public void dispatchMonitorEvent(ShieldMonitorEvent event, Object data) {
        Object[] args = {event, data};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3590112)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3590112);
            return;
        }
        if (!pageConfig.isEnabled()) {
            return;
        }
        // 页面层级不少于 2 时不分发
        if(pageDepth >= 2) {
            return;
        }

        String pageName = currentPage;
        if (TextUtils.isEmpty(pageName)) {
            return;
        }

        List<ShieldPageListener> listeners = getListeners(pageName);
        if (listeners == null) {
            return;
        }

        for (ShieldPageListener listener : listeners) {
            listener.onMonitorEvent(event, data);
        }
    }

    /**
     * 获取指定页面的所有监听器
     */
    @Nullable
    public List<ShieldPageListener> getListeners(String pageName) {
        Object[] args = {pageName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3253051)) {
            return (List<ShieldPageListener>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3253051);
        }
        // Returns null, not an empty list, for a page without listeners; callers use that to tell
        // registered pages apart.
        return listenersByPage.get(pageName);
    }

}
