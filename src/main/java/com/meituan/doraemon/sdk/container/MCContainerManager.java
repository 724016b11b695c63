/*
 * Listens on the event router for login, logout and mini-app reload events and turns them into
 * reload calls on the MCMiniAppPageManager that holds the open pages. The lazily created singleton
 * builds the page manager and then registers an MCEmitEvent receiver for exactly three actions.
 * Each event is handled on the UI thread: login passes a bundle with force=true to reload, a
 * reload event passes a single mini-app id, and logout changes nothing. Pages join and leave the
 * managed set through pageEnter and pageExit.
 */
package com.meituan.doraemon.sdk.container;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.doraemon.api.event.ActionFilter;
import com.meituan.doraemon.api.event.IMCEventHandle;
import com.meituan.doraemon.api.event.MCEmitEvent;
import com.meituan.doraemon.api.router.MCEventRouter;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.base.LoginStatus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MCContainerManager {
    public MCMiniAppPageManager pageManager;
    public MCEmitEvent emitEvent;
    
    public void onLoginStatusChanged(@NonNull final LoginStatus loginStatus) {
        // Only a login reaches the page manager; a logout status falls through with no effect.
        if (loginStatus.hasLogin) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("force", true);
            pageManager.reload(bundle);
        }
    }

    public void reloadMiniApp(String appId) {
        // A missing id is dropped, so reload never gets a bundle without "miniappid".
        if (appId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("miniappid", appId);
        pageManager.reload(bundle);
    }

    private MCContainerManager() {
        pageManager = new MCMiniAppPageManager();
        emitEvent = new MCEmitEvent(null, MCEventRouter.getInstance().generateVirtualId(), new IMCEventHandle() {
            /**
             * @param action event name
             * @param args   event args
             */
            @Override
            public void process(String action, Map<String, Object> args) {
                handleAction(action, args);
            }
        }, new ActionFilter() {
            @Override
            public boolean filter(String action) {
                // Accepts every action, so only getActions decides which events are delivered.
                return true;
            }

            @Override
            public List<String> getActions() {
                return Arrays.asList("app:login", "app:logout", "miniapp:reload");
            }
        });
        // Registration happens once, inside the singleton constructor, so events are received from
        // the first shareInstance call onward.
        emitEvent.registerReceiver();
    }

    private void handleAction(final String action, final Map<String, Object> args) {
        // Events can arrive on any thread; the switch and all page manager calls run through
        // MCThreadUtil.executeOnUiThread.
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (action) {
                    case "app:login": {
                        LoginStatus loginStatus = new LoginStatus();
                        loginStatus.hasLogin = true;
                        MCContainerManager.this.onLoginStatusChanged(loginStatus);
                        break;
                    }
                    case "app:logout": {
                        LoginStatus loginStatus = new LoginStatus();
                        loginStatus.hasLogin = false;
                        MCContainerManager.this.onLoginStatusChanged(loginStatus);
                        break;
                    }
                    case "miniapp:reload":
                        // A reload event without args is ignored; with args, a missing "miniappid"
                        // becomes null and reloadMiniApp drops it.
                        if (null != args) {
                            MCContainerManager.this.reloadMiniApp((String) args.get("miniappid"));
                        }
                        break;
                }
            }
        });
    }

    public static MCContainerManager shareInstance() {
        return SingletonInstance.instance;
    }

    /**
     * Holder idiom: the JVM initializes this class on first access, so the instance is built
     * lazily and only once without explicit locking.
     */
    private static class SingletonInstance {
        public static final MCContainerManager instance = new MCContainerManager();
    }

    public void pageEnter(@NonNull IMiniAppPage iMiniAppPage) {
        pageManager.add(iMiniAppPage);
    }

    public void pageExit(@NonNull final IMiniAppPage iMiniAppPage) {
        pageManager.remove(iMiniAppPage);
    }
}
