package com.sankuai.merchant.platform.base.passport;

import com.sankuai.meituan.merchant.data.BizAccStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.UiUtil;

/**
 * The older platform screens' account. They sign out by posting {@link LogoutEvent} on the
 * default EventBus (the settle-in status screen's exit prompt, the account and password screens);
 * the first such event made registers {@link LogoutHandler}, which signs the stored account out
 * as the app's account screen does: the token goes, the login name stays for the sign-in screen,
 * which opens.
 */
public class Account {

    private static boolean handlerRegistered;

    static synchronized void registerHandler() {
        if (!handlerRegistered) {
            EventBus.getDefault().register(new LogoutHandler());
            handlerRegistered = true;
        }
    }

    /** Asks that the signed-in account be logged out. */
    public static class LogoutEvent {
        public LogoutEvent() {
            registerHandler();
        }
    }

    /** Signs the stored account out when a {@link LogoutEvent} is posted. */
    public static final class LogoutHandler {
        @Subscribe
        public void onEvent(LogoutEvent event) {
            UiUtil.logout(BizAccStore.getAccount().getLogin());
        }
    }
}
