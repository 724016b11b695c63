/*
 * A single shared manager that keeps the registry of open mini-app pages and turns app-wide events
 * into actions on those pages. Its constructor creates an MCMiniAppPageManager and an MCEmitEvent
 * that listens, under a virtual id from MCEventRouter, for "app:login", "app:logout" and
 * "miniapp:reload", then registers that receiver. Each delivered event goes to handleAction, which
 * moves to the UI thread and then either force-reloads all pages, closes all pages, or reloads
 * with a mini-app id. Pages report themselves through pageEnter and pageExit, which pass straight
 * to the registry. That registry ignores calls made off the UI thread.
 */
package com.meituan.doraemon.container;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.doraemon.sdk.base.LoginStatus;
import com.meituan.doraemon.api.event.ActionFilter;
import com.meituan.doraemon.api.event.IMCEventHandle;
import com.meituan.doraemon.container.event.MCEmitEvent;
import com.meituan.doraemon.router.MCEventRouter;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 用来管理小程序容器相关
 * 包括所有小程序Page的管理等
 */
public class MCContainerManager {
    /**
     * Static hook used by every PatchProxy check in this class: when PatchProxy.isSupport answers
     * true, PatchProxy.accessDispatch runs the call instead and the method returns without running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page registry shared by pageEnter, pageExit and the event handlers; it is created once, in
     * the constructor.
     */
    private MCMiniAppPageManager pageManager;
    /**
     * Receiver for the subscribed app events, built and registered in the constructor.
     */
    private MCEmitEvent emitEvent;

    /**
     * The instance is created when this holder class is first initialised, which happens on the
     * first shareInstance call; JVM class initialisation runs that only once, even with concurrent
     * callers.
     */
    private static class SingletonInstance {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final MCContainerManager instance = new MCContainerManager();
    }

    private MCContainerManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05765fcd61520ffcb6fe134be24fe693", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05765fcd61520ffcb6fe134be24fe693");
            return;
        }
        // The registry is assigned before the receiver is registered, so events handled after
        // registration find it already created.
        pageManager = new MCMiniAppPageManager();
        emitEvent = new MCEmitEvent(
                MCEventRouter.getInstance().generateVirtualId(),
                new IMCEventHandle() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void process(String action, Map<String, Object> data) {
                        if (PatchProxy.isSupport(new Object[]{action, data}, this, changeQuickRedirect, false, "b5eed8914e04e4d5d1cc29509b90dcdb", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{action, data}, this, changeQuickRedirect, false, "b5eed8914e04e4d5d1cc29509b90dcdb");
                            return;
                        }
                        // Forwards each delivered action and its data unchanged to handleAction.
                        MCContainerManager.this.handleAction(action, data);
                    }
                },
                new ActionFilter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public List<String> getActions() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df704af6bb657b419520fe7f91883e02", 4611686018427387904L)) {
                            return (List<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df704af6bb657b419520fe7f91883e02");
                        }
                        // These three names are the only actions handleAction acts on; any other
                        // action reaching it falls to the default branch and is ignored.
                        return Arrays.asList("app:login", "app:logout", "miniapp:reload");
                    }

                    @Override
                    public boolean filter(String miniAppId) {
                        // Accepts every mini-app id, so events are not limited to one mini-app.
                        return true;
                    }
                });
        // Registration comes last, once the handler and filter it needs are both built.
        emitEvent.registerReceiver();
    }

    public static MCContainerManager shareInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a96c7162b39d2e38859e08eda5ca67a8", 4611686018427387904L)) {
            return (MCContainerManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a96c7162b39d2e38859e08eda5ca67a8");
        }
        return SingletonInstance.instance;
    }

    /**
     * page enter notify
     * @param page
     */
    public void pageEnter(@NonNull IMimiAppPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, "f677bc2e097422d3848abb2f77086058", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, "f677bc2e097422d3848abb2f77086058");
            return;
        }
        // The registry moves the page to the front of its list, or ignores the call if it is not
        // made on the UI thread.
        pageManager.add(page);
    }

    /**
     * page exit notify
     * @param page
     */
    public void pageExit(@NonNull IMimiAppPage page) {
        if (PatchProxy.isSupport(new Object[]{page}, this, changeQuickRedirect, false, "7221d3e0e8c74e8adb391f0f35971f40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page}, this, changeQuickRedirect, false, "7221d3e0e8c74e8adb391f0f35971f40");
            return;
        }
        // Drops the page from the registry; an unknown page or a call made off the UI thread only
        // produces a log entry.
        pageManager.remove(page);
    }

    /**
     * 全局Action处理入口
     * @param action
     * @param data
     */
    private void handleAction(final String action, final Map<String, Object> data) {
        if (PatchProxy.isSupport(new Object[]{action, data}, this, changeQuickRedirect, false, "47a61cfa70c24e78d28f135248abe2a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{action, data}, this, changeQuickRedirect, false, "47a61cfa70c24e78d28f135248abe2a0");
            return;
        }
        // Events may arrive on any thread, and the registry methods reached from here are marked
        // @UiThread, so the work is posted to the UI thread. Example: "app:login" becomes a
        // LoginStatus with hasLogin true, which reloads every page with force=true.
        MCThreadUtil.executeOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // 处理action
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "904118d800f0683b1e9bca9fd8734333", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "904118d800f0683b1e9bca9fd8734333");
                    return;
                }
                switch (action) {
                    case "app:login":
                        LoginStatus loginStatus = new LoginStatus();
                        loginStatus.hasLogin = true;
                        onLoginStatusChanged(loginStatus);
                        break;
                    case "app:logout":
                        LoginStatus logoutStatus = new LoginStatus();
                        logoutStatus.hasLogin = false;
                        onLoginStatusChanged(logoutStatus);
                        break;
                    case "miniapp:reload":
                        // A reload event without a data map does nothing; a map without
                        // "miniAppid" gives null, which reloadMiniApp also ignores.
                        if (data != null) {
                            String miniAppid = (String) data.get("miniAppid");
                            reloadMiniApp(miniAppid);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /******** Action功能处理 ********/
    /**
     * 处理登录状态变化
     *
     * @param loginStatus
     */
    public void onLoginStatusChanged(@NonNull LoginStatus loginStatus) {
        if (PatchProxy.isSupport(new Object[]{loginStatus}, this, changeQuickRedirect, false, "0c033dce6cff3eebc3a73fc09320f87b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{loginStatus}, this, changeQuickRedirect, false, "0c033dce6cff3eebc3a73fc09320f87b");
            return;
        }
        // Public, so it can also be called directly; the registry methods it uses are marked
        // @UiThread, the thread that handleAction already arranges.
        if (loginStatus.hasLogin) {
            // 通知所有页面reload
            Bundle options = new Bundle();
            // The same force=true bundle is passed to every registered page.
            options.putBoolean("force", true);
            pageManager.reload(options);
        } else {
            // 退出登录关闭所有页面
            pageManager.closeAllPages();
        }
    }

    /**
     * 刷新某一个小程序的所有页面页面
     *
     * @param miniAppId
     */
    public void reloadMiniApp(String miniAppId) {
        if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, false, "87767dc9e439c419cce3614dc9a26162", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, false, "87767dc9e439c419cce3614dc9a26162");
            return;
        }
        // A null id reloads nothing and leaves every page untouched.
        if (miniAppId == null) {
            return;
        }
        Bundle options = new Bundle();
        // pageManager.reload hands this bundle to every registered page, not only to pages of this
        // mini-app; the "miniAppid" entry, in place of "force", is what sets this reload apart
        // from the one done on login.
        options.putString("miniAppid", miniAppId);
        pageManager.reload(options);
    }
}
